/*
 * Offers two actions: rating the app in the store, and sharing a fixed store link as plain text.
 * Each tap handler requests an interstitial first and then starts an activity. init must run after
 * the view is inflated. interstitial is created just after init, which is still before any tap can
 * arrive.
 */
package com.welrafen.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welrafen.R;
import com.welrafen.utils.Interstitial;

public class RateUsFragment extends Fragment {
    private LinearLayout llRateUs, llShare;
    private View view;
    private String shareString;
    Interstitial interstitial;

    public RateUsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_rate_us, container, false);

        // A fixed listing link; unlike the rate action, it is not built from the running package
        // name.
        shareString = "https://play.google.com/store/apps/details?id=com.gifstudio";

        init();
        interstitial = new Interstitial(getActivity());

        return view;
    }

    public void init() {
        /*Initiate*/
        llShare = view.findViewById(R.id.ll_share);
        llRateUs = view.findViewById(R.id.ll_rateus);


        /*Listener*/
        llRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitial.showAdOnClick();
                // Built from the running package, so the rate action follows whatever package id
                // this build has.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), " unable to find this app on playstore",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitial.showAdOnClick();
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                    // The chooser lets the user pick the target app; any exception raised while
                    // starting it is printed and then ignored.
                    startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
