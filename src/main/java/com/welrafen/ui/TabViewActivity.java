/*
 * Hosts a five-page tab pager in a fullscreen window and picks the starting tab from a stored flag
 * or from the launching intent. onCreate builds the adapter first, because the offscreen limit,
 * the tab strip and the custom tab views all depend on its page count and on tab indexes 0 to 4.
 * The "isCategory" user default is shared with onBackPressed. onCreate clears it when it reads
 * "search", and a back press while it still reads "search" starts this activity again before
 * finishing. When online, onCreate sends one featured-GIF request whose result is only logged.
 */
package com.welrafen.ui;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.welrafen.R;
import com.welrafen.fragment.CategoryFragment;
import com.welrafen.fragment.FeturedFragment;
import com.welrafen.fragment.RateUsFragment;
import com.welrafen.fragment.SearchFragment;
import com.welrafen.fragment.TrendingFragment;
import com.welrafen.model.GIFModel;
import com.welrafen.utils.ApiClient;
import com.welrafen.utils.ApiService;
import com.welrafen.utils.BaseActivity;
import com.welrafen.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabViewActivity extends BaseActivity {


    private static final String TAG = TabViewActivity.class.getName();


    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    ViewPagerAdapter adapter;

    private String stringCategory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tab_view);

        ButterKnife.bind(this);

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // With five pages the limit becomes 4, so every fragment stays alive while switching tabs
        // and none is recreated.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount() - 1);

        tabLayout = findViewById(R.id.tabs);

        // setupWithViewPager rebuilds the tabs from the adapter, so setupTabIcons must run after
        // it for its custom views to stay.
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();

        // Only the exact value "search" selects tab 0, and the flag is then cleared so a later
        // launch does not repeat this.
        if (!TextUtils.isEmpty(Utils.getFromUserDefaults(this, "isCategory")) && TextUtils.equals(Utils.getFromUserDefaults(this, "isCategory"), "search")) {
            viewPager.setCurrentItem(0);
            Utils.saveToUserDefaults(this, "isCategory", null);

        }

        // This check runs later, so the intent extra wins over the flag: tab 3 (Search) is shown
        // even when the flag chose tab 0, and the query is also saved under "SearchString".
        if (getIntent().hasExtra("searchCategory")) {
            stringCategory = getIntent().getStringExtra("searchCategory");

            viewPager.setCurrentItem(3);

            Utils.saveToUserDefaults(this, "SearchString", stringCategory);
            SearchFragment.newInstance(stringCategory);
        }

        // setCustomFont runs after setupTabIcons because it walks the tab views that exist at this
        // point.
        setCustomFont();

        // isOnline and showInternetDialog come from BaseActivity.
        if (isOnline(this)) {
            getGIFImages();
        } else {
            showInternetDialog(TabViewActivity.this, getResources().getString(R.string.plz_chk_internet));
        }


    }

    /**
     * The order of the addFragment calls fixes each page's position: Category 0, Featured 1,
     * Trending 2, Search 3, More 4. setupTabIcons and the setCurrentItem calls depend on these
     * indexes.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CategoryFragment(), "Category");
        adapter.addFragment(new FeturedFragment(), "Featured");
        adapter.addFragment(new TrendingFragment(), "Trending");
        adapter.addFragment(new SearchFragment(), "Search");
        adapter.addFragment(new RateUsFragment(), "More");


        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {

        // Each tab view is inflated with a null parent because the tab attaches it later, hence
        // the lint suppression.
        @SuppressLint("InflateParams") TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_textview, null);
        tabOne.setText(getResources().getString(R.string.category));
        tabOne.setCompoundDrawablePadding(5);
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        @SuppressLint("InflateParams") TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_textview, null);
        tabTwo.setText(getResources().getString(R.string.featured));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_featured, 0, 0);
        tabTwo.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        @SuppressLint("InflateParams") TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_textview, null);
        tabThree.setText(getResources().getString(R.string.trending));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_trending, 0, 0);
        tabThree.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(2).setCustomView(tabThree);


        @SuppressLint("InflateParams") TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_textview, null);
        tabFour.setText(getResources().getString(R.string.search));
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_search, 0, 0);
        tabFour.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(3).setCustomView(tabFour);


        @SuppressLint("InflateParams") TextView tabFive = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_textview, null);
        tabFive.setText(getResources().getString(R.string.more));
        tabFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_more_icon, 0, 0);
        tabFive.setCompoundDrawablePadding(5);
        tabLayout.getTabAt(4).setCustomView(tabFive);

    }


    /**
     * Assumes the TabLayout's first child is a strip that holds one ViewGroup per tab. Each
     * TextView that is a direct child of a tab view gets the font loaded from the assets.
     */
    public void setCustomFont() {
        ViewGroup vg;
        vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "Brandon_med.otf"));
                }
            }
        }
    }

    /**
     * enqueue returns at once and the callbacks run later; the response body is never read here.
     */
    private void getGIFImages() {

        ApiService apiService = ApiClient.generateService(ApiService.class);
        Call<GIFModel> call = apiService.getFeturedGif();
        call.enqueue(new Callback<GIFModel>() {
            @Override
            public void onResponse(Call<GIFModel> call, Response<GIFModel> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "SUCCESS");
                }
            }

            @Override
            public void onFailure(Call<GIFModel> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });


    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // This is the platform fragment manager, separate from the support manager that holds the
        // pager's fragments.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            Log.i(TAG, "popping backstack");
            fragmentManager.popBackStack();
        } else {
            Log.i(TAG, "nothing on backstack, calling super");

            // While the flag still reads "search", a fresh TabViewActivity is started before this
            // one finishes.
            if (!TextUtils.isEmpty(Utils.getFromUserDefaults(this, "isCategory")) && TextUtils.equals(Utils.getFromUserDefaults(this, "isCategory"), "search")) {
                startActivity(new Intent(TabViewActivity.this, TabViewActivity.class));
            }
            super.onBackPressed();

        }
    }

    /**
     * Fragments and titles sit in two parallel lists that addFragment keeps aligned, and a
     * position indexes both lists.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {


        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(androidx.fragment.app.FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list makes the list throw IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
