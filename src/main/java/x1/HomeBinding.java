/*
 * Finds the home screen's loading indicator, category list, pull-to-refresh wrapper and ad
 * container once from the root view and exposes them as fields. The view model setter takes a
 * CategoryViewModel and keeps nothing, so the screen drives these views from code.
 */
package x1;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.secondlisting.freestuff.R;

import databinding.BaseBinding;
import viewmodels.CategoryViewModel;

/**
 * Binding of activity_home.
 */
public class HomeBinding extends BaseBinding {

    public final ProgressBar loadingIndicator;
    public final RecyclerView categoryList;
    public final SwipeRefreshLayout swipeRefresh;
    public final FrameLayout adContainer;

    public HomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        loadingIndicator = root.findViewById(R.id.loading_indicator);
        categoryList = root.findViewById(R.id.category_list);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        adContainer = root.findViewById(R.id.ad_container);
    }

    public void setViewModel(CategoryViewModel viewModel) {
        // The layout binds nothing to the view model.
    }
}
