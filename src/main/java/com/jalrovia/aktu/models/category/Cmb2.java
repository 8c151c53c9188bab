package com.jalrovia.aktu.models.category;

import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper whose only field is filled from the category_fields key of a category's cmb2
 * object.
 */
public class Cmb2 {
    @SerializedName("category_fields")
    private CategoryFields fields;

    public CategoryFields getWordroidFields() {
        return fields;
    }
}
