/*
 * Room type converters that save an Excerpt column as a JSON string through Gson and rebuild the
 * object from that string when read.
 */
package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrovia.aktu.models.post.Excerpt;

public class ExcerptConvertor {
    @TypeConverter
    public static Excerpt fromString(String data) {
        return new Gson().fromJson(data, Excerpt.class);
    }

    @TypeConverter
    public static String fromExcerpt(Excerpt excerpt) {
        return new Gson().toJson(excerpt);
    }
}
