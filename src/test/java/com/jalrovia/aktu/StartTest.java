/*
 * Tests what MainActivity shows on launch: four titled pages, the intro only while preferences
 * lack the seen flag, and pages that keep their loaded content after every page has been visited.
 * It reuses helpers from HomeTabsTest and NotificationsTest.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsFourTitledPages() {
        MainActivity activity = start(MainActivity.class, null);
        // mainTabLayout is the top-level bar, separate from the home page's tabLayout_main.
        TabLayout tabs = activity.findViewById(R.id.mainTabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Home", "Categories", "Videos", "Notifications"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.mainViewPager)).getAdapter().getCount());
        // Because setUpApp stored INTRO_SEEN, launching starts no other screen.
        assertNull(nextStarted());
    }

    @Test
    public void introShowsOnTheFirstStartOnly() {
        // Clearing preferences removes INTRO_SEEN, so this launch counts as the first.
        prefs().edit().clear().commit();
        start(MainActivity.class, null);
        Intent intro = nextStarted();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // Robolectric only records a started intent, so the intro is started here by hand with
        // that intent.
        IntroActivity introActivity = start(IntroActivity.class, intro);
        waitFor(() -> find(introActivity.getWindow().getDecorView(), TextView.class, introActivity.getString(R.string.intro_title_1)) != null);
        ViewPager pages = introActivity.findViewById(R.id.introViewPager);
        // The intro has three pages, and moving to the second must show its body text.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        waitFor(() -> find(introActivity.getWindow().getDecorView(), TextView.class, introActivity.getString(R.string.intro_body_2)) != null);
        // The Done tap finishes the intro, and the second launch below must start nothing, so the
        // flag has been saved.
        tap(introActivity.findViewById(R.id.introDoneButton));
        assertEquals(true, introActivity.isFinishing());
        start(MainActivity.class, null);
        assertNull(nextStarted());
    }

    @Test
    public void pagesKeepTheirContentAfterVisitingEveryPage() {
        // A single stored notification gives the Notifications page a known count of 1.
        NotificationsTest.database().getOpenHelper().getWritableDatabase()
                .execSQL(NotificationsTest.INSERT, new Object[]{"New post", "10:00", 1, null, 121, null, null, null});
        MainActivity activity = HomeTabsTest.startWithTab("World", 1);
        ViewPager pages = activity.findViewById(R.id.mainViewPager);
        // Every page is visited in turn, waiting until the Categories and Notifications pages have
        // loaded.
        pages.setCurrentItem(1, false);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.categoryRecyclerView)).getAdapter().getItemCount() == 9);
        pages.setCurrentItem(2, false);
        pages.setCurrentItem(3, false);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.notificationRecycler)).getAdapter().getItemCount() == 1);

        pages.setCurrentItem(0, false);
        // Returning to Home must still show exactly Home plus World, with no tabs added again.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout_main)).getTabCount());
        waitFor(() -> find(activity.findViewById(R.id.viewPager_main), TextView.class, "Parliament Passes Budget After Late-Night Session") != null);
        pages.setCurrentItem(1, false);
        RecyclerView grid = activity.findViewById(R.id.categoryRecyclerView);
        // Categories must keep its 9 items without reloading on top of them, and its loading view
        // must stay hidden. That view is looked up from the grid's grandparent.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) grid.getParent().getParent()).findViewById(R.id.loadingView).getVisibility());
        pages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, Notifications must still hold one row, not a second copy.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.notificationRecycler)).getAdapter().getItemCount());
    }
}
