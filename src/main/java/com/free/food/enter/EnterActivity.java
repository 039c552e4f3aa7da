/*
 * Runs the entry screen: it hands a stored token to the category view model, opens the categories
 * and alarm screens, offers a share action, sells a one-time in-app product that removes ads, and
 * shows an adaptive banner once consent allows it. onCreate starts two independent asynchronous
 * chains. The billing connection queries product details into selectedProduct, which onPurchase
 * later uses to launch the purchase flow. The consent info update either loads the consent form or
 * goes straight to loadBannerAd. Purchase results pass through onPurchasesUpdated to consumption
 * and then to the "ads" flag in the "MyPref" preferences, which each of the three banner-building
 * paths reads before requesting an ad.
 */
package com.free.food.enter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.amazon.admob_adapter.APSAdMobCustomBannerEvent;
import com.amazon.device.ads.DTBAdUtil;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.free.food.alarm.AlarmActivity;
import com.free.food.categorieslist.StaticCategoryActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.secondlisting.freestuff.R;

import java.util.Arrays;
import java.util.List;

import databinding.ActivityEnterBinding;
import factories.ViewModelFactories;
import viewmodels.CategoryViewModel;

public class EnterActivity extends AppCompatActivity {

    /**
     * Inflated from activity_enter in onCreate; every billing and consent callback toggles its
     * adContainer and removeAdsView, so it must exist before those callbacks run.
     */
    private ActivityEnterBinding binding;
    /**
     * Null until one of the consent paths builds a banner; each such path replaces it with a fresh
     * AdView.
     */
    private AdView adView;
    /**
     * Assigned in onCreate before the consent update starts, so every consent callback can read
     * its status.
     */
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;


    /**
     * Loaded in onCreate before the consent update is requested, which the banner paths depend on
     * because they read the "ads" key from it; the key defaults to true, so ads show until a
     * purchase stores false.
     */
    private SharedPreferences preferences;

    /**
     * Stays null until product details arrive; while it is null onPurchase does nothing.
     */
    private ProductDetails selectedProduct;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables from
        // resources work on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created as a field so it already exists when onCreate passes it to the billing client
     * builder; every purchase update from the billing flow arrives here.
     */
    private final PurchasesUpdatedListener purchasesListener =
            (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);

    /**
     * Built and connected in onCreate; acknowledgePurchase and onPurchase both use it, so they
     * assume onCreate has run.
     */
    private BillingClient billingClient;


    /**
     * Reached for any purchase update that is not OK or has no list. Only the already-owned code
     * stores the flag and hides the ad views, and every other failure code leaves ads showing.
     */
    private void disableAdsIfOwned(BillingResult billingResult) {
        // 7: item already owned
        if (billingResult.getResponseCode() == 7) {
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // banner path that runs afterwards in the same process already reads false.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ads", false);
            editor.apply();
            binding.adContainer.setVisibility(View.GONE);
            binding.removeAdsView.setVisibility(View.GONE);
        }

    }
    /**
     * Converts the screen width from pixels to dp, because the anchored adaptive banner size takes
     * its width in dp; for example, 1080 px at density 2.625 gives 411 dp after the cast truncates
     * 411.43.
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


    /**
     * Consumes the purchase by its token; the result arrives later in onPurchaseAcknowledged,
     * which is the only place a fresh purchase turns ads off.
     */
    private void acknowledgePurchase(Purchase purchase) {
        ConsumeParams params =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener acknowledgePurchaseResponseListener =
                (billingResult, purchaseToken) -> onPurchaseAcknowledged(billingResult, purchaseToken);

        billingClient.consumeAsync(params, acknowledgePurchaseResponseListener);
    }

