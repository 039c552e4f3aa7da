/*
 * Binds a list of CategoryData to list_row views, showing each name and a star. Row taps go
 * through the overridable onItemClick, which by default sets the view model's product clicks,
 * while star taps always set its category clicks. The list is held as given and is not copied or
 * sorted here.
 */
package v1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.food.data.models.CategoryData;
import com.secondlisting.freestuff.R;

import java.util.List;

import viewmodels.CategoryViewModel;

/**
 * Item rows: a tap posts a product click, the star posts a category click. Search results come
 * from no category, so they get no star.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.RowHolder> {

    private final List<CategoryData> items;
    private final CategoryViewModel viewModel;
    /**
     * True hides the star on every row.
     */
    private final boolean searchResults;

    public CategoryAdapter(List<CategoryData> items, CategoryViewModel viewModel, boolean searchResults) {
        this.items = items;
        this.viewModel = viewModel;
        this.searchResults = searchResults;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CategoryData item = items.get(position);
        holder.name.setText(item.getName());
        // The listener captures the item for this position, so a recycled row reports the item it
        // was last bound to.
        holder.itemView.setOnClickListener(view -> onItemClick(item));
        holder.star.setVisibility(searchResults ? View.GONE : View.VISIBLE);
        // setValue runs on the main thread here because click listeners run there, and observers
        // of category clicks then get the starred item.
        holder.star.setOnClickListener(view -> viewModel.getCategoryClicks().setValue(item));
    }

    /**
     * Subclasses override this to send taps elsewhere, as FavoriteAdapter does.
     */
    protected void onItemClick(CategoryData item) {
        viewModel.getProductClicks().setValue(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A list_row: a name and a star.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final ImageButton star;

        /**
         * The views are found once per holder and reused for every item bound to it.
         */
        public RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.row_name);
            star = view.findViewById(R.id.row_star);
        }
    }
}
