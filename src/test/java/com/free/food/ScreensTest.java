/*
 * Runs two screens under Robolectric and checks what leaves them: the detail screen's toolbar
 * title and the URL handed to its WebView, and the intent the alarm button starts. Robolectric's
 * shadows record loaded URLs and started activities instead of acting on them, so the tests read
 * those records.
 */
package com.free.food;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.AlarmClock;
import android.webkit.WebView;
import android.widget.TimePicker;

import com.free.food.alarm.AlarmActivity;
import com.free.food.productdetails.ProductDetailActivity;
import com.secondlisting.freestuff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void detailScreenLoadsItsLinkUnderItsTitle() {
        // The intent needs no component because buildActivity sets the target class.
        Intent intent = new Intent().putExtra("link", "http://a.example/page").putExtra("title", "Page");
        // setup drives the activity through create, start and resume, so the toolbar and WebView
        // are ready when read.
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertEquals("Page", activity.getSupportActionBar().getTitle().toString());
        WebView webView = activity.findViewById(R.id.product_web_view);
        assertEquals("http://a.example/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void alarmButtonSetsThePickedTimeInTheClockApp() {
        AlarmActivity activity = Robolectric.setupActivity(AlarmActivity.class);
        TimePicker picker = activity.findViewById(R.id.alarm_time_picker);
        picker.setHour(7);
        picker.setMinute(45);
        activity.findViewById(R.id.set_alarm_button).performClick();
        // The clock app never runs; the shadow returns the intent that startActivity received.
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        // -1 is a default that no real hour takes, so a missing extra fails the check instead of
        // passing as 0.
        assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(45, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
    }
}
