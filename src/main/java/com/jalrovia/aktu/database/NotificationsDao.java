/*
 * Room access to stored notifications: read all with the highest id first, and delete one.
 */
package com.jalrovia.aktu.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;

import com.jalrovia.aktu.models.Notification;

import java.util.List;

@Dao
public interface NotificationsDao {
    @Query("SELECT * FROM notifications ORDER BY id DESC")
    List<Notification> getAll();

    /**
     * Room finds the row to delete by the notification's primary key.
     */
    @Delete
    void deleteNotification(Notification notification);
}
