/*
 * Reuses CategoryAdapter's rows but sends taps to FavoriteViewModel's selected item instead of the
 * category view model's product clicks.
 */
package favorites;

import com.free.food.data.models.CategoryData;

import java.util.List;

import v1.CategoryAdapter;

/**
 * Saved item rows, without a star; a tap selects the item.
 */
public class FavoriteAdapter extends CategoryAdapter {

    private final FavoriteViewModel viewModel;

    public FavoriteAdapter(List<CategoryData> items, FavoriteViewModel viewModel) {
        // Passing true hides each row's star, and no CategoryViewModel is passed because
        // onItemClick is overridden.
        super(items, null, true);
        this.viewModel = viewModel;
    }

    @Override
    protected void onItemClick(CategoryData item) {
        viewModel.getSelectedItem().setValue(item);
    }
}
