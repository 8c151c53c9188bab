/*
 * Room database in the file categories.db, holding the Category table and opened lazily as one
 * shared instance.
 */
package com.jalrovia.aktu.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.jalrovia.aktu.database.convertors.CmbConvertor;
import com.jalrovia.aktu.models.category.Category;

/**
 * The categories saved by earlier loads, shown when there is no network.
 */
@Database(entities = {Category.class}, version = 1)
@TypeConverters({CmbConvertor.class})
public abstract class CategoryDatabase extends RoomDatabase {
    private static CategoryDatabase INSTANCE;

    public abstract CategoryDao categoryDao();

    // synchronized, so two first calls cannot build two instances. The application context is used
    // so that the static field holds no activity.
    public static synchronized CategoryDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CategoryDatabase.class, "categories.db").build();
        }
        return INSTANCE;
    }
}