    /**
     * Only an OK result stores the ads-off flag and hides the views. Any other code leaves ads on,
     * and nothing here retries the consume.
     */
    private void onPurchaseAcknowledged(BillingResult billingResult, String purchaseToken) {
        // 0: OK
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ads", false);
            editor.apply();
            binding.adContainer.setVisibility(View.GONE);
            binding.removeAdsView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the consent form is dismissed. formError is ignored, and the banner is built
     * only if consent is now obtained.
     */
    private void loadBannerIfAllowed(FormError formError) {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            // The initialization callback ignores its status, and the banner request below is made
            // without waiting for initialization to finish.
            MobileAds.initialize(this, EnterActivity::onAdsInitializedFromConsent);

            // A fresh AdView is created and added to adContainer on every call.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_id));
            AdSize adSize = getAdaptiveAdSize();
            // Builds the extras bundle for the APS custom banner event from the same unit id and
            // adaptive size that the AdView uses, so both ad sources get matching dimensions.
            Bundle extras =
                    DTBAdUtil.createAdMobBannerRequestBundle(
                            getString(R.string.banner_id), adSize.getWidth(), adSize.getHeight());
            adView.setAdSize(adSize);
            binding.adContainer.addView(adView);
            // The AdView is still added to the container when ads are off; only the container is
            // hidden.
            if (preferences.getBoolean("ads", true)) {
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .addCustomEventExtrasBundle(
                                        APSAdMobCustomBannerEvent.class, extras)
                                .build();

                adView.loadAd(adRequest);
                binding.removeAdsView.setVisibility(View.VISIBLE);
            } else {
                binding.adContainer.setVisibility(View.GONE);
                binding.removeAdsView.setVisibility(View.GONE);
            }
        } else {
            // The form is reloaded only while consent is not obtained, as onConsentFormLoaded would
            // build a second banner once it is. It shows the form again while consent is required.
            loadConsentForm();
        }
    }

