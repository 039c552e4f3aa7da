/*
 * Holds a state or benefit name and id with a mutable favourite flag that LocalStore reads into
 * and writes from. The flag starts false until setFavorite is called.
 */
package com.free.food.data.models;

/**
 * A state or benefit entry, marked when the user has starred it.
 */
public class SubCategoryData {

    private final String name;
    private final int id;
    private boolean favorite;

    public SubCategoryData(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
