/*
 * Looks up the favourites screen's list, progress bar and ad container once from the root view, in
 * the constructor, and exposes them as fields for the screen to fill from code.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.secondlisting.freestuff.R;

import favorites.FavoriteViewModel;

/**
 * Binding of activity_favorite.
 */
public class ActivityFavoriteBinding extends BaseBinding {

    public final RecyclerView favoritesList;
    public final ProgressBar progressBar;
    public final FrameLayout adContainer;

    public ActivityFavoriteBinding(DataBindingComponent component, View root) {
        super(component, root);
        favoritesList = root.findViewById(R.id.favorites_list);
        progressBar = root.findViewById(R.id.progress_bar);
        adContainer = root.findViewById(R.id.ad_container);
    }

    /**
     * Accepts the view model so callers can set it as on any binding; nothing is stored.
     */
    public void setViewModel(FavoriteViewModel viewModel) {
        // The layout binds nothing to the view model.
    }
}
