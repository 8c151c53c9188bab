/*
 * Shows posts in a two-column grid where every fifth cell spans both columns, loading them page by
 * page through GetRecentPost. The arguments from newInstance set the category, search, exclusion,
 * forced-load flag and an optional fixed post count. With no count, an endless-scroll listener
 * requests further pages until totalPage is passed. Each request runs in the sendRequest task, and
 * the listener set in onCreateView appends results to both postList and the adapter, so grid
 * positions match postList indexes. The first load starts at once when forced, or else on the
 * first visible user hint, and tapping a cell opens DetailActivity with a shared image transition.
 */
package com.jalrovia.aktu.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.jalrovia.aktu.DetailActivity;
import com.jalrovia.aktu.ItemOffsetDecoration;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.models.GridItem;
import com.jalrovia.aktu.models.post.Post;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.jalrovia.aktu.network.GetRecentPost;

import java.util.ArrayList;
import java.util.List;

public class MixedGridFragment extends Fragment {

    // Arguments
    private String category, exclude, searchQuery;
    private int id;
    private boolean loadForceFully;
    /**
     * Fixed number of posts per request, read from arg_count; it stays 0 when the five-argument
     * factory was not used, and 0 means paged endless loading.
     */
    private int postsCount;

    // Others
    private String mParam1, mParam2;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayout loadingView;
    /**
     * Public so the generated binding can assign it; shown only when a successful load leaves
     * postList empty.
     */
    @BindView(R.id.noPostsFound) public LinearLayout noPostsLayout;

    /**
     * Holds every post added so far in display order; the click handler indexes it by grid
     * position.
     */
    private List<Post> postList = new ArrayList<>();
    /**
     * Pages are counted from 1; onLoadMore advances this before each further request.
     */
    private int currentPageNo = 1;
    /**
     * Set from each successful response, and 0 until the first one arrives.
     */
    private int totalPage;

    private GetRecentPost getRecentPost;

    /**
     * Second adapter placed after the grid items, holding only the loading spinner while a further
     * page is requested.
     */
    private ItemAdapter footerAdapter;
    private FastItemAdapter<GridItem> fastItemAdapter;

    /**
     * Static, so shared by all instances; each successful load overwrites it with the root view's
     * measured height.
     */
    public static int height = 515;

    public MixedGridFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves arg_count unset, so onCreate reads 0 and the fragment pages endlessly with the
     * default page size.
     */
    public static MixedGridFragment newInstance(String category, String search, String exclude,
                                                boolean force) {

        MixedGridFragment mixedGridFragment = new MixedGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_category", category);
        bundle.putString("arg_exclude", exclude);
        bundle.putString("arg_search", search);
        bundle.putBoolean("arg_force", force);
        mixedGridFragment.setArguments(bundle);
        return mixedGridFragment;
    }

