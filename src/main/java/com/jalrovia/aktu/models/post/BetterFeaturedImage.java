/*
 * Gson model for a post's better_featured_image object, giving the full image URL from source_url
 * and the post_thumbnail value.
 */
package com.jalrovia.aktu.models.post;

import com.google.gson.annotations.SerializedName;

public class BetterFeaturedImage {
    @SerializedName("source_url")
    private String sourceUrl;
    @SerializedName("post_thumbnail")
    private String postThumbnail;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getPostThumbnail() {
        return postThumbnail;
    }
}
