package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrovia.aktu.models.post.Previous;

/**
 * Room converter pair that stores a Previous as a JSON string. The writer is named fromExcerpt but
 * takes a Previous.
 */
public class PreviousConvertor {
    @TypeConverter
    public static Previous fromString(String data) {
        return new Gson().fromJson(data, Previous.class);
    }

    @TypeConverter
    public static String fromExcerpt(Previous content) {
        return new Gson().toJson(content);
    }
}
