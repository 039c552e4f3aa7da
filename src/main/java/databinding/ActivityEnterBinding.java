/*
 * Looks up the enter screen's ad container, remove-ads text, alarm button and categories button
 * once from the root view and exposes all but the categories button. That button is reached only
 * through setCategoryClickHandler, which routes its taps to the handler.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.secondlisting.freestuff.R;

import handlers.CategoryClickHandler;

/**
 * Binding of activity_enter; the categories button calls the bound click handler.
 */
public class ActivityEnterBinding extends BaseBinding {

    public final FrameLayout adContainer;
    public final TextView removeAdsView;
    public final Button alarmButton;
    private final Button categoriesButton;

    public ActivityEnterBinding(DataBindingComponent component, View root) {
        super(component, root);
        adContainer = root.findViewById(R.id.ad_container);
        removeAdsView = root.findViewById(R.id.remove_ads_view);
        alarmButton = root.findViewById(R.id.alarm_button);
        categoriesButton = root.findViewById(R.id.categories_button);
    }

    public void setCategoryClickHandler(CategoryClickHandler categoryClickHandler) {
        // Each call replaces the button's listener, so only the last handler set receives taps,
        // and the handler is called with no arguments.
        categoriesButton.setOnClickListener(view -> categoryClickHandler.onCategoryClick());
    }
}
