/*
 * Turns a layout id into the binding object for an inflated view: four layouts get binding classes
 * from the databinding and x1 packages, and every other request yields null or zero. Only the
 * single-view form is mapped; the multi-view form, tag lookup and BR-name lookup return nothing.
 */
package androidx.databinding;

import android.view.View;

import com.secondlisting.freestuff.R;

import databinding.ActivityEnterBinding;
import databinding.ActivityFavoriteBinding;
import x1.ActivityStaticSubCategoryBinding;
import x1.HomeBinding;

/**
 * Maps each bound layout to its binding class; DataBindingUtil loads this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Layout ids are compared one by one, and an id outside these four falls through to the
        // final null.
        if (layoutId == R.layout.activity_enter) {
            return new ActivityEnterBinding(component, view);
        } else if (layoutId == R.layout.activity_favorite) {
            return new ActivityFavoriteBinding(component, view);
        } else if (layoutId == R.layout.activity_home) {
            // activity_home is bound by HomeBinding from package x1, not by a class named after
            // the layout.
            return new HomeBinding(component, view);
        } else if (layoutId == R.layout.activity_static_sub_category) {
            return new ActivityStaticSubCategoryBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
