/*
 * Lets the user pick an hour and minute and, on a button tap, starts the clock app's set-alarm
 * action with that time and the alarm label as its message. Nothing is stored here; the clock app
 * keeps the alarm.
 */
package com.free.food.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.widget.TimePicker;

import com.free.food.ToolbarActivity;
import com.secondlisting.freestuff.R;

/**
 * Picks a time and hands it to the clock app as an alarm.
 */
public class AlarmActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        setupToolbar(R.id.alarm_toolbar, getString(R.string.alarm));

        TimePicker timePicker = findViewById(R.id.alarm_time_picker);
        findViewById(R.id.set_alarm_button).setOnClickListener(view -> {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            // getHour and getMinute read the picker at tap time, so the latest choice is sent; the
            // test sets 7:45 and expects hour 7 and minutes 45.
            intent.putExtra(AlarmClock.EXTRA_HOUR, timePicker.getHour());
            intent.putExtra(AlarmClock.EXTRA_MINUTES, timePicker.getMinute());
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, getString(R.string.alarm));
            startActivity(intent);
        });
    }
}
