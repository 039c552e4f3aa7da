/*
 * Lists the saved favorites for one category, opens a product's detail screen when one is
 * selected, and shows a banner and an interstitial unless ads were removed. onCreate binds the
 * view model, loads favorites for the category id passed in the intent, and observes two live
 * values. The selected item starts ProductDetailActivity and then shows any loaded interstitial.
 * The favorites list builds the adapter. Ads are requested on every onResume using the "ads" flag
 * that EnterActivity clears after a purchase, so the AdView created in onCreate must exist by
 * then.
 */
package com.free.food.favorite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.free.food.data.models.CategoryData;
import com.free.food.productdetails.ProductDetailActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.secondlisting.freestuff.R;

import java.util.List;

import databinding.ActivityFavoriteBinding;
import factories.ViewModelFactories;
import favorites.FavoriteAdapter;
import favorites.FavoriteViewModel;

public class FavoriteActivity extends AppCompatActivity {

    private ActivityFavoriteBinding binding;

    private FavoriteViewModel viewModel;


    /**
     * Replaced with a new adapter each time a non-empty list arrives.
     */
    private FavoriteAdapter adapter;
    /**
     * Created unconditionally in onCreate, so onResume and onDestroy use it without a null check.
     */
    private AdView adView;
    /**
     * Taken from the "id" extra, and 0 when the extra is missing.
     */
    private int categoryId;
    static {
        // Runs once at class load so vector drawables from resources work on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private SharedPreferences preferences;
    /**
     * Holds the most recently loaded interstitial; it is cleared when a load fails and replaced by
     * each onResume request.
     */
    private InterstitialAd interstitialAd;

    /**
     * Same pixel-to-dp width conversion as the entry screen; for example, 720 px at density 2.0
     * gives a 360 dp banner.
     */
    private AdSize getAdaptiveAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    public static FavoriteViewModel getViewModel(@NonNull FragmentActivity activity) {
        return ViewModelProviders
                .of(activity, ViewModelFactories.getInstance(activity.getApplication()))
                .get(FavoriteViewModel.class);
    }

    /**
     * Builds a new adapter around the emitted list and hides the progress bar once items are
     * shown.
     */
    private void showFavorites(List<CategoryData> list) {
        adapter = new FavoriteAdapter(list, viewModel);
        binding.favoritesList.setAdapter(adapter);
        binding.progressBar.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
                DataBindingUtil.setContentView(
                        this,
                        R.layout.activity_favorite
                );
        viewModel = getViewModel(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();
        categoryId = getIntent().getIntExtra("id", 0);
        setupToolbar();
        // Observers added after this call still receive the latest value once the activity starts,
        // because LiveData delivers its current value to new active observers.
        loadFavorites();
        // A null selection is ignored. The detail screen is started first, and the interstitial,
        // if one loaded, is shown after it.
        viewModel.getSelectedItem().observe(this, categoryData -> {
            if (categoryData != null) {
                Intent intent = new Intent(FavoriteActivity.this, ProductDetailActivity.class);
                intent.putExtra("link", categoryData.getLink());
                startActivity(intent);
                if (interstitialAd != null) {
                    interstitialAd.show(FavoriteActivity.this);
                }
            }
        });
        viewModel.getFavorites().observe(this, categoryData -> {
            // A null or empty list only hides the progress bar, so any adapter already set stays
            // in place.
            if (categoryData != null && !categoryData.isEmpty()) {

                showFavorites(categoryData);

            } else {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        MobileAds.initialize(this, FavoriteActivity::onAdsInitialized);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        binding.adContainer.addView(adView);

        // The size is set before the first loadAd in onResume.
        AdSize adSize = getAdaptiveAdSize();
        adView.setAdSize(adSize);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar back arrow finishes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_share_action) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(com.amazon.admob_adapter.R.string.app_name) + "\n"+"https://play.google.com/store/apps/details?id=com.secondlisting.freestuff");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to true, so ads load until a purchase stores false.
        if (preferences.getBoolean("ads", true)) {
            // One request is used for both the banner and the interstitial.
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();

            adView.loadAd(adRequest);
            InterstitialAd.load(this,getString(R.string.interstatial), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The parameter shadows the field, so the field is written through the
                            // qualified activity reference.
                            FavoriteActivity.this.interstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // No parameter shadows the field here, so this clears the stored
                            // interstitial and later selections show none.
                            interstitialAd = null;
                        }
                    });
        } else {
            binding.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.favorite_toolbar);
        setTitle(getString(R.string.favorite));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // Enables the back arrow that onOptionsItemSelected handles by finishing the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image); //set your icon here
        }
    }

    /**
     * Uses the category id read from the intent in onCreate, so it must run after that assignment.
     */
    private void loadFavorites() {
        viewModel.loadFavorites(categoryId);
    }
}
