package com.jalrovia.aktu.models.category;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for extra category fields; the JSON keys category_image and hide_category map onto
 * these two strings, both kept as text.
 */
public class CategoryFields {
    @SerializedName("category_image")
    private String categoryImage;
    @SerializedName("hide_category")
    private String hideCategory;

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getHideCategory() {
        return hideCategory;
    }
}
