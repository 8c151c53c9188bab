/*
 * setListner must be called before execute, since every outcome ends in a listener call. setPage
 * picks the page, and the offset handed back tells the caller where that page's rows begin in the
 * whole list. The database write happens on the calling thread before the main thread is told.
 */
package com.jalrovia.aktu.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrovia.aktu.database.CategoryDatabase;
import com.jalrovia.aktu.models.category.Category;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Fetches one page of the site's categories, saves it for offline use and hands it to the
 * listener on the main thread. execute() blocks, so it runs on a background thread.
 */
public class GetCategories {
    private static final int PER_PAGE = 10;
    private final ApiInterface apiInterface;
    private final Context context;
    private int page = 1;
    private Listner listner;

    public interface Listner {
        void onSuccessful(List<Category> list, int totalPages, int offset);

        void onError(String error);
    }

    public GetCategories(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
        this.context = context;
    }

    public void setListner(Listner listner) {
        this.listner = listner;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void execute() {
        // Index of the page's first row: page 3 gives (3 - 1) * 10 = 20, and page 1 gives 0.
        final int offset = (page - 1) * PER_PAGE;
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            final Response<List<Category>> response = apiInterface.getCategories(page, PER_PAGE).execute();
            if (response.isSuccessful() && response.body() != null) {
                // Runs on the calling thread, which is one reason execute must stay off the main
                // thread; the listener hears of the page only after this write.
                CategoryDatabase.getAppDatabase(context).categoryDao().insertAllCategories(response.body());
                String pages = response.headers().get("X-WP-TotalPages");
                // A missing X-WP-TotalPages header counts as one page, so the caller gets
                // totalPages 1 and stops after the first page.
                final int totalPages = pages == null ? 1 : Integer.parseInt(pages);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listner.onSuccessful(response.body(), totalPages, offset);
                    }
                });
            } else {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status and a 2xx reply with no body both end here, reported as
                        // the status code and its message, for example 404 followed by its reason
                        // text.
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
