/*
 * Shows a two-column grid of featured GIF tags fetched through ApiService, with ad rows that span
 * both columns. onCreateView inflates the layout, then init wires the grid, the adapter and
 * pull-to-refresh, and getGIFImages loads the data when the device is online. When it is offline,
 * a dialog is shown instead, and its OK button restarts the app at SplashActivity. The first load
 * and every pull both replace the adapter's contents with the tags from the latest response.
 * Tapping a tag requests an interstitial and then opens the detail screen with that tag and its
 * position.
 */
package com.welrafen.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrafen.R;
import com.welrafen.adapter.GIFWithAdAdapter;
import com.welrafen.interfaces.OnFeturedClickListener;
import com.welrafen.model.GIFModel;
import com.welrafen.ui.FeturedDetailActivity;
import com.welrafen.ui.SplashActivity;
import com.welrafen.utils.ApiClient;
import com.welrafen.utils.ApiService;
import com.welrafen.utils.Interstitial;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeturedFragment extends BaseFragment implements OnFeturedClickListener {

    /**
     * Used as the log tag in both request callbacks.
     */
    private static final String TAG = FeturedFragment.class.getName();
    View view;
    RecyclerView recyclerview;
    public GIFWithAdAdapter gifAdapter;
    AVLoadingIndicatorView avi;
    Unbinder unbinder;
    public int offset = 0;
    /**
     * Holds the last tag list given to the adapter; each successful response replaces it rather
     * than appending to it.
     */
    private ArrayList<Object> list = new ArrayList<>();
    private SwipeRefreshLayout pullToRefresh;
    Interstitial interstitial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init looks up its widgets inside view, so view must be inflated before init runs.
        view = inflater.inflate(R.layout.fragment_fetured, container, false);
        init();
        // Created here so that it exists before any tap can reach onFeturedClickListener.
        interstitial = new Interstitial(getActivity());
        unbinder = ButterKnife.bind(this, view);
        // When offline, no request is made and the dialog becomes the only way forward.
        if (isOnline(getActivity()))
            getGIFImages();
        else
            showInternetDialog(getActivity(), getResources().getString(R.string.plz_chk_internet));
        return view;
    }

    public void init() {
        avi = view.findViewById(R.id.avi);
        recyclerview = view.findViewById(R.id.recyclerview);
        // Two columns, with the span lookup below deciding how wide each row item is.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // gifAdapter is only assigned further down in init(), which is safe because spans
                // are not queried until the adapter has items. An item fills one of the two
                // columns and an ad row spans both.
                switch (gifAdapter.getItemViewType(position)) {
                    case GIFWithAdAdapter.VIEW_TYPE_ITEM:
                        return 1;
                    case GIFWithAdAdapter.VIEW_TYPE_AD:
                        // With a span count of 2, an ad at position 4 fills a whole row, so the
                        // item at position 5 starts a new row.
                        return layoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        recyclerview.setLayoutManager(layoutManager);
        gifAdapter = new GIFWithAdAdapter(getActivity(), this);
        recyclerview.setAdapter(gifAdapter);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);

        /*Start Refreshing*/
        pullToRefresh.post(new Runnable() {
            @Override
            public void run() {
                pullToRefresh.setRefreshing(true);
            }
        });

       /* Stop Refreshing*/
        pullToRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Turns the pull spinner off 5000 ms after it appears, whether or not the load has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefresh.setRefreshing(false);
                    }
                }, 5000);
            }
        });

        // implementing refresh listener
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isOnline(getActivity()))
                    getGIFImages();
                else
                    showInternetDialog(getActivity(), getResources().getString(R.string.plz_chk_internet));
                // Cleared as soon as the request is queued; avi is what shows that the load is
                // still running.
                pullToRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // pullToRefresh is set only by init, so this check covers a pause that comes before the
        // view exists.
        if (pullToRefresh != null) {
            pullToRefresh.setRefreshing(false);
            pullToRefresh.destroyDrawingCache();
            pullToRefresh.clearAnimation();
        }
    }

    @Override
    public void showInternetDialog(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.empty_detail_dialog);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        TextView txtOk = dialog.findViewById(R.id.txtok);
        TextView txtCncl = dialog.findViewById(R.id.txtCancel);
        txtCncl.setVisibility(View.GONE);
        // The cancel button is hidden and back cannot dismiss the dialog, so OK is its only exit.
        dialog.setCancelable(false);
        txtMessage.setText(msg);

        // Shows nothing while the host activity is already finishing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), SplashActivity.class);
                // CLEAR_TOP, followed by finishing this activity, restarts the flow from the
                // splash screen.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
                dialog.dismiss();
            }
        });
    }

    private void getGIFImages() {
        // The indicator is hidden in both callbacks, whatever the response's status.
        avi.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.generateService(ApiService.class);
        Call<GIFModel> call = apiService.getFeturedGif();
        call.enqueue(new Callback<GIFModel>() {
            @Override
            public void onResponse(Call<GIFModel> call, Response<GIFModel> response) {
                if (response.isSuccessful()) {
                    if (avi.getVisibility() == View.VISIBLE) {
                        avi.setVisibility(View.GONE);
                    }
                    Log.e(TAG, "SUCCESS");
                    GIFModel gifmodel = response.body();
                    // A missing body or null tags leaves the grid exactly as it was.
                    if (response.body() != null && gifmodel.tags != null) {
                        // Copies the tags into a list of plain Objects, which is the type the
                        // adapter's doRefresh receives.
                        list = new ArrayList(gifmodel.tags);
                        gifAdapter.doRefresh(list);
                    }
                } else {
                    // An error status only hides the indicator and leaves the current grid
                    // unchanged.
                    avi.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GIFModel> call, Throwable t) {
                if (avi.getVisibility() == View.VISIBLE) {
                    avi.setVisibility(View.GONE);
                }
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onFeturedClickListener(GIFModel.Tags tags, int pos) {
        // The ad is requested before the detail screen starts.
        interstitial.showAdOnClick();
        Intent i = new Intent(getActivity(), FeturedDetailActivity.class);
        // putExtra compiles here only because the tag type is Serializable or Parcelable.
        i.putExtra("gif", tags);
        i.putExtra("position", pos);
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, once the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
