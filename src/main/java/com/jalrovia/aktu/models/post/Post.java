/*
 * Gson model of one post: its id and date, a Title and a Content that both hold rendered HTML, its
 * categories as id and name pairs, and its featured image. ApiInterface returns it from both the
 * post list and the single-post endpoints, and RelatedPostsFragment hands it whole to
 * DetailActivity.
 */
package com.jalrovia.aktu.models.post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A post as returned by the WordPress REST API. */
public class Post {
    private int id;
    private String date;
    private Title title;
    private Content content;
    @SerializedName("categories_detail")
    private List<CategoriesDetailItem> categoriesDetail;
    @SerializedName("better_featured_image")
    private BetterFeaturedImage betterFeaturedImage;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Title getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }

    public List<CategoriesDetailItem> getCategoriesDetail() {
        return categoriesDetail;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }
}
