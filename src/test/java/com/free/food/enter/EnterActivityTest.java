/*
 * Drives EnterActivity, and HomeActivity where a behaviour spans screens, on top of library
 * classes with test hooks. BillingClient.answerNextFlowForTest picks the next purchase answer, and
 * ConsentInformation.setNextForTest picks the consent outcome. The ads switch is the boolean ads
 * in the MyPref preferences, which the tests read through adsOn and preset or clear before
 * building a screen.
 */
package com.free.food.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.free.food.alarm.AlarmActivity;
import com.free.food.categorieslist.HomeActivity;
import com.free.food.categorieslist.StaticCategoryActivity;
import com.google.android.ump.ConsentInformation;
import com.secondlisting.freestuff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    /**
     * Defaults to true, so a missing key counts as ads on, which is the state after the
     * preferences are cleared.
     */
    private static boolean adsOn() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getBoolean("ads", true);
    }

    /**
     * All three must hold: the container is visible, at least one child has been added to it, and
     * the remove-ads button is visible. An empty but visible container fails the check.
     */
    private static boolean bannerShown(EnterActivity activity) {
        View container = activity.findViewById(R.id.ad_container);
        return container.getVisibility() == View.VISIBLE && ((android.view.ViewGroup) container).getChildCount() > 0
                && activity.findViewById(R.id.remove_ads_view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeScreenShowsTitleBannerAndOpensItsScreens() {
        EnterActivity activity = Robolectric.setupActivity(EnterActivity.class);
        assertEquals("Free Stuff for Pickup",
                ((TextView) activity.findViewById(R.id.enter_toolbar_title)).getText().toString());
        assertTrue(bannerShown(activity));

        activity.findViewById(R.id.categories_button).performClick();
        assertEquals(StaticCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.alarm_button).performClick();
        assertEquals(AlarmActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAPaidOrOwnedPurchaseRemovesAds() {
        EnterActivity activity = Robolectric.setupActivity(EnterActivity.class);
        View removeAds = activity.findViewById(R.id.remove_ads_view);
        // No hook is set, so this flow gets the default code 1 and no purchase, and ads must stay
        // on.
        removeAds.performClick();
        assertTrue(adsOn());
        assertTrue(bannerShown(activity));

        // Code 0 makes the billing client hand a one-purchase list to the listener; ads switch off
        // and both ad views hide at once.
        BillingClient.answerNextFlowForTest(0);
        removeAds.performClick();
        assertFalse(adsOn());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.GONE, removeAds.getVisibility());

        // Clearing the preferences restores the ads default, so the next screen starts with ads on
        // again.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().clear().commit();
        activity = Robolectric.setupActivity(EnterActivity.class);
        // With code 7 the billing client passes a null purchase list, so ads must switch off on
        // the response code alone.
        BillingClient.answerNextFlowForTest(7);
        activity.findViewById(R.id.remove_ads_view).performClick();
        assertFalse(adsOn());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void consentRequiredShowsTheFormThenOneBanner() {
        ConsentInformation.setNextForTest(2, false);
        EnterActivity activity = Robolectric.setupActivity(EnterActivity.class);
        assertTrue(bannerShown(activity));
        // Exactly one child: the banner is added once, even on the consent-form path.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void failedConsentRequestStillBuildsTheBanner() {
        ConsentInformation.setNextForTest(0, true);
        assertTrue(bannerShown(Robolectric.setupActivity(EnterActivity.class)));
    }

    @Test
    public void adsOffHidesTheAdViewsOnEveryScreen() {
        // Stored before the screens are built; HomeActivity, built here without an id extra, must
        // hide its container as well.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putBoolean("ads", false).commit();
        EnterActivity activity = Robolectric.setupActivity(EnterActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.remove_ads_view).getVisibility());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void menusShareTheAppAndOpenThePrivacyPage() {
        EnterActivity activity = Robolectric.setupActivity(EnterActivity.class);
        // Robolectric's clickMenuItem hands the item to the activity's options-item handler, as a
        // tap in the menu would.
        shadowOf(activity).clickMenuItem(R.id.menu_share_action);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Free Stuff for Pickup\nhttps://play.google.com/store/apps/details?id=com.secondlisting.freestuff",
                share.getStringExtra(Intent.EXTRA_TEXT));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_store_action);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://policies.example/privacy-policy", privacy.getDataString());
    }
}
