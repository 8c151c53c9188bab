package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrovia.aktu.models.category.Cmb2;

/**
 * Room converter pair that stores a Cmb2 as a JSON string.
 */
public class CmbConvertor {
    @TypeConverter
    public static Cmb2 fromString(String value) {
        return new Gson().fromJson(value, Cmb2.class);
    }

    @TypeConverter
    public static String fromCmb2(Cmb2 cmb2) {
        return new Gson().toJson(cmb2);
    }
}
