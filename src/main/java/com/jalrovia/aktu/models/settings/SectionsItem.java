/*
 * Gson model of one section returned by getSections; the JSON keys category_id and post_count map
 * onto the int fields.
 */
package com.jalrovia.aktu.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One home-screen section from the app settings endpoint. */
public class SectionsItem {
    private String title;
    private String image;
    /**
     * A plain int whose values are set by the server; Gson leaves it at 0 when the key is absent.
     */
    private int type;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("post_count")
    private int postCount;
    /**
     * Null when the JSON has no posts array for this section.
     */
    private List<PostsItem> posts;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPostCount() {
        return postCount;
    }

    public List<PostsItem> getPosts() {
        return posts;
    }
}
