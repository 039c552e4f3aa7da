/*
 * Binds SubCategoryData to list_row views through CategoryAdapter's holder, drawing the star on or
 * off from each item's flag. Row taps go through the overridable onItemClick, which by default
 * sets the selected sub-category. Star taps set the favourite sub-category, so an observer can
 * flip the stored flag, e.g. with updateFavorite, which posts a fresh list.
 */
package v1;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.food.data.models.SubCategoryData;
import com.secondlisting.freestuff.R;

import java.util.List;

import viewmodels.CategoryViewModel;

/**
 * Sub-category rows with a star showing the favourite flag: a tap selects the row, the star
 * asks to flip the flag.
 */
public class SubCategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter.RowHolder> {

    private final List<SubCategoryData> items;
    /**
     * Protected so subclasses can route taps to other live values of the same view model.
     */
    protected final CategoryViewModel viewModel;

    public SubCategoryAdapter2(List<SubCategoryData> items, CategoryViewModel viewModel) {
        this.items = items;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public CategoryAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryAdapter.RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.RowHolder holder, int position) {
        SubCategoryData item = items.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(view -> onItemClick(item));
        // The star image is set on every bind so a recycled row shows this item's flag, not the
        // previous item's.
        holder.star.setImageResource(item.isFavorite() ? R.drawable.star_on : R.drawable.star_off);
        // The tap does not change the flag itself; the row keeps its old image until a new list is
        // bound.
        holder.star.setOnClickListener(view -> viewModel.getFavoriteSubCategory().setValue(item));
    }

    protected void onItemClick(SubCategoryData item) {
        viewModel.getSelectedSubCategory().setValue(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
