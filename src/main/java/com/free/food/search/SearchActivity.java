/*
 * Wires a search box, a results list and the shared CategoryViewModel. A tap on the button sends
 * the trimmed text to search, and the view model posts the results list. Each result tap arrives
 * as a product click, which opens the detail screen with that item's link and name. Both observers
 * are tied to this activity's lifecycle.
 */
package com.free.food.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.free.food.ToolbarActivity;
import com.free.food.productdetails.ProductDetailActivity;
import com.secondlisting.freestuff.R;

import factories.ViewModelFactories;
import v1.CategoryAdapter;
import viewmodels.CategoryViewModel;

/**
 * Searches the listings by name and opens a result's page.
 */
public class SearchActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupToolbar(R.id.search_toolbar, getString(R.string.search));

        // The factory passes the application to the view model's constructor, and the provider
        // keeps the same instance across configuration changes.
        CategoryViewModel viewModel = ViewModelProviders.of(this, ViewModelFactories.getInstance(getApplication()))
                .get(CategoryViewModel.class);
        RecyclerView results = findViewById(R.id.search_results);
        viewModel.getCategories().observe(this,
                dataList -> results.setAdapter(new CategoryAdapter(dataList, viewModel, true)));
        viewModel.getProductClicks().observe(this, categoryData -> {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("link", categoryData.getLink());
            intent.putExtra("title", categoryData.getName());
            startActivity(intent);
        });

        EditText searchText = findViewById(R.id.search_text);
        findViewById(R.id.search_button).setOnClickListener(view -> {
            String text = searchText.getText().toString().trim();
            // Blank or whitespace-only input sends no request.
            if (!text.isEmpty()) {
                viewModel.search(text);
            }
        });
    }
}
