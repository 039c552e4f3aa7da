/*
 * Holds a comparator that puts CategoryData in name order regardless of case, e.g. apple before
 * Banana; names must be non-null.
 */
package w1;

import com.free.food.data.models.CategoryData;

import java.util.Comparator;

/**
 * Orders of the item lists.
 */
public class CategorySorter {

    /**
     * By name, ignoring case.
     */
    public static class CategoryComparator implements Comparator<CategoryData> {

        @Override
        public int compare(CategoryData first, CategoryData second) {
            return first.getName().compareToIgnoreCase(second.getName());
        }
    }
}
