/*
 * Supplies the connectivity check and the blocking offline dialog that the screens share. isOnline
 * is static, so fragments can call it without an activity instance. The dialog's OK restarts the
 * app from the splash.
 */
package com.welrafen.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrafen.R;
import com.welrafen.ui.SplashActivity;

/**
 * The network check and the internet dialog that every screen shows when offline.
 */
public class BaseActivity extends AppCompatActivity {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Shows msg with an OK button; OK restarts the app from SplashActivity and finishes this screen.
     */
    public void showInternetDialog(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.empty_detail_dialog);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        dialog.findViewById(R.id.txtCancel).setVisibility(View.GONE);
        // With Cancel hidden and back ignored, OK is the only way out.
        dialog.setCancelable(false);
        txtMessage.setText(msg);
        // Skips show on a finishing activity, whose window can no longer take a dialog.
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.findViewById(R.id.txtok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BaseActivity.this, SplashActivity.class);
                // CLEAR_TOP drops any activities above an existing SplashActivity in the task
                // before it starts again.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });
    }
}
