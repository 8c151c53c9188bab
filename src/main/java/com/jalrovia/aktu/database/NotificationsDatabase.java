/*
 * Room database in the file notifications.db, holding the Notification table and opened lazily as
 * one shared instance.
 */
package com.jalrovia.aktu.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrovia.aktu.models.Notification;

/**
 * The notifications received by the app.
 */
@Database(entities = {Notification.class}, version = 1)
public abstract class NotificationsDatabase extends RoomDatabase {
    private static NotificationsDatabase INSTANCE;

    public abstract NotificationsDao notificationsDao();

    // synchronized, so concurrent first calls build only one instance. The application context
    // keeps no activity alive through the static field.
    public static synchronized NotificationsDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), NotificationsDatabase.class, "notifications.db").build();
        }
        return INSTANCE;
    }
}
