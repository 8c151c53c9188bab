/*
 * On each scroll event it counts the items, leaving out a trailing footer row, and compares that
 * count with the previous one to tell whether the last requested page has arrived. A downward
 * scroll that brings the last visible row within five of the end then asks for the next page.
 */
package com.jalrovia.aktu.others;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the list is scrolled near its end, again only
 * after the item count has grown. A footer row, told by getFooterViewType, is not counted.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    /**
     * currentPage starts at 0, so the first onLoadMore gets page 1; previousTotal holds the count
     * seen on the last scroll event.
     */
    private int currentPage, previousTotal;
    private boolean loading;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * The view type of a footer row, or the given default when the list has none.
     */
    public int getFooterViewType(int defaultNoFooterViewType) {
        // onScrolled passes -1, so without an override only a last row whose view type is -1 is
        // taken for a footer.
        return defaultNoFooterViewType;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        RecyclerView.Adapter<?> adapter = view.getAdapter();
        if (totalItemCount > 0 && adapter != null
                && adapter.getItemViewType(totalItemCount - 1) == getFooterViewType(-1)) {
            totalItemCount--;
        }
        // Example: while loading with previousTotal 20, a scroll that still sees 20 rows keeps
        // waiting, and one that sees 30 clears the flag.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        previousTotal = totalItemCount;
        // dy > 0 limits loads to downward scrolls; with 30 rows and the last visible at position
        // 25, 25 + 5 >= 30 asks for page currentPage + 1.
        if (!loading && totalItemCount > 0 && dy > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            onLoadMore(++currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
