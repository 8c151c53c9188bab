/*
 * Model for a site category, filled by Gson from the REST response and also stored as a Room row
 * in the categories table.
 */
package com.jalrovia.aktu.models.category;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A WordPress category, also cached in the local database. */
@Entity(tableName = "categories")
public class Category {
    /**
     * The key is the site's own category id, not a generated one, so the same category always maps
     * to the same row.
     */
    @PrimaryKey
    private int id;
    private String name;
    private int count;
    private Cmb2 cmb2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Cmb2 getCmb2() {
        return cmb2;
    }

    public void setCmb2(Cmb2 cmb2) {
        this.cmb2 = cmb2;
    }
}
