package com.welrafen.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.welrafen.utils.BaseActivity;

/**
 * Hands the network check and the internet dialog on to the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    public boolean isOnline(Context context) {
        return BaseActivity.isOnline(context);
    }

    public void showInternetDialog(Context context, String msg) {
        ((BaseActivity) getActivity()).showInternetDialog(context, msg);
    }
}
