/*
 * Stand-in for the ad service, which is not rebuilt here: it reaches no network and its ads are a
 * placeholder, the word "Ad" on a solid shape, as a banner for list rows or a full-screen interstitial.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdStandIn {

    private AdStandIn() {
    }

    /** A banner ad: "Ad" on a solid orange bar. */
    public static TextView banner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.rgb(0xFF, 0xCC, 0x80));
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }

    /** An interstitial ad: load() readies one, show() shows a loaded one full screen, once. */
    public static class InterstitialAd {
        private final Context context;
        private boolean loaded;

        public InterstitialAd(Context context) {
            this.context = context;
        }

        public void load() {
            loaded = true;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            loaded = false;
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView ad = banner(context);
            ad.setTextSize(48);
            ad.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        }
    }
}
