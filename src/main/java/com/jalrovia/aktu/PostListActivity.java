/*
 * Lists the posts filtered by the category or tag extra and loads more as the list nears its end.
 * Each response appends to posts and to the adapter in the same order, so a tapped row's position
 * finds its post, which opens in DetailActivity. The total page count from the responses limits
 * further loads. Requests run on AsyncTask background threads through one GetRecentPost, whose
 * page is set before each run.
 */
package com.jalrovia.aktu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovia.aktu.models.DummyItem;
import com.jalrovia.aktu.models.post.Post;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.jalrovia.aktu.network.GetRecentPost;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of the category or tag extra, titled by category_name, page by page.
 */
public class PostListActivity extends AppCompatActivity {
    /**
     * Every loaded post in row order, indexed by the click handler.
     */
    private final List<Post> posts = new ArrayList<>();
    private GetRecentPost getRecentPost;
    /**
     * Total pages reported by the latest response. It is 0 until a response arrives, so no further
     * page is requested before then.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("category_name");
        if (name != null) {
            setTitle(name);
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final FastItemAdapter<DummyItem> adapter = new FastItemAdapter<>();
        adapter.withOnClickListener(new OnClickListener<DummyItem>() {
            @Override
            public boolean onClick(View v, IAdapter<DummyItem> a, DummyItem item, int position) {
                startActivity(DetailActivity.intent(PostListActivity.this, posts.get(position)));
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        // "category" comes as a String or an int, "tag" as an int.
        Bundle extras = getIntent().getExtras();
        Object category = extras == null ? null : extras.get("category");
        Object tag = extras == null ? null : extras.get("tag");
        getRecentPost = new GetRecentPost(ApiClient.getClient().create(ApiInterface.class), this);
        // toString() treats a String and an int extra alike, so 12 becomes "12"; a missing extra
        // stays null.
        getRecentPost.setCategory(category == null ? null : category.toString());
        getRecentPost.setTag(tag == null ? null : tag.toString());
        getRecentPost.setOnCompleteListner(new GetRecentPost.Listner() {
            @Override
            public void onSuccessful(List<Post> list, int currentPage, int total) {
                totalPage = total;
                posts.addAll(list);
                for (Post post : list) {
                    adapter.add(new DummyItem(post, PostListActivity.this));
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(PostListActivity.this, "Failed " + error, Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Requests the page after currentPage only if it exists: with totalPage 3,
                // currentPage 2 loads page 3 and currentPage 3 loads nothing.
                if (currentPage + 1 <= totalPage) {
                    load(currentPage + 1);
                }
            }
        });
        load(1);
    }

    /**
     * Sets the page on the one shared GetRecentPost, then runs it in a new AsyncTask, because a
     * task instance can run only once.
     */
    private void load(int page) {
        getRecentPost.setPage(page);
        new sendRequest().execute();
    }

    private class sendRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            getRecentPost.execute();
            return null;
        }
    }
}
