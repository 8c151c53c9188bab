/*
 * Hosts the main tabbed ViewPager, whose tabs are read from SharedPreferences into the static
 * Config tab lists. onCreateView loads the tab list, builds the pager adapter from it and binds
 * the TabLayout. setUserVisibleHint can also build the adapter, guarded by an instance flag and
 * the static MainApplication.isMainFragmentLoaded flag. fetchTabs must run before setupViewPager,
 * since the adapter is filled from the lists it writes.
 */
package com.jalrovia.aktu.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrovia.aktu.Config;
import com.jalrovia.aktu.MainApplication;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.ViewPagerAdapter;

public class MainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ViewPager viewPager;
    private View gradientStart, gradientEnd;
    private boolean _hasLoadedOnce= false;
    private SharedPreferences sharedPreferences;

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebuilds Config.tab_names and Config.tab_ids as parallel lists: a fixed first tab with id 0,
     * then tab_size saved entries from the keys tab_name_i and tab_id_i. With tab_size 2 the lists
     * hold 3 entries; a missing name becomes "NULL" and a missing id becomes 0.
     */
    private void fetchTabs() {
        int count = sharedPreferences.getInt("tab_size", 0);
        // Clearing first stops repeated view creation from appending the saved tabs again to the
        // shared static lists.
        Config.tab_names.clear();
        Config.tab_ids.clear();
        Config.tab_names.add(getResources().getString(R.string.first_tab_name));
        Config.tab_ids.add(0);
        for (int i=0;i<count;++i) {
            Config.tab_names.add(sharedPreferences.getString("tab_name_"+i, "NULL"));
            Config.tab_ids.add(sharedPreferences.getInt("tab_id_"+i, 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setRetainInstance(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The preferences must be loaded before fetchTabs, which reads them.
        sharedPreferences = getActivity().getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
        fetchTabs();

        Log.e("Tab count", "" + Config.tab_ids.size());

        viewPager = view.findViewById(R.id.viewPager_main);
        // Each new view gets its own adapter; the flags keep setUserVisibleHint from building it
        // again.
        setupViewPager();
        MainApplication.isMainFragmentLoaded = true;
        _hasLoadedOnce = true;
        gradientStart = view.findViewById(R.id.gradientStart);
        gradientEnd = view.findViewById(R.id.gradientEnd);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout_main);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void setupViewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getContext());
        for (int i = 0;i < Config.tab_names.size(); ++i) {
            // Names and ids are paired by index, so both lists must have the same length.
            viewPagerAdapter.addFragment(Config.tab_names.get(i), Config.tab_ids.get(i));
        }
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the tab count keeps every tab page alive once created.
        viewPager.setOffscreenPageLimit(Config.tab_names.size());
        ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        };
        viewPager.addOnPageChangeListener(viewPagerListener  );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser && !_hasLoadedOnce && !MainApplication.isMainFragmentLoaded) {
                MainApplication.isMainFragmentLoaded = true;
                setupViewPager();
                _hasLoadedOnce = true;
            }

        }
    }
}
