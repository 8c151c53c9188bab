/*
 * Room type converters that store a list of CategoriesDetailItem as a single JSON string with Gson
 * and parse it back when the row is read.
 */
package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovia.aktu.models.post.CategoriesDetailItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CategoryConvertors {
    @TypeConverter
    public static List<CategoriesDetailItem> fromString(String value) {
        // Without the TypeToken the element type of List is erased at runtime, and Gson would
        // build generic maps instead of CategoriesDetailItem objects.
        Type listType = new TypeToken<ArrayList<CategoriesDetailItem>>(){}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(List<CategoriesDetailItem> list) {
        return new Gson().toJson(list);
    }
}
