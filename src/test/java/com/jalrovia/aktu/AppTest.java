/*
 * Base class for the Robolectric UI tests. Before each test it starts StubServer and points
 * Config's site, YouTube and playlist addresses at the base it returns. It also clears
 * MainApplication's main-fragment flag and the cached database instances, and marks the intro as
 * seen. Subclasses start activities with start and use waitFor to run the main looper until
 * network or database results reach the views. They locate views with find, send input with tap or
 * pull, and read launched screens back through nextStarted.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrovia.aktu.database.CategoryDatabase;
import com.jalrovia.aktu.database.NotificationsDatabase;
import com.jalrovia.stub.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Shared set-up: the stand-in server, a fresh process state, and helpers to wait, find and tap.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpApp() throws Exception {
        String base = StubServer.start();
        Config.SITE_URL = base;
        // YOUTUBE_URL is derived from the base, and API_BASE_URL is derived from YOUTUBE_URL, so
        // these lines must run in this order. For a base B, the playlist address becomes
        // "Byoutube/v3/playlistItems".
        Config.YOUTUBE_URL = base + "youtube/v3/";
        Config.API_BASE_URL = Config.YOUTUBE_URL + "playlistItems";
        // The static flag outlives a single test, so it is reset here to keep an earlier test's
        // value from carrying over.
        MainApplication.isMainFragmentLoaded = false;
        // Clearing each class's static INSTANCE field by reflection stops a database object cached
        // by an earlier test from being reused.
        for (Class<?> database : new Class<?>[]{CategoryDatabase.class, NotificationsDatabase.class}) {
            java.lang.reflect.Field instance = database.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // With INTRO_SEEN set, activities open on their normal screens. commit writes
        // synchronously, so the flag is stored before any activity reads it.
        prefs().edit().putBoolean(IntroActivity.INTRO_SEEN, true).commit();
    }

    /**
     * This is the app's own preference file, which holds the intro flag and the saved home tabs.
     */
    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
    }

    /**
     * setup takes the activity through create, start, resume and visible, so its views are laid
     * out when it returns.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is measured on the wall clock because replies arrive on background threads
        // in real time while the main looper stays paused.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs every task posted to the main thread, so callbacks from background work
            // reach the views before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
        // On timeout, one last check fails the test with "timed out" instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first view under root, in drawing order, whose type and text match (text may be null). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // Only shown views match, so GONE views and views under hidden parents are skipped. A null
        // text accepts any view of the type; a given text must equal a TextView's text exactly,
        // and a Button qualifies because it is a TextView.
        if (type.isInstance(root) && root.isShown() && (text == null
                || (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)))) {
            return type.cast(root);
        }
        // The search is depth-first in child-index order, so the first match in that order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the middle of a view, sent through its window. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is in window coordinates, which root dispatch expects. For example, a 200
        // by 60 view at (100, 40) is tapped at (200, 70).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // A down and an up at the same point 50 ms apart read as a click through real touch
        // handling, unlike performClick.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Android posts the resulting click, so idling lets it run before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a pull on a SwipeRefreshLayout ends in: its refresh listener's call. */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // getDeclaredField throws if the private field name changes in the library, which is why
        // the method declares ReflectiveOperationException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static Intent nextStarted() {
        // Each call removes and returns the oldest recorded start, or null when there is none, so
        // repeated calls read starts in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
