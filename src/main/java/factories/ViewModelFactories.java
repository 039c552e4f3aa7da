/*
 * Returns a new AndroidViewModelFactory on each call; that factory builds a view model through its
 * constructor that takes an Application.
 */
package factories;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/**
 * The factory for the app's view models, which all take the application.
 */
public class ViewModelFactories {

    public static ViewModelProvider.Factory getInstance(Application application) {
        return new ViewModelProvider.AndroidViewModelFactory(application);
    }
}