    /**
     * The form is shown only while consent is required and the banner is built when it is obtained
     * or not required. Any other status does nothing here.
     */
    private void onConsentFormLoaded(ConsentForm consentForm) {
        // Keeps the loaded form in a field, while this call uses its parameter directly.
        this.consentForm = consentForm;
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            // When the form is dismissed, loadBannerIfAllowed checks the status again and either
            // builds the banner or reloads the form.
            consentForm.show(
                    this,
                    this::loadBannerIfAllowed);

        } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
                || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            // Same banner construction as in loadBannerIfAllowed; only the initialization callback
            // differs.
            MobileAds.initialize(this, EnterActivity::onAdsInitializedFromForm);

            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_id));
            AdSize adSize = getAdaptiveAdSize();
            Bundle extras =
                    DTBAdUtil.createAdMobBannerRequestBundle(
                            getString(R.string.banner_id), adSize.getWidth(), adSize.getHeight());
            adView.setAdSize(adSize);
            binding.adContainer.addView(adView);
            if (preferences.getBoolean("ads", true)) {
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .addCustomEventExtrasBundle(
                                        APSAdMobCustomBannerEvent.class, extras)
                                .build();

                adView.loadAd(adRequest);
                binding.removeAdsView.setVisibility(View.VISIBLE);
            } else {
                binding.adContainer.setVisibility(View.GONE);
                binding.removeAdsView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * The list arrives untyped, so each element is cast to Purchase and consumed on its own. An OK
     * result with a null list falls through to disableAdsIfOwned, which does nothing for code 0.
     */
    private void onPurchasesUpdated(BillingResult billingResult, @Nullable List purchases) {
        if (billingResult.getResponseCode() == 0
                && purchases != null) {
            for (Object object : purchases) {
                Purchase purchase = (Purchase) object;
                acknowledgePurchase(purchase);
            }
        } else {
            disableAdsIfOwned(billingResult);
        }
    }

    /**
     * Success callback of the consent info update. If no form is available, this path builds no
     * banner.
     */
    private void onCanRequestAds() {
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm();
        }
    }


    /**
     * Failure callback of the consent info update. It builds the banner without checking consent
     * status and ignores formError.
     */
    private void loadBannerAd(FormError formError) {
        MobileAds.initialize(this, EnterActivity::onAdsInitializedFromLoad);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        AdSize adSize = getAdaptiveAdSize();
        Bundle extras =
                DTBAdUtil.createAdMobBannerRequestBundle(
                        getString(R.string.banner_id), adSize.getWidth(), adSize.getHeight());
        adView.setAdSize(adSize);
        binding.adContainer.addView(adView);
        if (preferences.getBoolean("ads", true)) {
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addCustomEventExtrasBundle(
                                    APSAdMobCustomBannerEvent.class, extras)
                            .build();

            adView.loadAd(adRequest);
            binding.removeAdsView.setVisibility(View.VISIBLE);
        } else {
            binding.adContainer.setVisibility(View.GONE);
            binding.removeAdsView.setVisibility(View.GONE);
        }
    }

    /**
     * Each entry overwrites selectedProduct, so the last one wins; an empty list leaves the
     * previous value, and the query's billing result is not checked.
     */
    private void onProductDetailsResponse(List<ProductDetails> productDetailsList) {
        for (ProductDetails productDetails : productDetailsList) {
            System.out.println("pro   "+productDetails);
            selectedProduct = productDetails;
        }
    }

    /**
     * Returns the view model scoped to the given activity, created through the application-wide
     * factory.
     */
    public static CategoryViewModel getViewModel(@NonNull FragmentActivity activity) {
        return ViewModelProviders
                .of(activity, ViewModelFactories.getInstance(activity.getApplication()))
                .get(CategoryViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is set up first because the billing and consent callbacks started below
        // reference it.
        super.onCreate(savedInstanceState);
        binding =
                DataBindingUtil.setContentView(
                        this,
                        R.layout.activity_enter
                );
        CategoryViewModel viewModel = getViewModel(this);
        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // TextUtils.isEmpty is true for both a missing (null) and an empty token, so saveToken
        // runs only for a stored non-empty value.
        String token = preferences.getString("token", null);
        if(!TextUtils.isEmpty(token))
        {
            viewModel.saveToken(token);
        }
        binding.setCategoryClickHandler(this::openCategories);
        binding.setLifecycleOwner(this);
        // Applies the bound handler and lifecycle owner now rather than on the next frame.
        binding.executePendingBindings();


        setupToolbar();
        billingClient =
                BillingClient.newBuilder(this).setListener(purchasesListener).enablePendingPurchases().build();
        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        // The product is queried only after a successful connection; otherwise
                        // selectedProduct stays null and purchases can't start.
                        if (billingResult.getResponseCode() == 0) {

                            // Asks for a single in-app (one-time) product by its id.
                            QueryProductDetailsParams queryProductDetailsParams =
                                    QueryProductDetailsParams.newBuilder()
                                            .setProductList(
                                                    Arrays.asList(new QueryProductDetailsParams.Product[]{
                                                            QueryProductDetailsParams.Product.newBuilder()
                                                                    .setProductId("removeadfreeforpickup")
                                                                    .setProductType("inapp")
                                                                    .build()}))
                                            .build();

                            billingClient.queryProductDetailsAsync(
                                    queryProductDetailsParams,
                                    (billingResult1, productDetailsList) ->
                                            onProductDetailsResponse(productDetailsList));
                        }

                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });

        binding.alarmButton.setOnClickListener(this::openAlarm);
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Success goes to onCanRequestAds and failure goes to loadBannerAd, so a failed update
        // still shows a banner.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                this::onCanRequestAds,
                this::loadBannerAd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Shares the app name and its store page as plain text; every item still goes on to the
        // superclass handler.
        if (item.getItemId() == R.id.menu_share_action) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(com.amazon.admob_adapter.R.string.app_name) + "\n"+"https://play.google.com/store/apps/details?id=com.secondlisting.freestuff");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // No banner exists until a consent path builds one.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.enter_toolbar);
        TextView titleMessageTextView = toolbar.findViewById(R.id.enter_toolbar_title);


        titleMessageTextView.setText(getString(com.amazon.admob_adapter.R.string.app_name));
        // Clears the activity title before the toolbar becomes the action bar, leaving the custom
        // TextView as the visible title.
        setTitle(null);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)  getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image); //set your icon here
    }


    /**
     * Public with a View argument so the layout can call it on click. The result comes back
     * through purchasesListener, not from this call.
     */
    public void onPurchase(View view) {
        if (selectedProduct != null) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(selectedProduct)
                            .build()});

            BillingFlowParams billingFlowParams =
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

            billingClient.launchBillingFlow(this, billingFlowParams);
        }
    }

    /**
     * The initialization status is not used by any of these three banner paths.
     */
    private static void onAdsInitializedFromConsent(InitializationStatus initializationStatus) {
    }

    private static void onAdsInitializedFromForm(InitializationStatus initializationStatus) {
    }

    private static void onAdsInitializedFromLoad(InitializationStatus initializationStatus) {
    }

    /**
     * Form load errors are dropped, so a failed load leaves no form and no banner.
     */
    private static void onConsentFormError(FormError formError){
    }

    private void openCategories() {
        startActivity(new Intent(this, StaticCategoryActivity.class));

    }

    private void openAlarm(View view) {
        startActivity(new Intent(this, AlarmActivity.class));
    }

    /**
     * Called when a form is available and again after each dismissal without consent. While the
     * status stays REQUIRED, the cycle repeats: load, show, dismiss, reload.
     */
    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                this::onConsentFormLoaded,
                EnterActivity::onConsentFormError);
    }
}
