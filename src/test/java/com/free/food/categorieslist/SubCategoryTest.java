/*
 * Covers the fixed category screens and their favorites, and provides the row, name and count
 * helpers that HomeActivityTest also imports. row reads a list row by building and binding a fresh
 * view holder rather than finding a laid-out child. That way any position can be reached, and the
 * click listeners set during binding are attached. Favorites written by one screen are checked on
 * newly built screens.
 */
package com.free.food.categorieslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.food.productdetails.ProductDetailActivity;
import com.secondlisting.freestuff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryTest {

    /**
     * Uses view type 0 for every row and a holder that is not attached to the list; clicking its
     * itemView runs the listener the adapter set during binding.
     */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Every row layout must have a TextView with the id row_name.
     */
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.row_name)).getText().toString();
    }

    /**
     * A list whose adapter was never set counts as 0 rather than throwing.
     */
    static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static ActivityController<StaticSubCategoryActivity> open(int position) {
        Intent intent = new Intent().putExtra("position", position).putExtra("title", "list");
        return Robolectric.buildActivity(StaticSubCategoryActivity.class, intent).setup();
    }

    private static Intent tap(Activity activity, int position) {
        row(activity, R.id.sub_category_recycler_view, position).performClick();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoriesScreenOpensTheBenefitsList() {
        StaticCategoryActivity activity = Robolectric.setupActivity(StaticCategoryActivity.class);
        ListView list = activity.findViewById(R.id.static_category_list);
        // Item position 1 must yield position extra 2: the screen passes the tapped position plus
        // one.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaticSubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", 0));
        assertEquals("Free Benefits", intent.getStringExtra("title"));
    }

    @Test
    public void rowsRouteStatesToItemsAndBenefitsToTheirPage() {
        StaticSubCategoryActivity states = open(1).get();
        // Position 1 lists 52 rows, and its row 1 leads to the items screen for id 117.
        assertEquals(52, count(states, R.id.sub_category_recycler_view));
        Intent intent = tap(states, 1);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(117, intent.getIntExtra("id", 0));
        assertEquals("Alaska— Free Items for pickup", intent.getStringExtra("title"));

        StaticSubCategoryActivity benefits = open(2).get();
        // Position 2 lists 6 rows; its last row, row 5, opens a detail page.
        assertEquals(6, count(benefits, R.id.sub_category_recycler_view));
        intent = tap(benefits, 5);
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://free-benefits.com/", intent.getStringExtra("link"));
        assertEquals("FOOD BANK Listings", intent.getStringExtra("title"));
    }

    @Test
    public void starPutsARowOnTheFavoritesScreenAndTakesItOff() {
        ActivityController<StaticSubCategoryActivity> benefits = open(2);
        // Starring row 5 of the position 2 list must put it only on the favorites screen for
        // position 2, not on the one for position 1.
        row(benefits.get(), R.id.sub_category_recycler_view, 5).findViewById(R.id.row_star).performClick();

        Intent intent = new Intent().putExtra("position", 2);
        FavoriteSubCategoryActivity favorites =
                Robolectric.buildActivity(FavoriteSubCategoryActivity.class, intent).setup().get();
        assertEquals(1, count(favorites, R.id.sub_category_recycler_view));
        View favorite = row(favorites, R.id.sub_category_recycler_view, 0);
        assertEquals("FOOD BANK Listings", name(favorite));
        favorite.performClick();
        Intent page = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://aid-portal.example/", page.getStringExtra("link"));
        assertEquals(0, count(Robolectric.buildActivity(FavoriteSubCategoryActivity.class,
                new Intent().putExtra("position", 1)).setup().get(), R.id.sub_category_recycler_view));

        // A second tap on the same star removes the favorite, so a newly built favorites screen
        // for position 2 is empty again.
        row(benefits.get(), R.id.sub_category_recycler_view, 5).findViewById(R.id.row_star).performClick();
        assertEquals(0, count(Robolectric.buildActivity(FavoriteSubCategoryActivity.class, intent).setup().get(),
                R.id.sub_category_recycler_view));
    }
}
