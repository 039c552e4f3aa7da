package com.free.food.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.free.food.productdetails.ProductDetailActivity;
import com.secondlisting.freestuff.R;

import factories.ViewModelFactories;
import v1.CategoryAdapter;
import viewmodels.CategoryViewModel;

/**
 * Searches the listings by name and opens a result's page.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.search_toolbar);
        setTitle(R.string.search);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }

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
            if (!text.isEmpty()) {
                viewModel.search(text);
            }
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
