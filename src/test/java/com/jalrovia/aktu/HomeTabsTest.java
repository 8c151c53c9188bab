/*
 * Tests the tabs that MainActivity builds on its Home page from saved preferences: tab 0 is Home
 * and each saved entry adds one more. startWithTab saves a single tab and waits until the pager
 * has its adapter. The tests cover paging through a category's posts, an empty category, a failed
 * fetch and rebuilding the screen.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTabsTest extends AppTest {

    static MainActivity startWithTab(String name, int id) {
        // The keys are tab_size, then tab_name_i and tab_id_i for i counting from 0.
        prefs().edit().putInt("tab_size", 1).putString("tab_name_0", name).putInt("tab_id_0", id).commit();
        MainActivity activity = start(MainActivity.class, null);
        // The pager's adapter is set after start, so waiting for it means the tabs exist.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager_main)).getAdapter() != null);
        return activity;
    }

    @Test
    public void savedCategoryTabShowsItsPostsPageByPage() {
        MainActivity activity = startWithTab("World", 1);
        TabLayout tabs = activity.findViewById(R.id.tabLayout_main);
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("World", tabs.getTabAt(1).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager_main)).setCurrentItem(1, false);
        RecyclerView grid = activity.findViewById(R.id.mixedGridRecyclerView);
        FastItemAdapter<?> posts = (FastItemAdapter<?>) grid.getAdapter();
        // getAdapterItemCount counts posts only: 10 after the first page and 13 after the second.
        waitFor(() -> posts.getAdapterItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());

        grid.scrollBy(0, 5000);
        waitFor(() -> posts.getAdapterItemCount() == 13);
        // Past the last page nothing is asked for and no spinner stays.
        grid.scrollBy(0, 5000);
        // getItemCount covers every row the list shows, so a value equal to the 13 posts means no
        // loading row is left. The toast check confirms that no failed request was made.
        waitFor(() -> posts.getItemCount() == 13);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed"));

        grid.scrollToPosition(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(124, detail.getIntExtra("ARG_POSTID", 0));
        // The first post is 124, and its image address is passed along with its id.
        assertTrue(detail.getStringExtra("ARG_IMAGE").endsWith("/img/t124.png"));
    }

    @Test
    public void emptyCategoryShowsNoPostsAndFailureShowsToast() {
        // Category 12 has no posts, so the noPostsFound view must appear.
        MainActivity activity = startWithTab("Opinion", 12);
        ((ViewPager) activity.findViewById(R.id.viewPager_main)).setCurrentItem(1, false);
        waitFor(() -> activity.findViewById(R.id.noPostsFound).getVisibility() == View.VISIBLE);

        // The change lasts only for this test because setUpApp sets the address again. Every load
        // after this point is expected to fail.
        Config.SITE_URL = "http://127.0.0.1:1/";
        MainActivity offline = startWithTab("World", 1);
        // Starting the screen already produces a toast, and reset clears it so the next check sees
        // only the tab's own failure.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        ShadowToast.reset();
        ((ViewPager) offline.findViewById(R.id.viewPager_main)).setCurrentItem(1, false);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed"));
        // The loading view must also be hidden after a failure.
        assertEquals(View.GONE, offline.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void tabsShowAgainWhenTheScreenIsRecreated() {
        prefs().edit().putInt("tab_size", 1).putString("tab_name_0", "World").putInt("tab_id_0", 1).commit();
        // recreate destroys and rebuilds the activity, and the result must be exactly Home plus
        // World: not missing and not doubled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout_main)).getTabCount());
    }
}
