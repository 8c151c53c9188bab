/*
 * The Videos page, showing the channel's YouTube playlists. On creation it requests up to 50 of
 * the channel's playlists and shows them. Submitting a query in the search box shows up to 25
 * matching playlists instead, and an empty query returns to the channel list. searched is non-null
 * exactly while search results are shown, and the click handler uses it to decide which list a
 * position refers to. A tapped playlist's videos open in playlistVideosFrame on the back stack, so
 * Back returns to the list.
 */
package com.jalrovia.aktu.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovia.aktu.Config;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.adapters.PlayListAdapter;
import com.jalrovia.aktu.models.playlist.ItemsItem;
import com.jalrovia.aktu.models.playlist.MPlaylist;
import com.jalrovia.aktu.models.searchPlaylist.MSearchPlaylist;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.jalrovia.aktu.others.RecyclerTouchListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Videos page: the channel's playlists, a search box for playlists, and a tapped playlist's
 * videos on top (Back returns).
 */
public class PlaylistsFragment extends Fragment {
    /**
     * Sent as the key with both YouTube requests.
     */
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private RecyclerView recyclerView;
    /**
     * The channel's playlists from the first response; null until that response arrives.
     */
    private List<ItemsItem> playlists;
    /**
     * The search results on screen, or null while the channel list is shown.
     */
    private List<com.jalrovia.aktu.models.searchPlaylist.ItemsItem> searched;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        recyclerView = view.findViewById(R.id.playlistsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // A search item carries the playlist id inside its id object, while a channel
                // item's id is the playlist id itself.
                String playlistId = searched != null ? searched.get(position).getId().getPlaylistId()
                        : playlists.get(position).getId();
                // Uses the parent fragment manager, so playlistVideosFrame must belong to this
                // fragment's container. addToBackStack lets Back remove the video list.
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.playlistVideosFrame, VideoListFragment.newInstance(playlistId))
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public void onLongClick(View v, int position) {
            }
        }));
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The full playlists address is built from YOUTUBE_URL, and the request asks for the
        // snippet and contentDetails parts.
        apiInterface.getPlaylists(Config.YOUTUBE_URL + "playlists", API_KEY, Config.CHANNEL_ID, "snippet,contentDetails", 50)
                .enqueue(new Callback<MPlaylist>() {
                    @Override
                    public void onResponse(Call<MPlaylist> call, Response<MPlaylist> response) {
                        // The body may be null on an error status, and the fragment may have
                        // detached before the reply arrives.
                        if (response.body() != null && getContext() != null) {
                            playlists = response.body().getItems();
                            recyclerView.setAdapter(new PlayListAdapter(playlists, getContext()));
                        }
                    }

                    @Override
                    public void onFailure(Call<MPlaylist> call, Throwable t) {
                        Toast.makeText(getContext(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        EditText search = view.findViewById(R.id.playlistSearch);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String query = v.getText().toString().trim();
                // An empty or blank query drops the search and shows the channel list again, with
                // no request.
                if (query.isEmpty()) {
                    searched = null;
                    recyclerView.setAdapter(new PlayListAdapter(playlists, getContext()));
                    return true;
                }
                // Searches only this channel and only playlists, asking for snippet details.
                apiInterface.searchPlaylists(Config.YOUTUBE_URL + "search", API_KEY, Config.CHANNEL_ID, query, "playlist", "snippet", 25)
                        .enqueue(new Callback<MSearchPlaylist>() {
                            @Override
                            public void onResponse(Call<MSearchPlaylist> call, Response<MSearchPlaylist> response) {
                                if (response.body() != null && getContext() != null) {
                                    searched = response.body().getItems();
                                    recyclerView.setAdapter(new PlayListAdapter(searched, getContext(), true));
                                }
                            }

                            @Override
                            public void onFailure(Call<MSearchPlaylist> call, Throwable t) {
                                Toast.makeText(getContext(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                // Returning true marks the editor action as handled.
                return true;
            }
        });
        return view;
    }
}
