/*
 * Callback with no arguments that ActivityEnterBinding calls when its categories button is tapped.
 */
package handlers;

/**
 * Bound to the home screen's categories button.
 */
public interface CategoryClickHandler {

    void onCategoryClick();
}
