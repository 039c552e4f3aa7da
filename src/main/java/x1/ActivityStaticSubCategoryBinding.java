/*
 * Finds the sub-category list and ad container once from the root view and exposes them. The view
 * model setter accepts a CategoryViewModel and keeps nothing, so screens fill the list from code.
 */
package x1;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.secondlisting.freestuff.R;

import databinding.BaseBinding;
import viewmodels.CategoryViewModel;

/**
 * Binding of activity_static_sub_category, shared by the sub-category and favourite
 * sub-category screens.
 */
public class ActivityStaticSubCategoryBinding extends BaseBinding {

    public final RecyclerView subCategoryRecyclerView;
    public final FrameLayout adContainer;

    public ActivityStaticSubCategoryBinding(DataBindingComponent component, View root) {
        super(component, root);
        subCategoryRecyclerView = root.findViewById(R.id.sub_category_recycler_view);
        adContainer = root.findViewById(R.id.ad_container);
    }

    public void setViewModel(CategoryViewModel viewModel) {
        // The layout binds nothing to the view model.
    }
}
