/*
 * Shows categories in a two-column grid RecyclerView, loading them a page at a time through
 * GetCategories when the network is up and from CategoryDatabase otherwise. The first load starts
 * in setUserVisibleHint once the fragment is visible to the user. Swipe-to-refresh restarts at
 * page 1, and the endless scroll listener requests later pages. Results reach the screen through
 * the GetCategories listener or setupFromDb. Both fill the categories list the adapter shares, and
 * both act only while isActive, the flag set by onResume and cleared by onPause. Tapping a
 * category opens PostListActivity with its details as extras.
 */
package com.jalrovia.aktu.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrovia.aktu.ItemOffsetDecoration;
import com.jalrovia.aktu.PostListActivity;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.adapters.CategoryAdapter;
import com.jalrovia.aktu.database.CategoryDatabase;
import com.jalrovia.aktu.models.category.Category;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.jalrovia.aktu.network.GetCategories;
import com.jalrovia.aktu.others.EndlessScrollListener;
import com.jalrovia.aktu.others.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private CategoryAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll,
     * never reassigned; the click handler also indexes into it by adapter position.
     */
    private List<Category> categories = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout loadingView;
    /**
     * True between onResume and onPause; results that arrive outside that window are dropped
     * instead of touching the views.
     */
    private boolean isActive;
    /**
     * currentPageNo is the page the next request asks for; totalPage comes from the last response,
     * or is set to 1 after a database load, and caps the endless scroll; totalLoaded adds up the
     * size of every list received.
     */
    private int currentPageNo = 1, totalLoaded, totalPage;
    private ApiInterface apiInterface;
    private GetCategories getCategories;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set after the first load in setUserVisibleHint, so later visibility changes do not start
     * another one.
     */
    boolean _hasLoadedOnce= false;

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        swipeRefreshLayout = view.findViewById(R.id.categorySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success callback clear the list and replace it
                // instead of appending.
                currentPageNo=1;
                new sendRequest().execute();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_yellow_500),
                getResources().getColor(R.color.md_orange_500),
                getResources().getColor(R.color.md_deep_purple_500)
        );
        recyclerView = view.findViewById(R.id.categoryRecyclerView);
        loadingView = view.findViewById(R.id.loadingView);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans the full row, view type 1 takes a single column
                switch (adapter.getItemViewType(position)) {
                    case 0: return 2;
                    case 1: return 1;
                    default: return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(categories, getContext());

        recyclerView.scheduleLayoutAnimation();

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number advances before the check. With totalPage 3, pages 2 and 3 are
                // requested; the next call moves it to 4 and sends nothing, and later calls keep
                // incrementing it.
                currentPageNo++;
                if (currentPageNo<=totalPage)
                    new sendRequest().execute();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), PostListActivity.class);
                // Extras are sent as strings by concatenating with an empty string, so a null name
                // arrives as the text "null".
                intent.putExtra("category", categories.get(position).getId()+"");
                intent.putExtra("posts_count", categories.get(position).getCount()+"");
                intent.putExtra("category_name", categories.get(position).getName()+"");
                // The hide filter in onSuccessful reads this same nested chain and drops network
                // items where any link in it is null.
                intent.putExtra("img_url", categories.get(position).getCmb2().getWordroidFields().getCategoryImage());
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.categoryTitle), "category_name");

                startActivity(intent, options.toBundle());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.category_margin);
        recyclerView.addItemDecoration(itemDecoration);


        recyclerView.setAdapter(adapter);

        // The listener is set once per created view; every later sendRequest reuses this
        // GetCategories and only changes its page.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getCategories = new GetCategories(apiInterface, getContext());
        getCategories.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> list, int totalPages, int offset) {
                if (isActive) {
                    // Page 1 replaces the list, so a refresh or the first load does not duplicate
                    // entries.
                    if (currentPageNo == 1)
                        categories.clear();
                    totalLoaded+=list.size();
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    loadingView.setVisibility(View.GONE);
                    totalPage = totalPages;
                    List<Category> shown = new ArrayList<>();

                    // Skip categories flagged as hidden
                    for (int i=0;i<list.size();++i) {
                        try {
                            // A null flag counts as shown, and so does any value other than "on":
                            // "off" keeps the item, "on" drops it.
                            if (list.get(i).getCmb2().getWordroidFields().getHideCategory()!=null) {
                                if (!list.get(i).getCmb2().getWordroidFields().getHideCategory().equals("on")) {
                                    Log.e("Category", "" + list.get(i).getName());
                                    shown.add(list.get(i));
                                }
                            } else
                                shown.add(list.get(i));
                        } catch (NullPointerException e) {
                            // A null cmb2 or fields object throws here, so that category is left
                            // out rather than shown.
                            e.printStackTrace();
                        }
                    }
                    // Later pages go to the adapter together with the offset from the response,
                    // while page 1 fills the shared list directly and redraws everything.
                    if (currentPageNo != 1) {
                        adapter.addCategory(shown, offset);
                    } else {
                        categories.addAll(shown);
                        adapter.notifyDataSetChanged();
                    }
                    shown.clear();
                }
            }

            @Override
            public void onError(String error) {
                // Errors only stop the refresh spinner; the loading view and the current list stay
                // as they were.
                if (isActive)
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible is false until the view is attached, so a hint that arrives earlier is ignored
        // and leaves _hasLoadedOnce unset.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser && !_hasLoadedOnce) {
                if (isNetworkAvailable()) {
                    new sendRequest().execute();
                } else {
                    new fetchFromDatabase().execute();
                }

                _hasLoadedOnce = true;
            }

        }
    }

    private void setupFromDb(List<Category> categories) {
        // An empty result or a paused fragment leaves the screen unchanged, so an empty cache does
        // not wipe a list already shown.
        if (categories.size() > 0 && isActive) {
            this.categories.clear();
            totalLoaded += categories.size();
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.GONE);
            // One page stops the endless scroll from requesting more: the next scroll moves
            // currentPageNo to 2, which is above 1.
            totalPage = 1;
            this.categories.addAll(categories);
            adapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), "Size: " + categories.size(), Toast.LENGTH_SHORT).show();
            Log.e("Category Database", "Setup complete");
        }
    }

    /**
     * Writes a received list to CategoryDatabase on a background thread; only lists[0] is used.
     */
    public class addToDatabase extends AsyncTask<List<Category>, Integer, Void> {

        @Override
        protected Void doInBackground(List<Category>... lists) {
            Log.e("Category Database", "Adding " + lists[0].size() + " categories");
            CategoryDatabase.getAppDatabase(getActivity()).categoryDao().insertAllCategories(lists[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The read is queued here, before this task's own insert, so under AsyncTask's serial
            // default it runs first and shows what was cached before this insert.
            new fetchFromDatabase().execute();
        }
    }

    /**
     * Reads every cached category off the main thread and hands the list to setupFromDb back on
     * the main thread.
     */
    public class fetchFromDatabase extends AsyncTask<Void, Integer, List<Category>> {


        @Override
        protected void onPostExecute(List<Category> categories) {
            super.onPostExecute(categories);
            setupFromDb(categories);
        }

        @Override
        protected List<Category> doInBackground(Void... voids) {
            CategoryDatabase categoryDatabase = CategoryDatabase.getAppDatabase(getActivity());
            // getAll is queried twice, once for this log line and once for the returned list.
            Log.e("Category Database", "Fetched " + categoryDatabase.categoryDao().getAll().size() + " categories");
            return categoryDatabase.categoryDao().getAll();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network this returns false, which sends the first load to the database.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs the GetCategories call off the main thread; results come back through the listener set
     * in onCreateView, not through this task.
     */
    private class sendRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The page is set right before execute, so the request uses whatever currentPageNo
            // holds when the task runs.
            getCategories.setPage(currentPageNo);
            getCategories.execute();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }
}
