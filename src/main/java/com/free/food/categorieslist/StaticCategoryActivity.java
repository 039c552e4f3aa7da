/*
 * Shows the static_categories string array as a plain list and opens the sub-category screen for
 * the tapped row. The extras carry a 1-based position and the row's title.
 */
package com.free.food.categorieslist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.free.food.ToolbarActivity;
import com.secondlisting.freestuff.R;

/**
 * The two fixed lists: free items for pickup by state (position 1) and free benefits
 * (position 2).
 */
public class StaticCategoryActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_category);
        setupToolbar(R.id.static_category_toolbar, getString(R.string.categories));

        String[] titles = getResources().getStringArray(R.array.static_categories);
        ListView list = findViewById(R.id.static_category_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, index, id) -> {
            Intent intent = new Intent(this, StaticSubCategoryActivity.class);
            // The list index starts at 0, so row 0 is sent as position 1 (states) and row 1 as
            // position 2 (benefits), the values loadSubCategories maps to stored types.
            intent.putExtra("position", index + 1);
            // The listener captures titles, so the same array backs both the rows and the title
            // extra.
            intent.putExtra("title", titles[index]);
            startActivity(intent);
        });
    }
}
