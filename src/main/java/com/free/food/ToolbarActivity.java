/*
 * Gives subclasses one call that installs a layout Toolbar as the action bar, with a title and a
 * back arrow, and handles that arrow by finishing the screen. Subclasses call setupToolbar after
 * setContentView so that the toolbar id can be found.
 */
package com.free.food;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.secondlisting.freestuff.R;

/**
 * A screen under its own Toolbar, whose up arrow closes it.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    protected void setupToolbar(int toolbarId, CharSequence title) {
        Toolbar toolbar = findViewById(toolbarId);
        // The title is set before setSupportActionBar, so the action bar built from the toolbar
        // starts with it. ScreensTest checks this title on the detail screen.
        setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow reports; other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
