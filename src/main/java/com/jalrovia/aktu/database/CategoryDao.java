/*
 * Room access to the saved categories: a bulk insert and a read of all rows. Callers need a
 * background thread, because the database builder does not allow main-thread queries.
 */
package com.jalrovia.aktu.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrovia.aktu.models.category.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    /**
     * A category whose primary key is already stored is replaced, so saving a reloaded page
     * updates rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCategories(List<Category> categories);

    @Query("SELECT * FROM categories")
    List<Category> getAll();
}
