/*
 * newInstance stores count, category and exclude in the fragment arguments, and onCreateView reads
 * them back to configure a GetRecentPost. onCreateView also builds the RecyclerView and its
 * adapter in code, then starts the request off the main thread through sendRequest. The one page
 * returned is appended to a local posts list and to the adapter in the same order, which is what
 * lets a click position find its Post.
 */
package com.jalrovia.aktu.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovia.aktu.DetailActivity;
import com.jalrovia.aktu.adapters.RelatedPostsAdapter;
import com.jalrovia.aktu.models.post.Post;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.jalrovia.aktu.network.GetRecentPost;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of a category's posts, leaving out the post id given as exclude.
 */
public class RelatedPostsFragment extends Fragment {
    /**
     * Set in onCreateView before sendRequest is started, which then reads it from a background
     * thread.
     */
    private GetRecentPost getRecentPost;

    /**
     * The argument keys here must match the ones onCreateView reads back; a null exclude is passed
     * on unchanged to the request.
     */
    public static Fragment newInstance(int count, String category, String exclude) {
        RelatedPostsFragment fragment = new RelatedPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_count", count);
        bundle.putString("arg_category", category);
        bundle.putString("arg_exclude", exclude);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        final List<Post> posts = new ArrayList<>();
        final FastItemAdapter<RelatedPostsAdapter> adapter = new FastItemAdapter<>();
        adapter.withOnClickListener(new OnClickListener<RelatedPostsAdapter>() {
            @Override
            public boolean onClick(View v, IAdapter<RelatedPostsAdapter> a, RelatedPostsAdapter item, int position) {
                // Opens DetailActivity for the tapped post; returning true marks the click as
                // handled.
                startActivity(DetailActivity.intent(getContext(), posts.get(position)));
                return true;
            }
        });
        recyclerView.setAdapter(adapter);

        getRecentPost = new GetRecentPost(ApiClient.getClient().create(ApiInterface.class), getContext());
        getRecentPost.setPerPage(getArguments().getInt("arg_count"));
        getRecentPost.setCategory(getArguments().getString("arg_category"));
        getRecentPost.setExcluded(getArguments().getString("arg_exclude"));
        getRecentPost.setOnCompleteListner(new GetRecentPost.Listner() {
            @Override
            public void onSuccessful(List<Post> list, int currentPage, int totalPage) {
                // The fragment may have detached while the request ran; without a context no row
                // can be built, so the whole page is dropped.
                if (getContext() == null) {
                    return;
                }
                posts.addAll(list);
                for (Post post : list) {
                    adapter.add(new RelatedPostsAdapter(post, getContext()));
                }
            }

            @Override
            public void onError(String error) {
            }
        });
        // GetRecentPost.execute blocks on the network, so it has to run off the main thread; its
        // listener is still called on the main thread.
        new sendRequest().execute();
        return recyclerView;
    }

    private class sendRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            getRecentPost.execute();
            return null;
        }
    }
}
