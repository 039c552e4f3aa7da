/*
 * Each test feeds rows to a ListingsServer on port 8937 through a temporary tab-separated file,
 * builds the screen under test and polls until its lists or indicators settle. serve starts the
 * server on first use and afterwards only rewrites the file, which lets the refresh test change
 * the data partway through. Rows are read through SubCategoryTest's row, name and count helpers.
 */
package com.free.food.categorieslist;

import static com.free.food.categorieslist.SubCategoryTest.count;
import static com.free.food.categorieslist.SubCategoryTest.name;
import static com.free.food.categorieslist.SubCategoryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.free.food.enter.EnterActivity;
import com.free.food.favorite.FavoriteActivity;
import com.free.food.productdetails.ProductDetailActivity;
import com.free.food.search.SearchActivity;
import com.secondlisting.freestuff.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import listings.ListingsServer;

/**
 * Screens that talk to the listings server, served by the stand-in on the app's loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Null until serve is first called, so tests that never call serve leave no server running.
     */
    private ListingsServer server;
    private Path data;

    /**
     * Lines are joined with newlines and no trailing one, and serve() with no lines writes an
     * empty file. The columns, as these tests use them, are the id a screen asks for, a number,
     * the name and the link.
     */
    private void serve(String... lines) throws IOException {
        if (data == null) {
            data = Files.createTempFile("listings", ".tsv");
            server = new ListingsServer(8937, data);
        }
        Files.write(data, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Stops the server after every test so that the next test's server can bind port 8937.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Checks first, then runs up to 250 rounds of a 20 ms sleep followed by draining the main
     * looper, about 5 s in all, so results posted from background work get delivered. A condition
     * that is already true returns without idling, and one still false at the end fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static HomeActivity home(int id) {
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    @Test
    public void listsTheCategoriesOfAnIdByNameAndRefreshes() throws Exception {
        serve("117\t1\tCouch\thttp://a.example/1", "117\t2\tblanket\thttp://a.example/2",
                "120\t3\tDesk\thttp://a.example/3");
        HomeActivity activity = home(117);
        waitFor(() -> count(activity, R.id.category_list) == 2);
        // Only rows with id 117 are listed, ordered ignoring case: plain String order would put
        // Couch first, since 'C' (67) sorts before 'b' (98).
        assertEquals("blanket", name(row(activity, R.id.category_list, 0)));
        assertEquals("Couch", name(row(activity, R.id.category_list, 1)));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator).getVisibility());

        row(activity, R.id.category_list, 1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://a.example/1", page.getStringExtra("link"));

        // setRefreshing(true) alone does not call the refresh listener, so the test reads
        // SwipeRefreshLayout's private mListener and calls onRefresh itself. Finishing must clear
        // the refreshing state, and books then sorts ahead of Couch.
        serve("117\t1\tCouch\thttp://a.example/1", "117\t4\tbooks\thttp://a.example/4");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("books", name(row(activity, R.id.category_list, 0)));
    }

    @Test
    public void unreachableServerStopsTheLoadingIndicator() throws Exception {
        // There is no serve call, so the request fails; the indicator must still hide, and count
        // reads 0.
        HomeActivity activity = home(117);
        waitFor(() -> activity.findViewById(R.id.loading_indicator).getVisibility() == View.GONE);
        assertEquals(0, count(activity, R.id.category_list));
    }

    @Test
    public void starredItemIsListedAmongTheFavoritesOfItsId() throws Exception {
        serve("117\t1\tCouch\thttp://a.example/1");
        HomeActivity activity = home(117);
        waitFor(() -> count(activity, R.id.category_list) == 1);
        row(activity, R.id.category_list, 0).findViewById(R.id.row_star).performClick();

        // The favorites screen is built after the star tap, so the star must already be stored; a
        // screen for id 120 shows none of it.
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().putExtra("id", 117)).setup().get();
        assertEquals(1, count(favorites, R.id.favorites_list));
        row(favorites, R.id.favorites_list, 0).performClick();
        assertEquals("http://a.example/1", shadowOf(favorites).getNextStartedActivity().getStringExtra("link"));
        assertEquals(0, count(Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().putExtra("id", 120)).setup().get(), R.id.favorites_list));
    }

    @Test
    public void storedTokenReachesTheServerAndAnEmptyOneDoesNot() throws Exception {
        serve();
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the EnterActivity set up next reads this empty token.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("token", "").commit();
        Robolectric.setupActivity(EnterActivity.class);
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("token", "device-1").commit();
        Robolectric.setupActivity(EnterActivity.class);
        // Waits for the first token, then sleeps 200 ms so that a late request carrying the empty
        // token would also arrive; the list must hold exactly one entry.
        waitFor(() -> !server.tokens.isEmpty());
        Thread.sleep(200);
        assertEquals("[device-1]", server.tokens.toString());
    }

    @Test
    public void searchListsMatchingRowsAndAnEmptyTextNone() throws Exception {
        serve("117\t1\tFree Couch\thttp://a.example/1", "120\t2\tcouch cushions\thttp://a.example/2",
                "120\t3\tDesk\thttp://a.example/3");
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        EditText text = activity.findViewById(R.id.search_text);
        // With whitespace-only text, the results list must still be empty after a 200 ms wait and
        // a looper drain.
        text.setText("  ");
        activity.findViewById(R.id.search_button).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(activity, R.id.search_results));

        // Matching ignores case and the id column: COUCH finds rows under 117 and 120 but not
        // Desk.
        text.setText("COUCH");
        activity.findViewById(R.id.search_button).performClick();
        waitFor(() -> count(activity, R.id.search_results) == 2);
        row(activity, R.id.search_results, 1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://a.example/2", page.getStringExtra("link"));
    }
}
