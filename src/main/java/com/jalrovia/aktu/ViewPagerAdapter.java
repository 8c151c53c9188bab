/*
 * Pager adapter for the home tabs, kept as two parallel lists filled through addFragment. Tab id 0
 * gives the home sections page; any other id gives that category's grid.
 */
package com.jalrovia.aktu;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrovia.aktu.fragments.HomeFragment;
import com.jalrovia.aktu.fragments.MixedGridFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tabs: id 0 is the home sections, any other id that category's posts grid.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * Nothing is notified here, so tabs should be added before the adapter is set on a pager.
     */
    public void addFragment(String title, int id) {
        titles.add(title);
        ids.add(id);
    }

    @Override
    public Fragment getItem(int position) {
        if (ids.get(position) == 0) {
            return new HomeFragment();
        }
        // The id is passed as a string, so 12 becomes "12"; the other arguments are null, null and
        // false.
        return MixedGridFragment.newInstance(ids.get(position) + "", null, null, false);
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
