package com.welrafen.utils;

import android.content.Context;

import ads.AdStandIn;

/**
 * The interstitial ad that the screens show on a tap: one is loaded on creation, and each shown
 * ad is followed by loading the next.
 */
public class Interstitial {

    private final AdStandIn.InterstitialAd interstitialAd;

    public Interstitial(Context context) {
        interstitialAd = new AdStandIn.InterstitialAd(context);
        interstitialAd.load();
    }

    public void showAdOnClick() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.load();
        }
    }
}
