/*
 * Loads the category list once when the view is created, shows the spinner until the reply or
 * failure arrives, and fills a two-column grid through CategoryAdapter. A category tap shows the
 * interstitial when one is loaded and stores the marker. It then starts a new TabViewActivity that
 * carries the category name.
 */
package com.welrafen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.R;
import com.welrafen.adapter.CategoryAdapter;
import com.welrafen.interfaces.OnCategoryClickListener;
import com.welrafen.model.CategoryModel;
import com.welrafen.ui.TabViewActivity;
import com.welrafen.utils.ApiClient;
import com.welrafen.utils.ApiService;
import com.welrafen.utils.Interstitial;
import com.welrafen.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The categories from the app's server; a tap opens the Search tab for that category.
 */
public class CategoryFragment extends BaseFragment implements OnCategoryClickListener {

    private static final String TAG = CategoryFragment.class.getName();
    View view;
    RecyclerView recyclerview;
    AVLoadingIndicatorView avi;
    public CategoryAdapter categoryAdapter;
    Interstitial interstitial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        avi = view.findViewById(R.id.avi);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        categoryAdapter = new CategoryAdapter(getActivity(), this);
        recyclerview.setAdapter(categoryAdapter);
        // Created here so its first ad starts loading before any tap.
        interstitial = new Interstitial(getActivity());
        // When offline, no request is made and the internet dialog takes over, leaving the grid
        // empty.
        if (isOnline(getActivity()))
            getCategories();
        else
            showInternetDialog(getActivity(), getResources().getString(R.string.plz_chk_internet));
        return view;
    }

    private void getCategories() {
        avi.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.generateService(ApiService.class);
        // enqueue returns at once. ApiClient's callback executor runs both callbacks on the main
        // thread, so they may touch the views.
        apiService.getCategory().enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                avi.setVisibility(View.GONE);
                // A reply that is unsuccessful, or has no body or no data, only hides the spinner
                // and leaves the current rows.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    categoryAdapter.doRefresh(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                avi.setVisibility(View.GONE);
                // Failures are only logged; the user sees the spinner go away and nothing else.
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onCategoryClickListener(CategoryModel.Data category, int position) {
        interstitial.showAdOnClick();
        // The marker makes the new TabViewActivity's Search tab turn it into "search", so that
        // back from there returns to this tab.
        Utils.saveToUserDefaults(getActivity(), "isCategory", "category");
        Intent i = new Intent(getActivity(), TabViewActivity.class);
        i.putExtra("searchCategory", category.category_name);
        startActivity(i);
        // Finishes the hosting activity so back does not return to it.
        getActivity().finish();
    }
}