    /**
     * A non-zero count fixes the page size and turns off endless scrolling; passing 0 behaves like
     * the other factory.
     */
    public static MixedGridFragment newInstance(int count, String category,
                                                String search, String exclude,
                                                boolean force) {
        MixedGridFragment mixedGridFragment = new MixedGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_category", category);
        bundle.putString("arg_exclude", exclude);
        bundle.putString("arg_search", search);
        bundle.putBoolean("arg_force", force);
        bundle.putInt("arg_count", count);
        mixedGridFragment.setArguments(bundle);
        return mixedGridFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the query fields stay null and loading is never forced.
        if (getArguments() != null) {
            category = getArguments().getString("arg_category");
            exclude = getArguments().getString("arg_exclude");
            searchQuery = getArguments().getString("arg_search");
            loadForceFully = getArguments().getBoolean("arg_force");
            postsCount = getArguments().getInt("arg_count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_mixed_grid, container, false);
        // Must run before the success listener can use noPostsLayout, which this call assigns.
        ButterKnife.bind(this, root);

        recyclerView = root.findViewById(R.id.mixedGridRecyclerView);
        loadingView = root.findViewById(R.id.loadingView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 5 and 10 span both columns, while positions 1 to 4 fill two rows of
                // two; the footer spinner's position is counted the same way.
                int realPos = position % 5;
                return (realPos == 0)? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        // Adding footer
        footerAdapter = ItemAdapter.items();
        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);
        // Order 1 keeps the footer after the grid items.
        fastItemAdapter.addAdapter(1, footerAdapter);
        fastItemAdapter.withOnClickListener(new OnClickListener<GridItem>() {
            @Override
            public boolean onClick(View v, IAdapter<GridItem> adapter, GridItem item, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // Position works as a postList index because posts are added to postList and to
                // the adapter in the same order.
                intent.putExtra("ARG_POSTID", postList.get(position).getId());
                intent.putExtra("ARG_IMAGE",
                        postList.get(position).getBetterFeaturedImage().getPostThumbnail());
                intent.putExtra("ARG_TITLE", postList.get(position).getTitle().getRendered());
                intent.putExtra("ARG_DATESTRING", postList.get(position).getDate());

                // The tapped cell's gridImage becomes the shared element under the name featImg.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(getActivity(),
                                v.findViewById(R.id.gridImage), "featImg");
                startActivity(intent, activityOptionsCompat.toBundle());

                return true;
            }
        });

        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int currentPage) {

                // The spinner is shown first and removed again if the page counter has passed
                // totalPage, so at most one spinner item exists.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));
                currentPageNo++;
                if (currentPageNo <= totalPage) {
                    new sendRequest().execute();
                } else {
                    footerAdapter.clear();
                }
            }
        };
        // Endless scrolling is attached only when no fixed count was given.
        if (postsCount == 0) {
            recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        }
        ItemOffsetDecoration itemOffsetDecoration =
                new ItemOffsetDecoration(getContext(), R.dimen.grid_magin);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        recyclerView.setAdapter(fastItemAdapter);

        // Setup the retrofit
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getRecentPost = new GetRecentPost(apiInterface, getContext());
        if (postsCount != 0) {
            getRecentPost.setPerPage(postsCount);
        }
        getRecentPost.setOnCompleteListner(new GetRecentPost.Listner() {
            @Override
            public void onSuccessful(List<Post> posts, int currentPage, int totalPage) {

                // Qualified with the outer class because the parameter shadows the field.
                MixedGridFragment.this.totalPage = totalPage;
                footerAdapter.clear();

                postList.addAll(posts);
                // Checks the cumulative list, so the empty view appears only when nothing has
                // loaded at all, not when a later page is empty.
                if (postList.size() <= 0) {
                    // Show that no posts found.
                    noPostsLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < posts.size(); i++) {
                    fastItemAdapter.add(new GridItem(posts.get(i), getContext()));
                }
                loadingView.setVisibility(View.GONE);
                // Posted so the height is read after the next layout pass has measured the new
                // items.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        height = root.getMeasuredHeight();
                    }
                });
            }

            @Override
            public void onError(String error) {
                // On error a toast is shown, and the loading view and footer spinner are removed.
                loadingView.setVisibility(View.GONE);
                footerAdapter.clear();
                Toast.makeText(getContext(), "Failed " + error, Toast.LENGTH_SHORT).show();
            }
        });
        // Loading forcefully
        if (loadForceFully){
            new sendRequest().execute();
        }
        return root;
    }

    /**
     * Set after the first hint-driven load so later visibility hints send no new request.
     */
    boolean _hasLoadedOnce;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false before the view exists, so a hint delivered earlier starts no load.
        if (this.isVisible() && isVisibleToUser && !_hasLoadedOnce) {
            Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
            new sendRequest().execute();
            _hasLoadedOnce = true;
        }
    }

    // Executing sendRequest task.
    private class sendRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            // Copies the current page and filters into the shared GetRecentPost before executing
            // it; results come back through the listener set in onCreateView.
            getRecentPost.setPage(currentPageNo);
            getRecentPost.setCategory(category);
            getRecentPost.setSearch(searchQuery);
            getRecentPost.setExcluded(exclude);
            getRecentPost.setTempdata("" + id);
            getRecentPost.execute();

            return null;
        }
    }

}
