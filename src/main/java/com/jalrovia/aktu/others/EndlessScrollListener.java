/*
 * Works like EndlessRecyclerViewScrollListener but on a GridLayoutManager, with a threshold of
 * four rows instead of five and no footer handling; it also hands the RecyclerView to onLoadMore.
 */
package com.jalrovia.aktu.others;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the grid is scrolled near its end, again only
 * after the item count has grown since the last call, or after the list was reloaded from its start.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;
    private final GridLayoutManager layoutManager;
    /**
     * currentPage starts at 1, treating the first page as already loaded, so the first onLoadMore
     * asks for page 2.
     */
    private int currentPage = 1, previousTotal;
    private boolean loading;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        // A drop in count, for example from 40 back to 10 after a refresh, restarts paging, so the
        // next load asks for page 2 again.
        if (totalItemCount < previousTotal) {
            // The list was reloaded from its start.
            currentPage = 1;
            loading = false;
        }
        previousTotal = totalItemCount;
        if (!loading && totalItemCount > 0 && dy > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            onLoadMore(++currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
