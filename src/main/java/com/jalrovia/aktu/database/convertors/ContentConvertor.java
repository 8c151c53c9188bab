/*
 * Room type converters that save a Content column as a JSON string through Gson and rebuild the
 * object from that string when read.
 */
package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrovia.aktu.models.post.Content;

public class ContentConvertor {
    @TypeConverter
    public static Content fromString(String data) {
        return new Gson().fromJson(data, Content.class);
    }

    @TypeConverter
    public static String fromContent(Content content) {
        return new Gson().toJson(content);
    }
}
