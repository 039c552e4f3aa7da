/*
 * Keeps two SQLite tables in free_stuff.db: sub_category rows keyed by type and id with a 0/1
 * favourite flag, and favorite_item rows keyed by category id and item id. Readers order by rowid,
 * so lists come back in the order rows were stored. Each call gets the database it needs through
 * the helper, and the owner closes the helper when done.
 */
package com.free.food.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.free.food.data.models.CategoryData;
import com.free.food.data.models.SubCategoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's own data: the sub-category lists by type (1 states, 2 benefits) with their
 * favourite flags, and the items saved as favourites under a category id.
 */
public class LocalStore extends SQLiteOpenHelper {

    public LocalStore(Context context) {
        // Version 1 is the only schema; onCreate runs when the database file does not yet exist.
        super(context, "free_stuff.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The compound key lets the same id appear once under each type, so a state and a benefit
        // may share an id.
        db.execSQL("CREATE TABLE sub_category (type INTEGER, id INTEGER, name TEXT, favorite INTEGER,"
                + " PRIMARY KEY (type, id))");
        db.execSQL("CREATE TABLE favorite_item (category_id INTEGER, id INTEGER, name TEXT, link TEXT,"
                + " PRIMARY KEY (category_id, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<SubCategoryData> getSubCategories(int type) {
        List<SubCategoryData> list = new ArrayList<>();
        // Try-with-resources closes the cursor. Columns are read by their position in the SELECT:
        // 0 name, 1 id, 2 favourite.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name, id, favorite FROM sub_category WHERE type = ? ORDER BY rowid",
                new String[]{String.valueOf(type)})) {
            while (cursor.moveToNext()) {
                SubCategoryData item = new SubCategoryData(cursor.getString(0), cursor.getInt(1));
                // Only a stored 1 counts as favourite; 0 or any other value reads as false.
                item.setFavorite(cursor.getInt(2) == 1);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Rows already stored keep their favourite flag.
     */
    public void insertSubCategories(List<SubCategoryData> list, int type) {
        SQLiteDatabase db = getWritableDatabase();
        for (SubCategoryData item : list) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("id", item.getId());
            values.put("name", item.getName());
            values.put("favorite", item.isFavorite() ? 1 : 0);
            // CONFLICT_IGNORE skips a row whose (type, id) already exists, so re-inserting a
            // fetched list neither duplicates rows nor changes the stored names.
            db.insertWithOnConflict("sub_category", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void flipFavorite(int type, int id) {
        // 1 - favorite turns 0 into 1 and 1 into 0 in one statement, so no read is needed first;
        // an unknown (type, id) changes nothing.
        getWritableDatabase().execSQL("UPDATE sub_category SET favorite = 1 - favorite WHERE type = ? AND id = ?",
                new Object[]{type, id});
    }

    public void saveFavorite(CategoryData item, int categoryId) {
        ContentValues values = new ContentValues();
        values.put("category_id", categoryId);
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("link", item.getLink());
        // CONFLICT_REPLACE deletes an item already saved under the same category and inserts it
        // again, so re-saving refreshes its name and link and gives it a new rowid, which moves it
        // to the end of getFavorites.
        getWritableDatabase().insertWithOnConflict("favorite_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<CategoryData> getFavorites(int categoryId) {
        List<CategoryData> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, name, link FROM favorite_item WHERE category_id = ? ORDER BY rowid",
                new String[]{String.valueOf(categoryId)})) {
            while (cursor.moveToNext()) {
                list.add(new CategoryData(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}
