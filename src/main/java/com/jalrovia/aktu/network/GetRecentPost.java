/*
 * The setters fill in the query before execute is called. Each filter left unset stays null and is
 * dropped from the request, while perPage and page default to 10 and 1. The page number is
 * captured at the start of execute and echoed back together with the server's page total. That
 * lets a caller paging through results tell which page arrived and whether more remain.
 */
package com.jalrovia.aktu.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrovia.aktu.models.post.Post;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Fetches one page of the site's posts, filtered by the values set, and hands it to the listener
 * on the main thread. execute() blocks, so it runs on a background thread.
 */
public class GetRecentPost {
    private final ApiInterface apiInterface;
    private int perPage = 10, page = 1;
    /**
     * All null until set; Retrofit leaves null values out of the query string.
     */
    private String category, tag, search, excluded, tempdata;
    private Listner listner;

    public interface Listner {
        void onSuccessful(List<Post> posts, int currentPage, int totalPage);

        void onError(String error);
    }

    public GetRecentPost(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Null, empty or "0" means posts of every category.
     */
    public void setCategory(String category) {
        // Any other value, such as "5" or "3,7", is sent to the server unchanged.
        this.category = category == null || category.isEmpty() || category.equals("0") ? null : category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setExcluded(String excluded) {
        this.excluded = excluded;
    }

    public void setTempdata(String tempdata) {
        this.tempdata = tempdata;
    }

    public void setOnCompleteListner(Listner listner) {
        this.listner = listner;
    }

    public void execute() {
        // Copied before the request, so the page echoed to the listener is the one actually asked
        // for even if setPage is called meanwhile.
        final int currentPage = page;
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            final Response<List<Post>> response = apiInterface
                    .getPosts(currentPage, perPage, category, tag, search, excluded).execute();
            if (response.isSuccessful() && response.body() != null) {
                String pages = response.headers().get("X-WP-TotalPages");
                // Without the X-WP-TotalPages header the result is taken as the only page, so a
                // caller comparing currentPage with totalPage stops at 1.
                final int totalPage = pages == null ? 1 : Integer.parseInt(pages);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listner.onSuccessful(response.body(), currentPage, totalPage);
                    }
                });
            } else {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Covers both a non-2xx status and a 2xx reply with no body; the error
                        // text is the status code followed by the message.
                        listner.onError(response.code() + " " + response.message());
                    }
                });
            }
        } catch (IOException e) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listner.onError(e.toString());
                }
            });
        }
    }
}
