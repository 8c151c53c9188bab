/*
 * Loads the site's categories page by page and lists them. Tapping a row appends that category to
 * the home tabs kept in shared preferences. Each successful response adds its categories to the
 * categories list and to the adapter in the same order, so a row's position is also its index in
 * categories, and the click handler relies on this. After each page the next one is requested
 * until totalPages is reached, so pages arrive one at a time. The requests run on an AsyncTask's
 * background thread.
 */
package com.jalrovia.aktu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovia.aktu.models.CategoryItem;
import com.jalrovia.aktu.models.category.Category;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.jalrovia.aktu.network.GetCategories;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the site's categories; a tap adds one to the home tabs saved in preferences, once.
 */
public class AddContentActivity extends AppCompatActivity {
    /**
     * Holds every loaded category in row order; the click handler looks up the tapped row by its
     * position here.
     */
    private final List<Category> categories = new ArrayList<>();
    private GetCategories getCategories;
    /**
     * The next page to request, starting at 1; the success listener moves it forward.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final FastItemAdapter<CategoryItem> adapter = new FastItemAdapter<>();
        adapter.withOnClickListener(new OnClickListener<CategoryItem>() {
            @Override
            public boolean onClick(View v, IAdapter<CategoryItem> a, CategoryItem item, int position) {
                addTab(categories.get(position));
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        getCategories = new GetCategories(ApiClient.getClient().create(ApiInterface.class), this);
        getCategories.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> list, int totalPages, int offset) {
                categories.addAll(list);
                for (Category category : list) {
                    adapter.add(new CategoryItem(category, AddContentActivity.this));
                }
                // Chains the next request: with totalPages 3, pages 1, 2 and 3 load in turn, then
                // page becomes 4 and the chain stops. An error ends the chain at that page.
                if (++page <= totalPages) {
                    load();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(AddContentActivity.this, "Failed " + error, Toast.LENGTH_SHORT).show();
            }
        });
        load();
    }

    private void load() {
        getCategories.setPage(page);
        // A fresh AsyncTask is made each time, because one instance can run only once.
        new sendRequest().execute();
    }

    private class sendRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            getCategories.execute();
            return null;
        }
    }

    /**
     * Tabs are stored as tab_name_i and tab_id_i for every i below tab_size. A category whose id
     * is already among them is refused with a message.
     */
    private void addTab(Category category) {
        SharedPreferences preferences = getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
        int size = preferences.getInt("tab_size", 0);
        for (int i = 0; i < size; i++) {
            if (preferences.getInt("tab_id_" + i, 0) == category.getId()) {
                Toast.makeText(this, category.getName() + " is already added", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Appends at index size: with two tabs saved, it writes tab_name_2 and tab_id_2 and raises
        // tab_size to 3. apply() writes in the background.
        preferences.edit()
                .putString("tab_name_" + size, category.getName())
                .putInt("tab_id_" + size, category.getId())
                .putInt("tab_size", size + 1)
                .apply();
        Toast.makeText(this, category.getName() + " added", Toast.LENGTH_SHORT).show();
    }
}
