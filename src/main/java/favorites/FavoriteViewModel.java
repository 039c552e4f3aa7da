/*
 * Owns a LocalStore and exposes two live values: the list loaded for a category id and the item
 * last tapped in FavoriteAdapter. loadFavorites queries the store on the calling thread and posts
 * the result. The store is closed when the view model is cleared.
 */
package favorites;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.free.food.data.LocalStore;
import com.free.food.data.models.CategoryData;

import java.util.List;

/**
 * Serves the favourite items saved under one category id.
 */
public class FavoriteViewModel extends AndroidViewModel {

    private final LocalStore store;
    private final MutableLiveData<List<CategoryData>> favorites = new MutableLiveData<>();
    private final MutableLiveData<CategoryData> selectedItem = new MutableLiveData<>();

    public FavoriteViewModel(Application application) {
        super(application);
        store = new LocalStore(application);
    }

    public void loadFavorites(int categoryId) {
        // postValue lets this run from any thread, and observers receive the list on the main
        // thread.
        favorites.postValue(store.getFavorites(categoryId));
    }

    @Override
    protected void onCleared() {
        store.close();
    }

    public MutableLiveData<List<CategoryData>> getFavorites() {
        return favorites;
    }

    public MutableLiveData<CategoryData> getSelectedItem() {
        return selectedItem;
    }
}
