/*
 * Shows one of two fixed lists of sub-categories, a list of benefit links or a list of per-state
 * pickup listings, chosen by the "position" extra, and opens the matching screen when one is
 * selected. onCreate fills the in-memory seed lists first and then observes three view-model
 * streams. The first opens a detail screen for a selection. The second records favourites with a
 * list-type code. The third either inserts the seed list for the current mode when storage is
 * empty or hands the stored list to a new adapter. Each onResume asks the view model to load the
 * list for the current position and, unless the "ads" preference is false, loads a banner and an
 * interstitial. The selection observer shows the interstitial after starting the next screen.
 */
package com.free.food.categorieslist;

import android.content.Intent;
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

import com.free.food.data.models.SubCategoryData;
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

import java.util.ArrayList;
import java.util.List;

import factories.ViewModelFactories;

import viewmodels.CategoryViewModel;
import v1.SubCategoryAdapter2;

import x1.ActivityStaticSubCategoryBinding;

public class StaticSubCategoryActivity extends AppCompatActivity {

    private CategoryViewModel viewModel;
    private final List<SubCategoryData> benefitCategories = new ArrayList<>();
    private final List<String> benefitLinks = new ArrayList<>();
    private final List<SubCategoryData> stateSubCategories = new ArrayList<>();
    private ActivityStaticSubCategoryBinding binding;
    private SubCategoryAdapter2 adapter;
    /**
     * The list mode comes from the launching intent, defaulting to 0 when absent: 2 selects the
     * benefit list and any other value selects the state list. It is also forwarded to the
     * favourites screen.
     */
    private int position;
    /**
     * Read from the intent before setupToolbar runs; it is null if the extra is missing.
     */
    private String title;
    /**
     * Null until the load callback in onResume delivers an ad, and reset to null when a load
     * fails. The selection observer checks it before showing.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created in onCreate and destroyed in onDestroy, so it exists for every onResume call in
     * between.
     */
    private AdView adView;

