/*
 * Shows one post, found by the id in the fragment's arguments. Two independent requests run at
 * once. The post request fills the title, date, content and image, then adds a related posts
 * fragment for the post's first category. The tags request fills the horizontal tag row. Either
 * request may finish first, and a failed tags request leaves the row empty without a message.
 */
package com.jalrovia.aktu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.adapters.TagsAdapter;
import com.jalrovia.aktu.models.post.Post;
import com.jalrovia.aktu.models.tag.Tag;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;

import java.util.List;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One post: title, date, featured image and content, then its tags and related posts of its
 * first category.
 */
public class PostFragment extends Fragment {
    private static final String ARG_POSTID = "ARG_POSTID";

    /**
     * Arguments survive the fragment being recreated, so the id is kept there rather than in a
     * field.
     */
    public static Fragment newInstance(int postId) {
        PostFragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSTID, postId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        // Expects creation through newInstance, which sets this argument.
        final int postId = getArguments().getInt(ARG_POSTID);
        final TextView title = view.findViewById(R.id.postTitle);
        final TextView date = view.findViewById(R.id.postDate);
        final ImageView image = view.findViewById(R.id.postImage);
        final TextView content = view.findViewById(R.id.postContent);
        RecyclerView tags = view.findViewById(R.id.postTags);
        tags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        final TagsAdapter tagsAdapter = new TagsAdapter(getActivity());
        tags.setAdapter(tagsAdapter);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getPost(postId).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                Post post = response.body();
                // Skips responses with no body, and responses that arrive after the fragment has
                // been removed.
                if (post == null || !isAdded()) {
                    return;
                }
                title.setText(Jsoup.parse(post.getTitle().getRendered()).text());
                date.setText(post.getDate());
                // Compact mode renders the HTML content with a single line break between blocks.
                content.setText(HtmlCompat.fromHtml(post.getContent().getRendered(), HtmlCompat.FROM_HTML_MODE_COMPACT));
                if (post.getBetterFeaturedImage() != null) {
                    Glide.with(PostFragment.this).load(post.getBetterFeaturedImage().getSourceUrl()).into(image);
                }
                if (post.getCategoriesDetail() != null && !post.getCategoriesDetail().isEmpty()) {
                    // Only the first category counts: post 42 in categories 7 and 3 gets
                    // RelatedPostsFragment.newInstance(5, "7", "42").
                    String category = post.getCategoriesDetail().get(0).getId() + "";
                    // The child fragment manager ties the related posts to this fragment's
                    // lifetime.
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.relatedPostsFrame, RelatedPostsFragment.newInstance(5, category, postId + ""))
                            .commit();
                }
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                Toast.makeText(getContext(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Runs alongside the post request; only a non-null body is added to the tags adapter.
        apiInterface.getTags(postId).enqueue(new Callback<List<Tag>>() {
            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                if (response.body() != null) {
                    tagsAdapter.addTagsList(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t) {
            }
        });
        return view;
    }
}
