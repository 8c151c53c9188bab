package com.jalrovia.aktu.models.settings;

/**
 * A post as listed inside a home-screen section, with only id, title and image rather than a full
 * Post.
 */
public class PostsItem {
    private int id;
    private String title;
    private String img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
