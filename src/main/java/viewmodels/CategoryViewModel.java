/*
 * Pairs the listings server with the local store for the category screens. Server calls run one at
 * a time on a single background thread and post their results to categories. Store calls run on
 * the caller's thread and post the refreshed sub-category list. The adapters write taps into the
 * click live values for screens to observe; onCleared stops the thread and closes the store, so no
 * request may follow it.
 */
package viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.free.food.data.ListingsClient;
import com.free.food.data.LocalStore;
import com.free.food.data.models.CategoryData;
import com.free.food.data.models.SubCategoryData;
import com.secondlisting.freestuff.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the category screens: items from the listings server, the stored sub-category lists
 * and the clicks the adapters post.
 */
public class CategoryViewModel extends AndroidViewModel {

    private final LocalStore store;
    private final ListingsClient client;
    /**
     * A single thread keeps requests in submission order, so a later search's result is posted
     * after an earlier one's.
     */
    private final ExecutorService network = Executors.newSingleThreadExecutor();
    private final MutableLiveData<List<CategoryData>> categories = new MutableLiveData<>();
    private final MutableLiveData<CategoryData> productClicks = new MutableLiveData<>();
    private final MutableLiveData<CategoryData> categoryClicks = new MutableLiveData<>();
    private final MutableLiveData<List<SubCategoryData>> subCategories = new MutableLiveData<>();
    private final MutableLiveData<SubCategoryData> selectedSubCategory = new MutableLiveData<>();
    private final MutableLiveData<SubCategoryData> favoriteSubCategory = new MutableLiveData<>();
    private final MutableLiveData<SubCategoryData> subCategoryClicks = new MutableLiveData<>();

    public CategoryViewModel(Application application) {
        super(application);
        store = new LocalStore(application);
        // The base URL is read from the server_url string resource.
        client = new ListingsClient(application.getString(R.string.server_url));
    }

    public void saveToken(String token) {
        network.execute(() -> {
            try {
                client.saveToken(token);
            } catch (IOException ignored) {
                // The token is sent again on the next start.
            }
        });
    }

    public void fetchCategories(int id) {
        // The id is captured in the lambda, and the request runs later on the network thread.
        postCategories(() -> client.getCategories(id));
    }

    public void search(String text) {
        postCategories(() -> client.search(text));
    }

    /**
     * An unreachable server posts an empty list, so the screens stop loading and keep their rows.
     */
    private void postCategories(Callable<List<CategoryData>> request) {
        network.execute(() -> {
            try {
                // postValue is needed because this runs off the main thread; if two results are
                // posted before the main thread takes them, observers see only the last.
                categories.postValue(request.call());
            } catch (Exception e) {
                // Any failure, including a parse error wrapped as IOException, becomes an empty
                // list rather than an error value.
                categories.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * Saves the item among the favourites of the category it was listed under.
     */
    public void openCategory(CategoryData item, int categoryId) {
        // Runs on the caller's thread; the store replaces an item already saved under this
        // category.
        store.saveFavorite(item, categoryId);
    }

    /**
     * Position 2 is the benefits list (type 2); any other position is the states list (type 1).
     */
    public void loadSubCategories(int position) {
        // The read runs on the caller's thread and the list is posted, so observers get it on the
        // main thread.
        subCategories.postValue(store.getSubCategories(position == 2 ? 2 : 1));
    }

    public void insertSubCategories(List<SubCategoryData> list, int type) {
        store.insertSubCategories(list, type);
        // Re-reading after the insert posts the stored rows, so flags already stored show rather
        // than those in the passed list.
        subCategories.postValue(store.getSubCategories(type));
    }

    public void updateFavorite(SubCategoryData item, int type) {
        // The flag is flipped in the database, not on the item; the fresh read posted next carries
        // the new value, e.g. a stored 0 comes back as favourite.
        store.flipFavorite(type, item.getId());
        subCategories.postValue(store.getSubCategories(type));
    }

    @Override
    protected void onCleared() {
        // Shutdown lets an already queued request finish but rejects new ones.
        network.shutdown();
        store.close();
    }

    public MutableLiveData<List<CategoryData>> getCategories() {
        return categories;
    }

    public MutableLiveData<CategoryData> getProductClicks() {
        return productClicks;
    }

    public MutableLiveData<CategoryData> getCategoryClicks() {
        return categoryClicks;
    }

    public MutableLiveData<List<SubCategoryData>> getSubCategories() {
        return subCategories;
    }

    public MutableLiveData<SubCategoryData> getSelectedSubCategory() {
        return selectedSubCategory;
    }

    public MutableLiveData<SubCategoryData> getFavoriteSubCategory() {
        return favoriteSubCategory;
    }

    public MutableLiveData<SubCategoryData> getSubCategoryClicks() {
        return subCategoryClicks;
    }
}
