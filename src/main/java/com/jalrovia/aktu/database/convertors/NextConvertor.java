package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrovia.aktu.models.post.Next;

/**
 * Room converter pair that stores a Next as a JSON string.
 */
public class NextConvertor {
    @TypeConverter
    public static Next fromString(String data) {
        return new Gson().fromJson(data, Next.class);
    }

    @TypeConverter
    public static String fromNext(Next next) {
        return new Gson().toJson(next);
    }
}
