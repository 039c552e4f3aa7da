/*
 * Immutable value for one listed item: its id, its display name and the page link that the detail
 * screen loads.
 */
package com.free.food.data.models;

/**
 * An item listed under a category: a name and the page it links to.
 */
public class CategoryData {

    private final int id;
    private final String name;
    private final String link;

    public CategoryData(int id, String name, String link) {
        this.id = id;
        this.name = name;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
