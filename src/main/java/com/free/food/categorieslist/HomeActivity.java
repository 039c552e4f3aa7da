/*
 * Lists the categories for an id and title taken from the launching intent, fetched through the
 * shared view model with a loading indicator and pull-to-refresh. Each list emission is sorted
 * with the category comparator and rendered in a new adapter; product taps open the detail screen
 * with the item's link, while category taps are handed back to the view model together with the
 * current id. A banner is attached and sized in onCreate but only requests ads in onResume, where
 * an interstitial is also requested; both depend on the "ads" preference, which hides the ad
 * container when false. Toolbar actions go back, open favorites or search, or open a policy page.
 */
package com.free.food.categorieslist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.free.food.data.models.CategoryData;
import com.free.food.favorite.FavoriteActivity;
import com.free.food.productdetails.ProductDetailActivity;
import com.free.food.search.SearchActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.secondlisting.freestuff.R;

import java.util.Collections;
import java.util.List;

import factories.ViewModelFactories;
import v1.CategoryAdapter;
import viewmodels.CategoryViewModel;
import w1.CategorySorter;
import x1.HomeBinding;

public class HomeActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Scopes the view model to the given activity through the shared factory, so repeated calls
     * for the same activity return one instance.
     */
    public static CategoryViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactories.getInstance(activity.getApplication())).get(CategoryViewModel.class);
    }

    private CategoryViewModel viewModel;
    private HomeBinding binding;
    private CategoryAdapter adapter;
    private InterstitialAd interstitialAd;
    /**
     * Defaults to 0 when the intent lacks it; reused for refreshes, for the favorites screen and
     * for opening a tapped category.
     */
    private int categoryId;
    /**
     * Can be null if the intent lacks it; used as the toolbar title and forwarded to detail
     * screens.
     */
    private String title;
    /**
     * Created and sized in onCreate, loaded on every resume and destroyed in onDestroy.
     */
    private AdView adView;

    /**
     * Shows the indicator before the fetch; the categories observer hides it again when any result
     * arrives, including null or empty.
     */
    private void loadCategories(int id) {
        binding.loadingIndicator.setVisibility(View.VISIBLE);
        viewModel.fetchCategories(id);
    }

    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392.7, truncated by the cast
        // to 392.
        int adWidth = (int) (widthPixels / density);
        // Anchored adaptive banner sized to the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void showCategories(List<CategoryData> dataList) {
        binding.categoryList.setAdapter(adapter = new CategoryAdapter(dataList, viewModel, false));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.home_toolbar);

        setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        viewModel = obtainViewModel(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        categoryId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");

        setupToolbar();

        // The initial fetch and every swipe refresh use the same id from the intent.
        loadCategories(categoryId);

        binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories(categoryId);
            }
        });

        viewModel.getProductClicks().observe(this, new Observer<CategoryData>() {
            @Override
            public void onChanged(CategoryData categoryData) {
                if (categoryData != null) {
                    Intent intent = new Intent(HomeActivity.this, ProductDetailActivity.class);
                    intent.putExtra("link", categoryData.getLink());
                    // Forwards this screen's title rather than the tapped item's name.
                    intent.putExtra("title", title);
                    startActivity(intent);
                    if (interstitialAd != null) {
                        interstitialAd.show(HomeActivity.this);
                    }
                }
            }
        });

        viewModel.getCategoryClicks().observe(this, new Observer<CategoryData>() {
            @Override
            public void onChanged(CategoryData categoryData) {
                // A tapped category is passed back with the current id; a null emission only hides
                // the loading indicator.
                if (categoryData != null) {
                    viewModel.openCategory(categoryData, categoryId);
                } else {
                    binding.loadingIndicator.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getCategories().observe(this, new Observer<List<CategoryData>>() {
            @Override
            public void onChanged(List<CategoryData> dataList) {
                // Both indicators are stopped before the empty check, so a null or empty result
                // ends loading without replacing the current list.
                binding.swipeRefresh.setRefreshing(false);
                binding.loadingIndicator.setVisibility(View.GONE);
                if (dataList != null && !dataList.isEmpty()) {
                    // Sorts the emitted list itself in place before it reaches the adapter.
                    Collections.sort(dataList, new CategorySorter.CategoryComparator());
                    showCategories(dataList);
                }
            }
        });

        // Unit id and size are set here, before the first loadAd in onResume, because a banner
        // needs both before it can load.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        binding.adContainer.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_fav_action:
                Intent intent = new Intent(this, FavoriteActivity.class);
                // Passes the current category id on to the favorites screen.
                intent.putExtra("id", categoryId);
                startActivity(intent);
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                }
                break;
            case R.id.menu_search_action:
                startActivity(new Intent(this, SearchActivity.class));
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                }
                break;
            case R.id.menu_store_action:
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the policy page externally and, like the other non-home actions, ends in
                // the superclass call rather than returning true.
                privacyIntent.setData(Uri.parse("http://policies.example/privacy-policy"));
                startActivity(privacyIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Read on every resume, so a change to the preference takes effect the next time this
        // screen comes back.
        boolean adsVisibility = pref.getBoolean("ads", true);
        if (adsVisibility) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // A new interstitial is requested on each resume, replacing the stored one when it
            // loads.
            InterstitialAd.load(this, getString(R.string.interstatial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    HomeActivity.this.interstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
        } else {
            // Only the container is hidden; the banner view still exists and is destroyed in
            // onDestroy.
            binding.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity finishes tearing down.
        adView.destroy();
        super.onDestroy();
    }
}
