/*
 * Room type converters that store a Title as its rendered string alone, and on read wrap that
 * string in a new Title with only rendered set.
 */
package com.jalrovia.aktu.database.convertors;

import androidx.room.TypeConverter;

import com.jalrovia.aktu.models.post.Title;

public class TitleConvertor {
    @TypeConverter
    public static Title fromString(String rendered) {
        Title title = new Title();
        title.setRendered(rendered);
        return title;
    }

    @TypeConverter
    public static String fromTitle(Title title) {
        return title.getRendered();
    }
}
