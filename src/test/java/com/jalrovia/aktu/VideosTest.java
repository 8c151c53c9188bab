package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

public class VideosTest extends AppTest {

    static String text(RecyclerView list, int position, int id) {
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    static void search(EditText box, String query) {
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void playlistsSearchVideosAndPlayer() {
        MainActivity activity = start(MainActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(2, false);
        RecyclerView playlists = activity.findViewById(R.id.playlistsRecyclerView);
        waitFor(() -> playlists.getChildCount() == 2);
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

        tap(playlists.getChildAt(0));
        waitFor(() -> activity.findViewById(R.id.playlistVideosRecyclerview) != null);
        RecyclerView videos = activity.findViewById(R.id.playlistVideosRecyclerview);
        waitFor(() -> videos.getAdapter().getItemCount() == 20);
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
}
