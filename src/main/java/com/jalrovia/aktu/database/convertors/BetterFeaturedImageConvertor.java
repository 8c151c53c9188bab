/*
 * Room type converters that store a BetterFeaturedImage column as a JSON string with Gson and
 * parse it back into the object when the row is read.
 */
package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrovia.aktu.models.post.BetterFeaturedImage;

public class BetterFeaturedImageConvertor {
    @TypeConverter
    public static BetterFeaturedImage fromString(String value) {
        return new Gson().fromJson(value, BetterFeaturedImage.class);
    }

    @TypeConverter
    public static String fromBetterFeaturedImage(BetterFeaturedImage image) {
        return new Gson().toJson(image);
    }
}
