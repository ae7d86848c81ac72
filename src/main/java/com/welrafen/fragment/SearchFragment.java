/*
 * Searches a GIF service by term and shows the results in a two-column staggered grid, loading
 * further pages as the user scrolls to the end. The term comes from a category given at creation,
 * from a "SearchString" value kept in user defaults, or from the editor's search action.
 * loadingData chooses the term, and getGIFDetailImages fetches one page, appends its results to
 * searchArraylist and hands a copy to the adapter. next holds the paging cursor from the last
 * response, and loading blocks any further page request until the current one ends. init and
 * loadingData run again each time the tab becomes visible while resumed, which rebuilds the grid.
 */
package com.welrafen.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrafen.R;
import com.welrafen.adapter.SearchWithAdAdapter;
import com.welrafen.interfaces.OnSearchItemClickListener;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.model.GIFModel;
import com.welrafen.ui.FullPageGIFActivity;
import com.welrafen.utils.ApiClient;
import com.welrafen.utils.ApiService;
import com.welrafen.utils.Interstitial;
import com.welrafen.utils.Utils;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends BaseFragment implements OnSearchItemClickListener {

    private String TAG = SearchFragment.class.getName();
    Unbinder unbinder;
    public SearchWithAdAdapter gifSearchAdapter;
    RecyclerView recyclerview;
    View view;
    private GIFDetailModel gifSearchModel;
    /**
     * Collects results across pages for the current term; it is cleared whenever a new term
     * starts.
     */
    public ArrayList<GIFDetailModel.Results> searchArraylist = new ArrayList<>();
    /**
     * Empty means the first page; after each response it takes that response's next value, but
     * only when that value is non-empty.
     */
    private String next = "";
    /**
     * Starts as true, so scrolling requests nothing until the first load ends; it is set true
     * before each page request and false when a request ends.
     */
    private boolean loading = true;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Scroll figures that onScrolled refreshes on every downward scroll.
     */
    int pastVisiblesItems;
    AVLoadingIndicatorView avi1;
    RelativeLayout rlProgress;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_serch)
    RelativeLayout llSerch;
    @BindView(R.id.iv_serch)
    ImageView ivSerch;
    @BindView(R.id.et_serchcontent)
    EditText etSerchcontent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private GIFModel.Tags gifModel;
    private LinearLayout llRecyclerView;
    ProgressBar progressbar;
    private Boolean isVisible = false;
    Interstitial interstitial;
    private ArrayList<Object> list = new ArrayList<>();
    String searchstring;
    private String stringCategory;

    public SearchFragment() {
        // Required empty public constructor

    }

    public SearchFragment(String strCategory) {
        stringCategory = strCategory;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding comes before init, because init attaches listeners to etSerchcontent and uses
        // ivClose.
        unbinder = ButterKnife.bind(this, view);
        interstitial = new Interstitial(getActivity());

        init();

        loadingData();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the tab is shown while already resumed, so that the rebuilt grid and the
        // reload never touch a missing view.
        if (isVisibleToUser && isResumed()) // only at fragment screen are resumed
        {
            init();
            loadingData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Like the one-argument constructor, this only sets stringCategory, which loadingData then
     * reads as the term to search.
     */
    public static SearchFragment newInstance(String category) {
        SearchFragment fragment = new SearchFragment();
        fragment.stringCategory = category;
        return fragment;
    }

    public void loadingData() {
        // A non-empty stored SearchString takes priority over the category; it is blanked after
        // being read, so it is used only once.
        if (!TextUtils.isEmpty(Utils.getFromUserDefaults(getActivity(), "SearchString"))) {
            stringCategory = Utils.getFromUserDefaults(getActivity(), "SearchString");
            Utils.saveToUserDefaults(getActivity(), "SearchString", "");

            // A non-empty isCategory value is overwritten with "search".
            if (!TextUtils.isEmpty(Utils.getFromUserDefaults(getActivity(), "isCategory"))) {
                Utils.saveToUserDefaults(getActivity(), "isCategory", "search");
            }
        }

        // When there is a term, the keyboard is hidden, the editor shows the term, and the first
        // page is requested.
        if (!TextUtils.isEmpty(stringCategory)) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSerchcontent.getWindowToken(), 0);
            etSerchcontent.setText(stringCategory);
            // init() has just made an empty grid, so the term loads again from its first page.
            next = "";
            searchArraylist.clear();
            if (isOnline(getActivity()))
                getGIFDetailImages(next, stringCategory);
            else
                showInternetDialog(getActivity(), getResources().getString(R.string.plz_chk_internet));
        } else {
            // With no term to search, the editor gets focus and the keyboard opens instead.
            etSerchcontent.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etSerchcontent, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void init() {
        //Initiate
        recyclerview = view.findViewById(R.id.recyclerview);
        avi1 = view.findViewById(R.id.avi1);
        rlProgress = view.findViewById(R.id.rl_progress);
        llRecyclerView = view.findViewById(R.id.ll_recyclerview);

        progressbar = view.findViewById(R.id.progressbar);
        recyclerview.setItemAnimator(null);
        // Two columns, so results of different heights fill the columns unevenly.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        gifSearchAdapter = new SearchWithAdAdapter(getActivity(), SearchFragment.this);
        // Set before setAdapter, because RecyclerView rejects any change to stable ids once the
        // adapter has observers.
        gifSearchAdapter.setHasStableIds(true);
        recyclerview.setAdapter(gifSearchAdapter);


        //Listener
        // init() runs again when the tab is shown, so the earlier scroll listener goes first.
        recyclerview.clearOnScrollListeners();
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing is paged while the cursor equals "0".
                if (!next.equalsIgnoreCase("0")) {
                    if (dy > 0) //check for scroll down
                    {

                        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
                        if (animator instanceof SimpleItemAnimator) {
                            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                        }

                        // Worked case: 6 children on screen, a first visible position of 14 and 20
                        // items in total give 6 + 14 >= 20, so the next page loads.
                        visibleItemCount = staggeredGridLayoutManager.getChildCount();

                        totalItemCount = staggeredGridLayoutManager.getItemCount();

                        int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);


                        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                            // Only the first column's first visible position is used in the
                            // end-of-list check.
                            pastVisiblesItems = firstVisibleItems[0];
                        }


                        if (!loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = true;

                                // Pages the term being shown, which both the editor action and
                                // an automatic category load set.
                                getGIFDetailImages(next, stringCategory);
                            }
                        }
                    }
                }
            }
        });

        etSerchcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the editor holds text.
                if (!editable.toString().equals("")) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }

            }
        });

        etSerchcontent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                searchstring = textView.getText().toString();
                // Set on every editor action, including non-search ones, because scroll paging
                // reads stringCategory.
                stringCategory = searchstring;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (view != null)
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // An empty term still hides the keyboard and counts as handled, but it fetches
                    // nothing.
                    if (!TextUtils.isEmpty(searchstring)) {
                        if (isOnline(getActivity())) {
                            // A new search resets the cursor, both lists and the grid so results
                            // from the earlier term are not kept.
                            next = "";
                            searchArraylist.clear();
                            list.clear();
                            gifSearchAdapter.doRefresh(list);
                            getGIFDetailImages(next, searchstring);
                        } else
                            showInternetDialog(getActivity(), getResources().getString(R.string.plz_chk_internet));
                    }
                    handled = true;
                }
                // The search action is consumed, and other actions pass through.
                return handled;
            }
        });


    }

    @OnClick({R.id.iv_serch, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                etSerchcontent.setText("");
                ivClose.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    private void getGIFDetailImages(String next, String search) {

        // Both progress views show, and the container is made unclickable, until one of the
        // callbacks hides them.
        avi1.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.VISIBLE);
        llRecyclerView.setClickable(false);
        ApiService apiService = ApiClient.generateService(ApiService.class);
        // The first page omits pos, and later pages send pos=next; the term is URI-encoded, so
        // "happy cat" becomes q=happy%20cat, with 20 results per page.
        Call<ResponseBody> call = apiService.getGIFDetail(TextUtils.isEmpty(next) ? "https://api.tenor.com/v1/search?&key=YOUR_TENOR_API_KEY&q=" + Uri.encode(search) + "&limit=20" : "https://api.tenor.com/v1/search?&key=YOUR_TENOR_API_KEY&q=" + Uri.encode(search) + "&limit=20&pos=" + next);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "SUCCESS");
                    if (response.body() != null) {
                        try {
                            Gson gson = new Gson();
                            // The body is read as raw text and parsed with Gson into
                            // GIFDetailModel.
                            String json = response.body().string();
                            gifSearchModel = gson.fromJson(json, GIFDetailModel.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                            gifSearchModel = null;
                        }
                        // A body that cannot be read or is empty ends the request as a failure
                        // does.
                        if (gifSearchModel == null) {
                            onFailure(call, new IOException("Empty response"));
                            return;
                        }
                        searchArraylist.addAll(gifSearchModel.results);
                        if (!TextUtils.isEmpty(gifSearchModel.next))
                            SearchFragment.this.next = gifSearchModel.next;
                        // A copy of the accumulated results goes to the adapter; a page with no
                        // results leaves the grid unchanged.
                        list = new ArrayList<>(searchArraylist);
                        if (list.size() > 0)
                            gifSearchAdapter.doRefresh(list);

                        // The cleanup is guarded by the visible progress bar, so it runs once for
                        // each request, and it reopens paging by clearing loading.
                        if (progressbar.getVisibility() == View.VISIBLE) {
                            llRecyclerView.setClickable(true);
                            rlProgress.setVisibility(View.GONE);
                            avi1.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            loading = false;
                        }
                    }
                }
                // An error status or a missing body ends the request as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // The same cleanup as on success, so the next scroll can retry a page that failed.
                if (progressbar.getVisibility() == View.VISIBLE) {
                    llRecyclerView.setClickable(true);
                    rlProgress.setVisibility(View.GONE);
                    avi1.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    loading = false;
                }
            }
        });
    }


    @Override
    public void onSearchItemClickListener(GIFDetailModel.Results result, int pos) {
        // The ad is requested first; then the result alone is passed on, without its position.
        interstitial.showAdOnClick();
        Intent i = new Intent(getActivity(), FullPageGIFActivity.class);
        i.putExtra("gif", result);
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and blanks the category, so a recreated view does not search the old
        // category again.
        unbinder.unbind();
        this.stringCategory = "";
    }
}
