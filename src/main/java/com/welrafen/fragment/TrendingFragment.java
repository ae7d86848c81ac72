/*
 * Shows trending GIFs from a paged web API in a two-column staggered grid, adds further pages as
 * the user scrolls near the end, and opens a full-page activity when an item is tapped.
 * onCreateView binds the views, runs init to build the grid, adapter, scroll listener and
 * pull-to-refresh, then requests the first page. getGIFDetailImages enqueues a Retrofit call whose
 * callback appends results to gifDetailArrayList, stores the paging cursor in next and passes a
 * copy of all results to the adapter. The loading flag keeps the scroll listener from starting a
 * second request, and pull to refresh resets next and the list before running init again.
 */
package com.welrafen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrafen.R;
import com.welrafen.adapter.TrendingGIFWithAdAdapter;
import com.welrafen.interfaces.OnDetailClickListener;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.model.GIFModel;
import com.welrafen.ui.FullPageGIFActivity;
import com.welrafen.utils.ApiClient;
import com.welrafen.utils.ApiService;
import com.welrafen.utils.Interstitial;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends BaseFragment implements OnDetailClickListener {

    private static final String TAG = TrendingFragment.class.getName();
    public static final int DISMISS_TIMEOUT = 1 * 1000;
    View view;
    private GIFDetailModel gifDetailModel;
    private GIFModel gifModel;
    private String url;
    AVLoadingIndicatorView avi1;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ArrayList<GIFDetailModel.Results> allGIFArrayList = new ArrayList<>();
    RecyclerView recyclerview;
    private GIFModel.Tags gifArrayList;
    public TrendingGIFWithAdAdapter trendingGIFAdapter;
    private boolean isLoading = false;
    private int totalCount = 0;
    public int length = 10;
    public int offset = 10;
    private SwipeRefreshLayout pullToRefresh;
    RelativeLayout rlProgress;
    boolean isPullToRefresh = false;
    private ArrayList<GIFDetailModel.Gif> gifs = new ArrayList<>();
    /**
     * Collects every page's results in arrival order; it is cleared only on pull to refresh.
     */
    private ArrayList<GIFDetailModel.Results> gifDetailArrayList = new ArrayList<>();
    private RelativeLayout rlMain;
    /**
     * Paging cursor from the last response; empty means the first page is requested without a pos
     * parameter, and "0" stops the scroll listener from paging.
     */
    private String next = "";
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Starts true so scrolling requests nothing until the first callback sets it false.
     */
    private boolean loading = true;
    ProgressBar progressbar;
    private Interstitial interstitial;
    /**
     * Rebuilt from gifDetailArrayList on each response, so the adapter always receives a fresh
     * list object.
     */
    private ArrayList<Object> list = new ArrayList<>();

    public TrendingFragment() {
        // Required empty public constructor
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_trending, container, false);
        unbinder = ButterKnife.bind(this, view);
        gifDetailArrayList = new ArrayList<>();
        interstitial = new Interstitial(getActivity());
        init();
        // When offline, only the dialog is shown; pull to refresh is the way to try again.
        if (isOnline(getActivity())){
            getGIFDetailImages(next);
        }else{
            showInternetDialog(getActivity(),getResources().getString(R.string.plz_chk_internet));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void init() {

        avi1 = view.findViewById(R.id.avi1);
        recyclerview = view.findViewById(R.id.recyclerview);
        rlProgress = view.findViewById(R.id.rl_progress);
        rlMain = view.findViewById(R.id.rl_main);
        progressbar = view.findViewById(R.id.progressbar);

        // With no item animator, each adapter refresh redraws the cells without change animations.
        recyclerview.setItemAnimator(null);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        trendingGIFAdapter = new TrendingGIFWithAdAdapter(getActivity(), this);
        // Stable ids depend on the adapter's getItemId giving each item a fixed id across
        // refreshes.
        trendingGIFAdapter.setHasStableIds(true);
        recyclerview.setAdapter(trendingGIFAdapter);

        // init() runs again on pull to refresh, so the earlier scroll listener goes first.
        recyclerview.clearOnScrollListeners();
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!next.equalsIgnoreCase("0")) {
                    if (dy > 0) { //check for scroll down
                        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
                        if (animator instanceof SimpleItemAnimator) {
                            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                        }
                        visibleItemCount = staggeredGridLayoutManager.getChildCount();
                        totalItemCount = staggeredGridLayoutManager.getItemCount();
                        // The grid returns one first-visible position per column, and only the
                        // first column's position is used.
                        int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                            pastVisiblesItems = firstVisibleItems[0];
                        }

                        if (!loading) {
                            // Example: 6 children on screen, first visible position 14 and 20
                            // items loaded gives 20 >= 20, so the next page is requested; at
                            // position 13 the sum is 19 and nothing happens.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = true;
                                getGIFDetailImages(next);
                            }
                        }
                    }
                }
            }
        });

        pullToRefresh = view.findViewById(R.id.pullToRefresh);

        /** Showing Swipe Refresh animation on create
         * As animation won't start on onCreate, post runnable is used
         */
        pullToRefresh.post(new Runnable() {
            @Override
            public void run() {
                pullToRefresh.setRefreshing(true);
            }
        });

        /** Stop the refresh animation after seven seconds */
        pullToRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Because this runs inside post, the Handler is created on the main thread and the
                // delayed runnable runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        pullToRefresh.setRefreshing(false);
                    }
                }, 7000);

            }
        });

        /** Setup refresh listener which triggers new data loading */
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh rebuilds the grid and adapter through init() and loads the first page
                // again, so the cursor and the list start over.
                next = "";
                gifDetailArrayList.clear();
                // init installs a new layout manager and adapter, so the grid starts empty until
                // the first page arrives again.
                init();
                if (isOnline(getActivity())){
                    getGIFDetailImages(next);
                }else{
                    showInternetDialog(getActivity(),getResources().getString(R.string.plz_chk_internet));
                }

                // The spinner stops as soon as the request is enqueued, not when it completes.
                pullToRefresh.setRefreshing(false);
            }
        });

    }

    private void getGIFDetailImages(String pos) {
        // The overlays mark a request in flight and block taps on rlMain until a callback hides
        // them.
        avi1.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        rlMain.setClickable(false);

        ApiService apiService = ApiClient.generateService(ApiService.class);
        // Each page asks for 20 results; only later pages carry the pos cursor returned by the
        // previous response.
        if (TextUtils.isEmpty(pos)) {
            url = "https://api.tenor.co/v1/trending?key=" +
                    "YOUR_TENOR_API_KEY" + "&limit=20";
        } else {
            url = "https://api.tenor.co/v1/trending?key=" +
                    "YOUR_TENOR_API_KEY" + "&limit=20&pos=" + pos;
        }
        Call<ResponseBody> call = apiService.getGIFDetail(url);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch the views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "SUCCESS");
                    if (response.body() != null) {
                        try {
                            // The body can be read as a string only once, so it is parsed straight
                            // into the model.
                            gifDetailModel = new Gson().fromJson(response.body().string(), GIFDetailModel.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                            gifDetailModel = null;
                        }
                        // A body that cannot be read or is empty ends the request as a failure
                        // does.
                        if (gifDetailModel == null) {
                            onFailure(call, new IOException("Empty response"));
                            return;
                        }
                        gifDetailArrayList.addAll(gifDetailModel.results);

                        // A response with an empty next keeps the previous cursor.
                        if (!TextUtils.isEmpty(gifDetailModel.next)) {
                            next = gifDetailModel.next;
                        }
                        // The adapter receives the whole accumulated list each time, not just the
                        // new page. Example: after two pages of 20, it gets a 40-item copy.
                        list = new ArrayList<>(gifDetailArrayList);
                        if (list.size() > 0) {
                            trendingGIFAdapter.doRefresh(list);
                        }
                        // Hiding the overlays and clearing loading lets the scroll listener ask
                        // for the next page.
                        if (progressbar.getVisibility() ==View.VISIBLE){
                            rlMain.setClickable(true);
                            rlProgress.setVisibility(View.GONE);
                            avi1.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            loading = false;
                        }

                        // The refresh spinner is stopped only when a page arrives. Otherwise the
                        // delayed runnable posted in init() clears it.
                        pullToRefresh.setRefreshing(false);
                    }
                }
                // An error status or a missing body ends the request as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    // Error statuses share the failure path. For example, a 404 is logged as "HTTP
                    // 404".
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // Restores the UI and clears loading, so a later scroll retries with the unchanged
                // next cursor.
                if (progressbar.getVisibility() ==View.VISIBLE){
                    rlMain.setClickable(true);
                    rlProgress.setVisibility(View.GONE);
                    avi1.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    loading = false;
                }

            }
        });
    }

    @Override
    public void onDetailClickListener(GIFDetailModel.Results gif, int position) {
        // The ad call comes before the activity starts. The tapped item travels under the "gif"
        // extra, which requires Results to be Serializable or Parcelable.
        interstitial.showAdOnClick();
        Intent i = new Intent(getActivity(), FullPageGIFActivity.class);
        i.putExtra("gif",gif);
        startActivity(i);
    }


}
