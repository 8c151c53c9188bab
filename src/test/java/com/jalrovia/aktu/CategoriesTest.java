/*
 * Tests the Categories page of MainActivity and PostListActivity against the responses from
 * StubServer. openCategories switches the main pager to page 1 and returns its grid. postList
 * starts PostListActivity with an intent and returns the RecyclerView that fills its content. The
 * tests check paging, hiding, refresh, loading saved data offline, and the extras sent when an
 * item is opened.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

public class CategoriesTest extends AppTest {

    /**
     * Page 1 is the Categories tab. Passing false makes the switch happen immediately rather than
     * waiting for a scroll animation.
     */
    static RecyclerView openCategories(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(1, false);
        return activity.findViewById(R.id.categoryRecyclerView);
    }

    @Test
    public void gridPagesCategoriesSkipsHiddenAndOpensPosts() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView grid = openCategories(activity);
        // Item counts show the paging: 9 after the first page, and 11 once scrolling to the end
        // loads the second.
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        // A category titled Sponsored must be left out of the grid.
        assertNull(find(grid, TextView.class, "Sponsored"));
        grid.scrollBy(0, 5000);
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        // A second scroll past the end must add nothing.
        grid.scrollBy(0, 5000);
        pull(activity.findViewById(R.id.categorySwipeRefreshLayout));
        // The pull must reset the grid to page one only, bringing the count back to 9 rather than
        // keeping 11.
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        // After a pull, scrolling to the end loads page 2 again.
        grid.scrollToPosition(0);
        // The grid waits at the top so the next scroll starts there and again reaches the end,
        // which proves the pull reset the paging.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.scrollBy(0, 5000);
        waitFor(() -> grid.getAdapter().getItemCount() == 11);

        grid.scrollToPosition(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent posts = nextStarted();
        assertEquals(PostListActivity.class.getName(), posts.getComponent().getClassName());
        // Every extra is a String, including the count. Category 1 reports 13 posts, the same
        // number HomeTabsTest pages through for that category.
        assertEquals("1", posts.getStringExtra("category"));
        assertEquals("World", posts.getStringExtra("category_name"));
        assertEquals("13", posts.getStringExtra("posts_count"));
        assertTrue(posts.getStringExtra("img_url").endsWith("/img/cat1.png"));
    }

    @Test
    public void withoutNetworkGridShowsSavedCategories() {
        // This first, online run stores the categories that the offline run reads back.
        RecyclerView online = openCategories(start(MainActivity.class, null));
        waitFor(() -> online.getAdapter().getItemCount() == 9);
        MainActivity offline = start(MainActivity.class, null);
        // Null network info makes the app treat itself as offline, and it is set before the page
        // opens so the load takes the saved path.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView grid = openCategories(offline);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertNotNull(find(grid, TextView.class, "World"));
        // The loading view must be hidden even though no request completes.
        assertEquals(View.GONE, offline.findViewById(R.id.loadingView).getVisibility());
        // The saved Cmb2 fields come back through CmbConvertor.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(nextStarted().getStringExtra("img_url").endsWith("/img/cat1.png"));
    }

    static RecyclerView postList(Intent intent) {
        PostListActivity activity = start(PostListActivity.class, intent);
        // The list is taken as the first child of the content root, so PostListActivity's layout
        // must put its RecyclerView there.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void postListShowsPostsOfCategoryOrTag() {
        Intent byCategory = new Intent().putExtra("category", "2").putExtra("category_name", "Politics");
        RecyclerView politics = postList(byCategory);
        // The screen title comes from the category_name extra.
        assertEquals("Politics", ((PostListActivity) politics.getContext()).getTitle().toString());
        waitFor(() -> politics.getAdapter().getItemCount() == 3);
        assertNotNull(find(politics, TextView.class, "Mayor Outlines Plan for Affordable Housing"));

        // A tag id is passed as an int, whereas the category id above is a String.
        RecyclerView analysis = postList(new Intent().putExtra("tag", 202));
        waitFor(() -> analysis.getAdapter().getItemCount() == 8);
        waitFor(() -> analysis.findViewHolderForAdapterPosition(0) != null);
        // This list's items respond to performClick, which skips touch dispatch.
        analysis.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(123, detail.getIntExtra("ARG_POSTID", 0));
    }
}
