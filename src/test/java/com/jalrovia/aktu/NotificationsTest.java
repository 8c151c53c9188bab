/*
 * Tests the Notifications page, which lists rows stored in NotificationsDatabase and acts on each
 * by its type. openNotifications writes three rows straight into the notifications table with SQL
 * (type 1 a post, 2 a link, 3 a message), then opens page 3 and waits for three rows. storedTitles
 * reads the table back in id order so a test can check which row a swipe removed.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.jalrovia.aktu.database.NotificationsDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class NotificationsTest extends AppTest {

    /**
     * The columns are listed in this order, and every Object array passed with this statement
     * follows it.
     */
    static final String INSERT = "INSERT INTO notifications (title, timestamp, type, img, postId, url, msgTitle, msgBody)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

    static NotificationsDatabase database() {
        // Because the app's own accessor is used, after setUpApp's reset this is the same instance
        // the screens use.
        return NotificationsDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    static RecyclerView openNotifications() {
        // A post row carries postId 121 and no url.
        database().getOpenHelper().getWritableDatabase().execSQL(INSERT, new Object[]{"New post", "10:00", 1, null, 121, null, null, null});
        database().getOpenHelper().getWritableDatabase().execSQL(INSERT, new Object[]{"A link", "11:00", 2, null, 0, "https://example.com/news", null, null});
        database().getOpenHelper().getWritableDatabase().execSQL(INSERT, new Object[]{"A message", "12:00", 3, null, 0, null, "Hello", "Body text"});
        MainActivity activity = start(MainActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(3, false);
        RecyclerView list = activity.findViewById(R.id.notificationRecycler);
        // getChildCount counts rows that have been laid out, so this wait also waits for layout.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    static String storedTitles() {
        StringBuilder titles = new StringBuilder();
        try (Cursor cursor = database().getOpenHelper().getReadableDatabase().query("SELECT title FROM notifications ORDER BY id")) {
            while (cursor.moveToNext()) {
                titles.append(cursor.getString(0)).append(';');
            }
        }
        return titles.toString();
    }

    static TextView row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listShowsRowsAndSwipeDeletes() throws Exception {
        RecyclerView list = openNotifications();
        // The last inserted row, "A message", comes first.
        assertEquals("A message", row(list, 0, R.id.notificationTitle).getText().toString());
        assertEquals("12:00", row(list, 0, R.id.notificationTime).getText().toString());
        // The type label reads Message, Link and Post for types 3, 2 and 1.
        assertEquals("Message", row(list, 0, R.id.notificationType).getText().toString());
        assertEquals("Link", row(list, 1, R.id.notificationType).getText().toString());
        assertEquals("Post", row(list, 2, R.id.notificationType).getText().toString());

        View first = list.getChildAt(0);
        // The finger starts 10 px from the row's right edge, halfway down.
        float y = first.getHeight() / 2f, x = first.getWidth() - 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of the width each, 10 ms apart, end 10 px left of the list. For a
        // 320 px row, each move shifts 32 px.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x - i * first.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 0, y, 0));
        // Two seconds of looper time let the swipe-away animation finish and the delete run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The swiped row must be gone from both the adapter and the table, leaving the other two
        // titles in id order.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && storedTitles().equals("New post;A link;"));

        // This row is inserted after the list has loaded, so only a refresh can show it.
        database().getOpenHelper().getWritableDatabase().execSQL(INSERT, new Object[]{"Later", "13:00", 1, null, 102, null, null, null});
        // The list's parent is the page's SwipeRefreshLayout.
        pull((SwipeRefreshLayout) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Later", row(list, 0, R.id.notificationTitle).getText().toString());
    }

    @Test
    public void tapActsByType() {
        RecyclerView list = openNotifications();
        // Clicking a message row opens a dialog that shows its msgBody.
        list.getChildAt(0).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "Body text"));
        // Clicking a link row opens WebViewActivity with the row's url as the URL extra.
        list.getChildAt(1).performClick();
        Intent link = nextStarted();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://example.com/news", link.getStringExtra("URL"));
        // Clicking a post row opens DetailActivity with the row's postId.
        list.getChildAt(2).performClick();
        Intent post = nextStarted();
        assertEquals(DetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(121, post.getIntExtra("ARG_POSTID", 0));
    }
}
