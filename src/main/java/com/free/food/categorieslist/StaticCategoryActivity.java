package com.free.food.categorieslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.secondlisting.freestuff.R;

/**
 * The two fixed lists: free items for pickup by state (position 1) and free benefits
 * (position 2).
 */
public class StaticCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_category);
        Toolbar toolbar = findViewById(R.id.static_category_toolbar);
        setTitle(R.string.categories);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }

        String[] titles = getResources().getStringArray(R.array.static_categories);
        ListView list = findViewById(R.id.static_category_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, index, id) -> {
            Intent intent = new Intent(this, StaticSubCategoryActivity.class);
            intent.putExtra("position", index + 1);
            intent.putExtra("title", titles[index]);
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
