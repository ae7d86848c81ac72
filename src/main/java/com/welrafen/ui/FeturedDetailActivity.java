/*
 * Reads the GIFModel.Tags passed as the "gif" extra, titles the page with its name, and searches
 * the GIF API for its searchterm. The results fill a two-column staggered grid with ad rows. They
 * arrive as a raw body that Gson parses here into GIFDetailModel. A tap shows the interstitial
 * when one is loaded and opens FullPageGIFActivity with the tapped result.
 */
package com.welrafen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.welrafen.R;
import com.welrafen.adapter.TrendingGIFWithAdAdapter;
import com.welrafen.interfaces.OnDetailClickListener;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.model.GIFModel;
import com.welrafen.utils.ApiClient;
import com.welrafen.utils.ApiService;
import com.welrafen.utils.BaseActivity;
import com.welrafen.utils.Interstitial;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The GIFs of one featured tag (the "gif" extra); a tap opens the full page.
 */
public class FeturedDetailActivity extends BaseActivity implements OnDetailClickListener {

    private static final String TAG = FeturedDetailActivity.class.getName();
    AVLoadingIndicatorView avi;
    public TrendingGIFWithAdAdapter gifAdapter;
    Interstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetured_detail);
        // The extra must be present and must be a Tags, since its fields are read right away.
        GIFModel.Tags tags = (GIFModel.Tags) getIntent().getSerializableExtra("gif");
        ((TextView) findViewById(R.id.txt_title)).setText(tags.name);
        avi = findViewById(R.id.avi);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        gifAdapter = new TrendingGIFWithAdAdapter(this, this);
        // Must come before setAdapter, since RecyclerView refuses to change stable ids once the
        // adapter has observers; the ids come from WithAdAdapter.getItemId.
        gifAdapter.setHasStableIds(true);
        recyclerview.setAdapter(gifAdapter);
        interstitial = new Interstitial(this);
        if (isOnline(this))
            getGIFDetailImages(tags.searchterm);
        else
            showInternetDialog(this, getResources().getString(R.string.plz_chk_internet));
    }

    private void getGIFDetailImages(String search) {
        avi.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.generateService(ApiService.class);
        // The full URL replaces the base URL. Uri.encode keeps spaces and symbols in the term
        // inside q, and limit=20 gives 20 items plus 20/6 = 3 ad rows at positions 6, 13 and 20.
        Call<ResponseBody> call = apiService.getGIFDetail("https://api.tenor.com/v1/search?&key=YOUR_TENOR_API_KEY&q=" + Uri.encode(search) + "&limit=20");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                avi.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // string() reads the whole body once; an IOException while reading is
                        // logged and the grid stays empty.
                        GIFDetailModel model = new Gson().fromJson(response.body().string(), GIFDetailModel.class);
                        // An empty body parses to no model and leaves the page empty.
                        if (model != null)
                            gifAdapter.doRefresh(new ArrayList<Object>(model.results));
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the spinner and is only logged.
                avi.setVisibility(View.GONE);
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onDetailClickListener(GIFDetailModel.Results gif, int position) {
        interstitial.showAdOnClick();
        Intent i = new Intent(this, FullPageGIFActivity.class);
        // The result travels as a Serializable extra, which FullPageGIFActivity reads back under
        // the same key.
        i.putExtra("gif", gif);
        startActivity(i);
    }
}
