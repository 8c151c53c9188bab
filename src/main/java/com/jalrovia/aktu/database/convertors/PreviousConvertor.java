package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrovia.aktu.models.post.Previous;

/**
 * Room converter pair that stores a Previous as a JSON string.
 */
public class PreviousConvertor {
    @TypeConverter
    public static Previous fromString(String data) {
        return new Gson().fromJson(data, Previous.class);
    }

    @TypeConverter
    public static String fromPrevious(Previous previous) {
        return new Gson().toJson(previous);
    }
}