    static {
        // The static block runs once when the class loads, before any instance inflates its
        // layout, so vector drawables referenced from resources work on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Converts the screen width from pixels to density-independent units, because the adaptive
     * banner API takes a width in dp. For example, 1080 px at density 2.75 gives 392.7, and the
     * int cast truncates this to 392.
     */
    private AdSize getAdaptiveBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds the view model through the application-wide factory and scopes it to the given
     * activity, so repeated calls for the same activity return the same CategoryViewModel
     * instance.
     */
    public static CategoryViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactories.getInstance(activity.getApplication()))
                .get(CategoryViewModel.class);
    }

    /**
     * Completion callback for MobileAds.initialize. The status is not inspected, and ad loading in
     * onResume does not wait for it.
     */
    private static void onMobileAdsInitialized(InitializationStatus status) {
    }

    /**
     * Entries are appended to final lists, so this runs once per instance. Entry i of
     * benefitCategories uses the link at index i of benefitLinks, so the two lists must stay the
     * same length and order. Benefit ids stay below 6 and state ids start at 11, which is what the
     * id < 6 checks rely on.
     */
    private void loadSubCategories() {
        benefitCategories.add(new SubCategoryData("US Free Benefits", 0));
        benefitCategories.add(new SubCategoryData("FREE or Reduced Cost \n  Health Centers", 1));
        benefitCategories.add(new SubCategoryData("Headstart Service Locator", 2));
        benefitCategories.add(new SubCategoryData("Low Cost Apartment Listings", 3));
        benefitCategories.add(new SubCategoryData("Free legal Help Listings", 4));
        benefitCategories.add(new SubCategoryData("FOOD BANK Listings", 5));
        benefitLinks.add("http://usa.free-benefits.com");
        benefitLinks.add("http://usa-hospitals.org");
        benefitLinks.add("http://headstart.free-benefits.com/");
        benefitLinks.add("http://housing.free-benefits.com/");
        benefitLinks.add("http://legal.free-benefits.com/");
        benefitLinks.add("http://free-benefits.com/");

        // State ids are not one contiguous range. Alabama is 11, Alaska starts a run at 117, and
        // US Territories is 338 while sitting between Texas and Utah. Lookups therefore match by
        // id rather than by list index.
        stateSubCategories.add(new SubCategoryData("Alabama— Free Items for pickup", 11));
        stateSubCategories.add(new SubCategoryData("Alaska— Free Items for pickup", 117));
        stateSubCategories.add(new SubCategoryData("Arizona— Free Items for pickup", 118));
        stateSubCategories.add(new SubCategoryData("Arkansas— Free Items for pickup", 119));
        stateSubCategories.add(new SubCategoryData("California— Free Items for pickup", 120));
        stateSubCategories.add(new SubCategoryData("Colorado— Free Items for pickup", 121));
        stateSubCategories.add(new SubCategoryData("Connecticut— Free Items for pickup", 122));
        stateSubCategories.add(new SubCategoryData("Delaware— Free Items for pickup", 123));
        stateSubCategories.add(new SubCategoryData("District of Columbia— Free Items for pickup", 124));
        stateSubCategories.add(new SubCategoryData("Florida— Free Items for pickup", 125));
        stateSubCategories.add(new SubCategoryData("Georgia— Free Items for pickup", 126));
        stateSubCategories.add(new SubCategoryData("Hawaii— Free Items for pickup", 127));
        stateSubCategories.add(new SubCategoryData("Idaho— Free Items for pickup", 128));
        stateSubCategories.add(new SubCategoryData("Illinois— Free Items for pickup", 129));
        stateSubCategories.add(new SubCategoryData("Indiana— Free Items for pickup", 130));
        stateSubCategories.add(new SubCategoryData("Iowa— Free Items for pickup", 131));
        stateSubCategories.add(new SubCategoryData("Kansas— Free Items for pickup", 132));
        stateSubCategories.add(new SubCategoryData("Kentucky— Free Items for pickup", 133));
        stateSubCategories.add(new SubCategoryData("Louisiana— Free Items for pickup", 134));
        stateSubCategories.add(new SubCategoryData("Maine— Free Items for pickup", 135));
        stateSubCategories.add(new SubCategoryData("Maryland— Free Items for pickup", 136));
        stateSubCategories.add(new SubCategoryData("Massachusetts— Free Items for pickup", 137));
        stateSubCategories.add(new SubCategoryData("Michigan— Free Items for pickup", 138));
        stateSubCategories.add(new SubCategoryData("Minnesota— Free Items for pickup", 139));
        stateSubCategories.add(new SubCategoryData("Mississippi— Free Items for pickup", 140));
        stateSubCategories.add(new SubCategoryData("Missouri— Free Items for pickup", 141));
        stateSubCategories.add(new SubCategoryData("Montana— Free Items for pickup", 142));
        stateSubCategories.add(new SubCategoryData("Nebraska— Free Items for pickup", 143));
        stateSubCategories.add(new SubCategoryData("Nevada— Free Items for pickup", 144));
        stateSubCategories.add(new SubCategoryData("New Hampshire— Free Items for pickup", 145));
        stateSubCategories.add(new SubCategoryData("New Jersey— Free Items for pickup", 146));
        stateSubCategories.add(new SubCategoryData("New Mexico— Free Items for pickup", 147));
        stateSubCategories.add(new SubCategoryData("New York— Free Items for pickup", 148));
        stateSubCategories.add(new SubCategoryData("North Carolina— Free Items for pickup", 149));
        stateSubCategories.add(new SubCategoryData("North Dakota— Free Items for pickup", 150));
        stateSubCategories.add(new SubCategoryData("Ohio— Free Items for pickup", 151));
        stateSubCategories.add(new SubCategoryData("Oklahoma— Free Items for pickup", 152));
        stateSubCategories.add(new SubCategoryData("Oregon— Free Items for pickup", 153));
        stateSubCategories.add(new SubCategoryData("Pennsylvania— Free Items for pickup", 154));
        stateSubCategories.add(new SubCategoryData("Rhode Island— Free Items for pickup", 155));
        stateSubCategories.add(new SubCategoryData("South Carolina— Free Items for pickup", 156));
        stateSubCategories.add(new SubCategoryData("South Dakota— Free Items for pickup", 157));
        stateSubCategories.add(new SubCategoryData("Tennessee— Free Items for pickup", 158));
        stateSubCategories.add(new SubCategoryData("Texas— Free Items for pickup", 159));
        stateSubCategories.add(new SubCategoryData("US Territories— Free Items for pickup", 338));
        stateSubCategories.add(new SubCategoryData("Utah— Free Items for pickup", 160));
        stateSubCategories.add(new SubCategoryData("Vermont— Free Items for pickup", 161));
        stateSubCategories.add(new SubCategoryData("Virginia— Free Items for pickup", 162));
        stateSubCategories.add(new SubCategoryData("Washington— Free Items for pickup", 163));
        stateSubCategories.add(new SubCategoryData("West Virginia— Free Items for pickup", 164));
        stateSubCategories.add(new SubCategoryData("Wisconsin— Free Items for pickup", 165));
        stateSubCategories.add(new SubCategoryData("Wyoming— Free Items for pickup", 166));
    }

    /**
     * Builds a new adapter on each call and replaces the previous one, so every non-empty emission
     * of the observed list rebuilds the whole RecyclerView content.
     */
    private void showSubCategories(List<SubCategoryData> subCategoriesList) {
        adapter = new SubCategoryAdapter2(
                subCategoriesList,
                viewModel
        );
        binding.subCategoryRecyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.static_sub_category_toolbar);
        // The title is set on the activity before the toolbar becomes the support action bar, and
        // the action bar displays that activity title.
        setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow uses a custom drawable. Taps on it arrive as android.R.id.home in
            // onOptionsItemSelected, which finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding. Attaching the lifecycle owner lets
        // LiveData-bound expressions in the layout update, and executePendingBindings applies the
        // first values immediately.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_static_sub_category);
        viewModel = obtainViewModel(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        // Position and title must be read before setupToolbar and before the observers below run,
        // because both depend on them.
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        setupToolbar();
        // The seed lists are filled before any observer is registered. The sub-category observer
        // may insert them on its first callback, and inserting empty lists would store nothing.
        loadSubCategories();

        viewModel.getSelectedSubCategory()
                .observe(this, new Observer<SubCategoryData>() {
                    @Override
                    public void onChanged(SubCategoryData subCategoryData) {
                        Intent intent;
                        // Ids below 6 are benefit entries. They resolve to a link by finding the
                        // benefit entry with the same id and using the link at that same index. If
                        // no entry matches, the detail intent starts without link or title extras.
                        if (subCategoryData.getId() < 6) {
                            intent = new Intent(StaticSubCategoryActivity.this, ProductDetailActivity.class);
                            for (int i = 0; i < benefitCategories.size(); i++) {
                                if (benefitCategories.get(i).getId().intValue() == subCategoryData.getId().intValue()) {
                                    intent.putExtra("link", benefitLinks.get(i));
                                    intent.putExtra("title", benefitCategories.get(i).getName());
                                    break;
                                }
                            }
                        } else {
                            // Any other id is treated as a listing category and passed to
                            // HomeActivity as the id together with its display name.
                            intent = new Intent(StaticSubCategoryActivity.this, HomeActivity.class);
                            intent.putExtra("id", subCategoryData.getId());
                            intent.putExtra("title", subCategoryData.getName());
                        }
                        // The next screen is started first, and then a loaded interstitial, if
                        // any, is shown from this activity.
                        startActivity(intent);
                        if (interstitialAd != null) {
                            interstitialAd.show(StaticSubCategoryActivity.this);
                        }
                    }
                });

        viewModel.getFavoriteSubCategory()
                .observe(this, new Observer<SubCategoryData>() {
                    @Override
                    public void onChanged(SubCategoryData subCategoryData) {
                        // The second argument is the list type: 2 for benefits, 1 for states, the
                        // same codes used when seeding. Ids that are neither below 6 nor in the
                        // state list are ignored.
                        if (subCategoryData.getId() < 6) {
                            // The update uses the incoming object itself, not the seed entry.
                            viewModel.updateFavorite(subCategoryData, 2);
                        } else {
                            for (SubCategoryData s : stateSubCategories) {
                                if (s.getId().intValue() == subCategoryData.getId().intValue()) {
                                    viewModel.updateFavorite(subCategoryData, 1);
                                    break;
                                }
                            }
                        }

                    }
                });


        viewModel.getSubCategories()
                .observe(this, subCategoryData -> {
                    // A null or empty result means nothing is stored for this mode yet. The
                    // matching seed list is inserted with its type code (2 for benefits, 1 for
                    // states) instead of being shown, and nothing is displayed until a non-empty
                    // list is observed.
                    if (subCategoryData == null || subCategoryData.isEmpty()) {
                        if (position == 2) {
                            viewModel.insertSubCategories(benefitCategories, 2);
                        } else {
                            viewModel.insertSubCategories(stateSubCategories, 1);
                        }
                    } else {
                        showSubCategories(subCategoryData);
                    }
                });


        MobileAds.initialize(this, StaticSubCategoryActivity::onMobileAdsInitialized);

        // Create the banner ad view.
        adView = new AdView(this);
        // The ad unit id and the size below are both set in onCreate, before onResume calls
        // loadAd, because the ads SDK requires both before a load.
        adView.setAdUnitId(getString(R.string.banner_id));
        binding.adContainer.addView(adView);

        // Size the banner to the screen width.
        AdSize adSize = getAdaptiveBannerSize();
        adView.setAdSize(adSize);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.privacy_favorite, menu);
        // Menu items are handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        switch (item.getItemId()) {

            // Up navigation simply closes this screen rather than building a parent back stack.
            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_fav_action:
                intent = new Intent(this, FavoriteSubCategoryActivity.class);
                // Passes the current mode so the favourites screen works with the same list type.
                intent.putExtra("position", position);
                startActivity(intent);
                break;

            case R.id.menu_store_action:
                // Opens the privacy policy in whatever app handles ACTION_VIEW for the URL.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://app.example/privacy-policy"));
                startActivity(intent);
                break;
        }
        // The favourites and privacy cases break out of the switch and return the superclass
        // result. Only the home case returns true directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list for the current mode on every resume, including after returning from
        // screens started here. Results arrive through the getSubCategories observer registered in
        // onCreate.
        viewModel.loadSubCategories(position);

        // Ads are on by default: only an explicit false stored under "ads" in the private "MyPref"
        // preferences hides the banner container and skips both loads.
        if (getApplicationContext().getSharedPreferences("MyPref", 0).getBoolean("ads", true)) {
            // One request is shared by the banner and the interstitial. A new interstitial is
            // requested on every resume, and each successful load replaces the field.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            InterstitialAd.load(this, getString(R.string.interstatial), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Qualified with the activity because the callback parameter has the
                            // same name as the field.
                            StaticSubCategoryActivity.this.interstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // The callback declares no field of this name, so this clears the
                            // activity's field and the selection observer then skips showing an
                            // ad.
                            interstitialAd = null;
                        }
                    });
        }else {
           binding.adContainer.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

}
