package com.jalrovia.aktu.models.post;

/**
 * One of a post's categories from categories_detail, as its id and name.
 */
public class CategoriesDetailItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
