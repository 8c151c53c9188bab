/*
 * Declares the Retrofit calls behind the network helpers: posts, a single post, categories, tags
 * and the custom sections endpoint under the site address, plus three YouTube calls that take a
 * full URL. Each method returns an unexecuted Call. GetRecentPost and GetCategories run theirs
 * synchronously with execute on a background thread.
 */
package com.jalrovia.aktu.network;

import com.jalrovia.aktu.models.category.Category;
import com.jalrovia.aktu.models.playlist.MPlaylist;
import com.jalrovia.aktu.models.playlistvideos.MPlaylistVideos;
import com.jalrovia.aktu.models.post.Post;
import com.jalrovia.aktu.models.searchPlaylist.MSearchPlaylist;
import com.jalrovia.aktu.models.settings.SectionsItem;
import com.jalrovia.aktu.models.tag.Tag;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The WordPress site's REST calls and the YouTube Data API calls.
 */
public interface ApiInterface {
    /**
     * Every filter is optional because Retrofit drops a query parameter whose value is null, so a
     * null for categories, tags, search or exclude leaves that filter off the request.
     */
    @GET("wp-json/wp/v2/posts")
    Call<List<Post>> getPosts(@Query("page") int page, @Query("per_page") int perPage,
                              @Query("categories") String categories, @Query("tags") String tags,
                              @Query("search") String search, @Query("exclude") String exclude);

    @GET("wp-json/wp/v2/posts/{id}")
    Call<Post> getPost(@Path("id") int id);

    /**
     * Paged; GetCategories asks for ten per page and reads the page total from the X-WP-TotalPages
     * response header.
     */
    @GET("wp-json/wp/v2/categories")
    Call<List<Category>> getCategories(@Query("page") int page, @Query("per_page") int perPage);

    @GET("wp-json/wp/v2/tags")
    Call<List<Tag>> getTags(@Query("post") int postId);

    @GET("wp-json/aktu/v1/sections")
    Call<List<SectionsItem>> getSections();

    @GET
    Call<MPlaylistVideos> getPlaylistVideos(@Url String url, @Query("key") String key,
                                            @Query("channelId") String channelId,
                                            @Query("pageToken") String pageToken,
                                            @Query("playlistId") String playlistId,
                                            @Query("part") String part,
                                            @Query("maxResults") int maxResults);

    @GET
    Call<MPlaylist> getPlaylists(@Url String url, @Query("key") String key,
                                 @Query("channelId") String channelId, @Query("part") String part,
                                 @Query("maxResults") int maxResults);

    @GET
    Call<MSearchPlaylist> searchPlaylists(@Url String url, @Query("key") String key,
                                          @Query("channelId") String channelId, @Query("q") String query,
                                          @Query("type") String type, @Query("part") String part,
                                          @Query("maxResults") int maxResults);
}
