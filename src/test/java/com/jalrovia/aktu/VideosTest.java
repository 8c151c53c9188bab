package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VideosTest extends AppTest {

    static String text(RecyclerView list, int position, int id) {
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    static void search(EditText box, String query) {
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Goes to the Videos page and waits for its two playlists. */
    static RecyclerView playlists(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(2, false);
        RecyclerView playlists = activity.findViewById(R.id.playlistsRecyclerView);
        waitFor(() -> playlists.getChildCount() == 2);
        return playlists;
    }

    /** Taps the first playlist and waits for its first page of videos. */
    static RecyclerView openFirst(MainActivity activity, RecyclerView playlists) {
        tap(playlists.getChildAt(0));
        waitFor(() -> activity.findViewById(R.id.playlistVideosRecyclerview) != null);
        RecyclerView videos = activity.findViewById(R.id.playlistVideosRecyclerview);
        waitFor(() -> videos.getAdapter().getItemCount() == 20);
        return videos;
    }

    @Test
    public void playlistsSearchVideosAndPlayer() {
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView playlists = playlists(activity);
        assertEquals("Daily News Roundup", text(playlists, 0, R.id.vl_title));
        assertEquals("23 Videos", text(playlists, 0, R.id.vl_category));
        assertEquals(playlists.getWidth(), playlists.getChildAt(0).getWidth());

        EditText box = activity.findViewById(R.id.playlistSearch);
        search(box, "sport");
        waitFor(() -> playlists.getChildCount() == 1);
        assertEquals("Sports Weekly", text(playlists, 0, R.id.vl_title));
        assertNull(text(playlists, 0, R.id.vl_category));
        search(box, "");
        waitFor(() -> playlists.getChildCount() == 2);

        RecyclerView videos = openFirst(activity, playlists);
        assertEquals("Morning headlines", text(videos, 0, R.id.vl_title));
        videos.scrollBy(0, 20000);
        waitFor(() -> videos.getAdapter().getItemCount() == 23);

        videos.scrollToPosition(0);
        waitFor(() -> videos.findViewHolderForAdapterPosition(0) != null);
        tap(videos.findViewHolderForAdapterPosition(0).itemView);
        Intent player = nextStarted();
        assertEquals(YouTubePlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("vid00000001", player.getStringExtra("videoId"));

        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.playlistVideosRecyclerview) == null);
    }

    /** Detaches and attaches the playlist's videos, as a return from the back stack does, and gives back the new list. */
    static RecyclerView showAgain(MainActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment videos = manager.findFragmentById(R.id.playlistVideosFrame);
        manager.beginTransaction().detach(videos).commitNow();
        manager.beginTransaction().attach(videos).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.playlistVideosRecyclerview);
    }

    @Test
    public void videosPageAgainAfterAFailureAndShowOnceWhenShownAgain() {
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView first = openFirst(activity, playlists(activity));

        String pages = Config.API_BASE_URL;
        Config.API_BASE_URL = "http://127.0.0.1:1/";
        first.scrollBy(0, 20000);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed"));
        Config.API_BASE_URL = pages;
        // The new view keeps its place at the end: back up a little and scroll down again.
        RecyclerView again = showAgain(activity);
        again.scrollBy(0, -500);
        again.scrollBy(0, 20000);
        waitFor(() -> again.getAdapter().getItemCount() == 23);

        RecyclerView last = showAgain(activity);
        for (int i = 0; i < 25; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(23, last.getAdapter().getItemCount());
    }
}
