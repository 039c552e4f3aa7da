/*
 * Narrows a sub-category list to the entries flagged favourite and shows them with the shared row
 * layout. It hides the star and reports taps as sub-category clicks rather than selections. The
 * filtered copy is taken once at construction, so later flag changes need a new adapter.
 */
package v1;

import android.view.View;

import androidx.annotation.NonNull;

import com.free.food.data.models.SubCategoryData;

import java.util.ArrayList;
import java.util.List;

import viewmodels.CategoryViewModel;

/**
 * The favourites screen's rows: only the sub-categories marked favourite, without a star; a tap
 * posts a sub-category click.
 */
public class SubCategoryAdapter extends SubCategoryAdapter2 {

    public SubCategoryAdapter(List<SubCategoryData> items, CategoryViewModel viewModel) {
        // The filter runs before the parent stores the list, so positions and the count cover
        // favourites only; e.g. three items with one favourite give one row.
        super(favoritesOf(items), viewModel);
    }

    private static List<SubCategoryData> favoritesOf(List<SubCategoryData> items) {
        List<SubCategoryData> favorites = new ArrayList<>();
        for (SubCategoryData item : items) {
            if (item.isFavorite()) {
                favorites.add(item);
            }
        }
        return favorites;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Hiding the star after the parent binds it overrides the parent's star image, and the
        // star's listener can no longer be tapped.
        holder.star.setVisibility(View.GONE);
    }

    @Override
    protected void onItemClick(SubCategoryData item) {
        viewModel.getSubCategoryClicks().setValue(item);
    }
}
