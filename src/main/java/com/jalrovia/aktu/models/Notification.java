/*
 * Room entity for a stored notification, one row per instance in the notifications table, with
 * each getter and setter pair backing a column. The id is given by the database on insert, so a
 * new instance is saved with its id left at 0.
 */
package com.jalrovia.aktu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A received push notification, kept in the local database. */
@Entity(tableName = "notifications")
public class Notification {
    /**
     * autoGenerate lets Room pick the key; an int id of 0 on insert counts as unset and is
     * replaced by a generated value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String timestamp;
    private int type;
    private String img;
    /**
     * Kept as a plain int column; nothing here checks that a post with this id exists.
     */
    private int postId;
    private String url;
    private String msgTitle;
    private String msgBody;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}
