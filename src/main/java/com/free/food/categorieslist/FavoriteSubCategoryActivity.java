/*
 * Shows a fixed list of favorite subcategories for the position passed in the launch intent,
 * reloading it every time the screen resumes, and turns each tap into navigation. The shared view
 * model is the hub: its list LiveData is rendered through a new adapter, and its click LiveData is
 * observed here to launch either a detail screen with a fixed link or HomeActivity with the tapped
 * id. An interstitial ad is requested once at creation unless the "ads" preference is false, and
 * is shown right after a tap starts the next screen if one has loaded.
 */
package com.free.food.categorieslist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.free.food.data.models.SubCategoryData;
import com.free.food.productdetails.ProductDetailActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.secondlisting.freestuff.R;

import java.util.ArrayList;
import java.util.List;

import factories.ViewModelFactories;
import viewmodels.CategoryViewModel;
import v1.SubCategoryAdapter;
import x1.ActivityStaticSubCategoryBinding;

public class FavoriteSubCategoryActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Scopes the view model to the given activity through the shared factory, so repeated calls
     * for the same activity return one instance; the adapter is handed this same instance.
     */
    public static CategoryViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactories.getInstance(activity.getApplication())).get(CategoryViewModel.class);
    }

    /**
     * Indexed by subcategory id, so the order of the adds decides which id opens which address.
     */
    private List<String> links;
    private CategoryViewModel viewModel;
    private ActivityStaticSubCategoryBinding binding;
    private SubCategoryAdapter adapter;
    /**
     * Read from the launch intent with a default of 0 and passed to the view model on every
     * resume.
     */
    private int position;
    /**
     * Null until a load succeeds and reset to null on failure; each show is guarded by a null
     * check.
     */
    private InterstitialAd interstitialAd;

    /**
     * Builds a fresh adapter for every list delivered instead of updating the previous one.
     */
    private void showSubCategories(List<SubCategoryData> dataList) {
        binding.subCategoryRecyclerView.setAdapter(adapter = new SubCategoryAdapter(dataList, viewModel));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.static_sub_category_toolbar);

        setTitle(getString(R.string.fav_category));
        setSupportActionBar(toolbar);
        // The action bar can be null, so the back arrow is only configured when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_static_sub_category);
        viewModel = obtainViewModel(this);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData used in layout expressions would not refresh the
        // views.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        position = getIntent().getIntExtra("position", 0);

        setupToolbar();

        links = new ArrayList<>();
        links.add("http://national.aid-portal.example");
        links.add("http://clinics-directory.example");
        links.add("http://earlylearning.aid-portal.example/");
        links.add("http://shelter.aid-portal.example/");
        links.add("http://counsel.aid-portal.example/");
        links.add("http://aid-portal.example/");
        // 0, 1, 2, 3, 4, 5

        viewModel.getSubCategoryClicks().observe(this, new Observer<SubCategoryData>() {
            @Override
            public void onChanged(SubCategoryData subCategoryData) {
                Intent intent;
                // Ids 0 to 5 open the matching entry in links, so id 3 opens the fourth URL; any
                // other id opens HomeActivity and passes the id on.
                if (subCategoryData.getId() < 6) {
                    intent = new Intent(FavoriteSubCategoryActivity.this, ProductDetailActivity.class);
                    intent.putExtra("link", links.get(subCategoryData.getId()));
                } else {
                    intent = new Intent(FavoriteSubCategoryActivity.this, HomeActivity.class);
                    intent.putExtra("id", subCategoryData.getId());
                }
                // Both branches forward the tapped item's name as the next screen's title.
                intent.putExtra("title", subCategoryData.getName());
                startActivity(intent);
                // Shown only after the next screen has been requested, and only if a load has
                // finished by this time.
                if (interstitialAd != null) {
                    interstitialAd.show(FavoriteSubCategoryActivity.this);
                }
            }
        });

        viewModel.getSubCategories().observe(this, new Observer<List<SubCategoryData>>() {
            @Override
            public void onChanged(List<SubCategoryData> subCategoryData) {
                // Null emissions are ignored, so the list already on screen stays.
                if (subCategoryData != null) {
                    showSubCategories(subCategoryData);
                }
            }
        });

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to true, so ads are requested unless false has been stored under this key.
        boolean adsVisibility = pref.getBoolean("ads", true);
        if (adsVisibility) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.interstatial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            FavoriteSubCategoryActivity.this.interstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clears the field so later taps skip showing an ad.
                            interstitialAd = null;
                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_share_action:
                // Opens the policy page in whichever app handles the link, then falls through to
                // the superclass call instead of returning true.
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                privacyIntent.setData(Uri.parse("http://policies.example/privacy-policy"));
                startActivity(privacyIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from a detail or home
        // screen.
        viewModel.loadSubCategories(position);
    }
}
