/*
 * Builds the home tab's list after one sections request. Each section the site returns becomes a
 * row, then each tab the user added from Config.tab_ids, then a final add row. A failed or empty
 * response still shows the added tabs and the add row. Every row is a MixedContentAdapter item
 * given a fresh view id.
 */
package com.jalrovia.aktu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovia.aktu.Config;
import com.jalrovia.aktu.adapters.MixedContentAdapter;
import com.jalrovia.aktu.models.category.Sections;
import com.jalrovia.aktu.models.settings.SectionsItem;
import com.jalrovia.aktu.network.ApiClient;
import com.jalrovia.aktu.network.ApiInterface;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home tab (id 0): the site's sections, then the categories the user added, then the add card.
 */
public class HomeFragment extends Fragment {
    private FastItemAdapter<MixedContentAdapter> adapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FastItemAdapter<>();
        recyclerView.setAdapter(adapter);
        // The request runs asynchronously: the view is returned at once and filled when
        // showSections runs.
        ApiClient.getClient().create(ApiInterface.class).getSections().enqueue(new Callback<List<SectionsItem>>() {
            @Override
            public void onResponse(Call<List<SectionsItem>> call, Response<List<SectionsItem>> response) {
                // A response with no body, such as one with an error status, is treated as no
                // sections.
                showSections(response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<List<SectionsItem>> call, Throwable t) {
                Toast.makeText(getContext(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
                showSections(new ArrayList<>());
            }
        });
        return recyclerView;
    }

    private void showSections(List<SectionsItem> sections) {
        // The response may arrive after the fragment has left its activity. The rows need the
        // activity, so nothing is added in that case.
        if (getActivity() == null) {
            return;
        }
        for (SectionsItem section : sections) {
            adapter.add(new MixedContentAdapter(section, getActivity(), section.getType(), View.generateViewId()));
        }
        // Index 0 is the home tab itself and is skipped: with tab_ids [0, 12, 7], rows for
        // categories 12 and 7 are added, both of type 1.
        for (int i = 1; i < Config.tab_ids.size(); i++) {
            Sections added = new Sections(Config.tab_ids.get(i), Config.tab_names.get(i));
            adapter.add(new MixedContentAdapter(added, getActivity(), 1, View.generateViewId()));
        }
        // A null section with type 0 makes the last row.
        adapter.add(new MixedContentAdapter((Sections) null, getActivity(), 0, View.generateViewId()));
        // Each row is meant to be bound once: rows that leave the screen are kept, never rebound.
        recyclerView.setItemViewCacheSize(adapter.getItemCount());
    }
}
