/*
 * Shows the videos of one playlist in a vertical RecyclerView, fetching them in pages of 20
 * through a Retrofit API client and appending each page to the list the adapter displays. The
 * playlist ID arrives as a fragment argument set by newInstance and read in onCreate. onCreateView
 * then builds the list and attaches a scroll listener that calls load_more near the end. It also
 * attaches a touch listener that opens YouTubePlayActivity for the tapped video. loadVideos and
 * load_more share NEXT_PAGE_TOKEN and isLoading, so each page is asked for once and paging stops
 * when no token remains.
 */
package com.jalrovia.aktu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovia.aktu.Config;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.YouTubePlayActivity;
import com.jalrovia.aktu.adapters.PlayListVideoAdapter;
import com.jalrovia.aktu.models.playlistvideos.ItemsItem;
import com.jalrovia.aktu.models.playlistvideos.MPlaylistVideos;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.jalrovia.aktu.others.EndlessRecyclerViewScrollListener;
import com.jalrovia.aktu.others.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoListFragment extends Fragment {

    /**
     * An empty token asks for the first page; each response overwrites it with the next page's
     * token, and a null or empty value makes load_more do nothing.
     */
    private String NEXT_PAGE_TOKEN = "";
    /**
     * Set when a request is enqueued and cleared when it ends, so scroll events cannot start a
     * second request for the same page token.
     */
    boolean isLoading;

    PlayListVideoAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used only when the fragment has no arguments; onCreate overwrites it, with null if the
     * bundle lacks the key.
     */
    String PLAYLIST_ID = "PLbMVogVj5nJQDqoiKtMDO1UK33uV-VEE3";

    String searchQuery;

    private String mParam1;
    private String mParam2;
    /**
     * This same list instance is handed to the adapter, so responses add rows just by appending
     * here and notifying, and clicks index into it by position.
     */
    List<ItemsItem> items = new ArrayList<>();
    RecyclerView recyclerView;

    public VideoListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment VideoListFragment.
     */
    public static VideoListFragment newInstance(String param1) {
        // The ID is stored under ARG_PARAM1, the key onCreate reads back, so the value survives
        // the fragment being recreated from its arguments.
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            PLAYLIST_ID = getArguments().getString(ARG_PARAM1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_video_list, container, false);

        // Only a warning; the view is still built, and the request is skipped further down.
        if (PLAYLIST_ID == null) {
            Toast.makeText(getContext(), "Invalid playlist", Toast.LENGTH_SHORT).show();
        }

        recyclerView = v.findViewById(R.id.playlistVideosRecyclerview);

        // The adapter gets the shared items list, not a copy made here, so later addAll calls show
        // up after notifyDataSetChanged.
        adapter = new PlayListVideoAdapter(items, getContext());
        recyclerView.setAdapter(adapter);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutAnimation(animation);
        // Runs the bottom-entry animation at the next layout pass, which covers the first rows
        // when they arrive.
        recyclerView.scheduleLayoutAnimation();

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return R.layout.add_items;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A scroll event while a request is in flight is dropped; a later scroll can try
                // again once isLoading is cleared.
                if (!isLoading) {
                    load_more();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), YouTubePlayActivity.class);
                // The position is used directly as an index into items, which holds rows in the
                // same order the adapter shows them.
                intent.putExtra("videoId", items.get(position).getContentDetails().getVideoId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(getContext(), "CLicked " + position, Toast.LENGTH_SHORT).show();
            }
        }));

        // A null or empty ID makes no request, and the list stays empty. A view made again over
        // rows already loaded asks for nothing; scrolling goes on from the stored token.
        if (PLAYLIST_ID != null && !PLAYLIST_ID.equals("") && items.isEmpty()) {
            loadVideos();
        }

        return v;
    }

    private void setNextPageToken(String token) {
        this.NEXT_PAGE_TOKEN = token;
    }


    private void loadVideos() {

        // Set before the call is enqueued so that scroll events arriving during the network round
        // trip see it.
        isLoading = true;

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Asks for the snippet and contentDetails parts, which carry the titles, descriptions,
        // thumbnails and video IDs used here, 20 items per page starting at the stored token.
        Call<MPlaylistVideos> call = apiInterface.getPlaylistVideos(Config.API_BASE_URL, "YOUR_YOUTUBE_API_KEY",
                Config.CHANNEL_ID, NEXT_PAGE_TOKEN, PLAYLIST_ID, "snippet,contentDetails", 20);

        Log.e("Making Request", "Url: " + call.request().url());

        call.enqueue(new Callback<MPlaylistVideos>() {
            @Override
            public void onResponse(Call<MPlaylistVideos> call, Response<MPlaylistVideos> response) {

                // Cleared before the body is checked, so an empty or unparsed response still lets
                // later scrolls load.
                isLoading = false;
                if (response.body() != null) {
                    // The token is replaced before the items are added; if it comes back null or
                    // empty, load_more stops asking for more.
                    setNextPageToken(response.body().getNextPageToken());

                    if (response.body().getItems() != null) {
                        items.addAll(response.body().getItems());
                    }
                    // Called whenever a body exists, even if it had no items.
                    adapter.notifyDataSetChanged();
                }
                // Only writes each item's fields to the log; it does not change the list.
                if (response.body() != null && response.body().getItems() != null) {
                    for (int j = 0; j <= (response.body().getItems().size() - 1); j++) {
                        Log.i("Title", "onResponse: " + response.body().getItems().get(j).getSnippet().getTitle());
                        Log.i("Description", "onResponse: " + response.body().getItems().get(j).getSnippet().getDescription());
                        Log.i("video_id", "onResponse :" + response.body().getItems().get(j).getContentDetails().getVideoId());
                        Log.i("video_thumb_url", "onResponse" + response.body().getItems().get(j).getSnippet().getThumbnails().getMedium().getUrl());
                    }
                }
            }

            @Override
            public void onFailure(Call<MPlaylistVideos> call, Throwable t) {
                isLoading = false;
                // The token is left unchanged, so the next scroll near the end requests the same
                // page again.
                Toast.makeText(getContext(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void load_more() {

        // Before the first response the token is still empty, so scrolling cannot start a second
        // first-page request; e.g. after page one returns a token, load_more fetches page two.
        if (NEXT_PAGE_TOKEN != null && !NEXT_PAGE_TOKEN.equals("")) {
            Toast.makeText(getContext(), "Loading more posts...", Toast.LENGTH_SHORT).show();
            loadVideos();
        }
    }
}
