package com.free.food.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.MenuItem;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.secondlisting.freestuff.R;

/**
 * Picks a time and hands it to the clock app as an alarm.
 */
public class AlarmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        Toolbar toolbar = findViewById(R.id.alarm_toolbar);
        setTitle(R.string.alarm);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }

        TimePicker timePicker = findViewById(R.id.alarm_time_picker);
        findViewById(R.id.set_alarm_button).setOnClickListener(view -> {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            intent.putExtra(AlarmClock.EXTRA_HOUR, timePicker.getHour());
            intent.putExtra(AlarmClock.EXTRA_MINUTES, timePicker.getMinute());
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, getString(R.string.alarm));
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
