/*
 * Shows the GIFDetailModel.Results passed as the "gif" extra and turns a tap into either closing
 * the page or fetching the GIF's bytes. saveGif downloads the bytes through
 * ApiService.getGIFDetail and writes them to the app's external Pictures folder. It then either
 * reports the path or hands the file to share, which sends it to one app or to the system chooser.
 * The tapped view's id is carried through the asynchronous download to choose that last step.
 */
package com.welrafen.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welrafen.R;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.utils.ApiClient;
import com.welrafen.utils.ApiService;
import com.welrafen.utils.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One GIF (the "gif" extra) on a page of its own, to download or share.
 */
public class FullPageGIFActivity extends BaseActivity {

    private static final String TAG = FullPageGIFActivity.class.getName();
    LinearLayout llMessanger;
    LinearLayout llFb;
    LinearLayout llWhatsapp;
    LinearLayout llDownload;
    LinearLayout llShareimage;
    ProgressBar pbProcessing;
    private GIFDetailModel.Results gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_page_gif);
        ButterKnife.bind(this);
        gif = (GIFDetailModel.Results) getIntent().getSerializableExtra("gif");
        // Uses the first media entry's gif rendition, where the lists show tinygif.
        Glide.with(this).load(gif.media.get(0).gif.url).into((ImageView) findViewById(R.id.iv_gif));
    }

    public void onViewClicked(View view) {
        // Back closes the page; every other view starts a download, and the view id decides how it
        // ends.
        if (view.getId() == R.id.ll_back) {
            finish();
        } else {
            saveGif(view.getId());
        }
    }

    /**
     * Fetches the GIF's bytes into the app's pictures folder, then says where, or shares the file
     * as the tapped view asks.
     */
    private void saveGif(final int viewId) {
        pbProcessing.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.generateService(ApiService.class);
        apiService.getGIFDetail(gif.media.get(0).gif.url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbProcessing.setVisibility(View.GONE);
                // A non-2xx reply or a missing body goes through onFailure, so both kinds of
                // failure hide the spinner, log and show the same toast.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The file is named by the result's id, so a second download of the same GIF
                // overwrites the first file.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), gif.id + ".gif");
                // bytes() holds the whole GIF in memory. try-with-resources closes the stream even
                // when the write fails, and the return stops before the toast or the share.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (viewId == R.id.ll_download) {
                    Toast.makeText(FullPageGIFActivity.this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
                } else {
                    share(file, viewId);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbProcessing.setVisibility(View.GONE);
                Log.e(TAG, t.toString());
                Toast.makeText(FullPageGIFActivity.this, "Download failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void share(File file, int viewId) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");
        // getUriForFile needs a provider with this authority whose paths cover the Pictures
        // folder, or it throws IllegalArgumentException.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.welrafen.fileprovider", file));
        // Lets the receiving app read the content URI without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        switch (viewId) {
            case R.id.ll_messanger:
                shareTo(share, "com.facebook.orca", R.string.messenger);
                break;
            case R.id.ll_fb:
                shareTo(share, "com.facebook.katana", R.string.facebook);
                break;
            case R.id.ll_whatsapp:
                shareTo(share, "com.whatsapp", R.string.whatsapp);
                break;
            default:
                startActivity(Intent.createChooser(share, "Share Via"));
                break;
        }
    }

    private void shareTo(Intent share, String packageName, int appName) {
        // Limits the intent to one app. If that app is missing, startActivity throws
        // ActivityNotFoundException and a toast names the app from its string resource.
        share.setPackage(packageName);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(appName) + " is not installed", Toast.LENGTH_LONG).show();
        }
    }
}
