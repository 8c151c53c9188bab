/*
 * Sets up the main screen: four titled pages in a pager linked to a tab bar. Before that, it
 * starts the intro if the intro flag in preferences is not yet set. The page titles and the page
 * count both come from the main_tabs string array, while getItem decides which fragment each
 * position gets.
 */
package com.jalrovia.aktu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrovia.aktu.fragments.CategoryFragment;
import com.jalrovia.aktu.fragments.MainFragment;
import com.jalrovia.aktu.fragments.NotificationFragments;
import com.jalrovia.aktu.fragments.PlaylistsFragment;

/**
 * Launcher: four titled pages (home, categories, videos, notifications); the intro on the first start.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE).getBoolean(IntroActivity.INTRO_SEEN, false)) {
            // The intro starts on top without finishing this activity, so the main screen is built
            // underneath and shows when the intro closes.
            startActivity(new Intent(this, IntroActivity.class));
        }
        setContentView(R.layout.activity_main);
        final String[] titles = getResources().getStringArray(R.array.main_tabs);
        ViewPager viewPager = findViewById(R.id.mainViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return MainFragment.newInstance();
                    case 1: return CategoryFragment.newInstance();
                    case 2: return new PlaylistsFragment();
                    // Every position past 2 gets the notifications page, so any extra titles in
                    // main_tabs would add more notification pages.
                    default: return NotificationFragments.newInstance();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The pages build their content once, so all of them stay alive.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        TabLayout tabLayout = findViewById(R.id.mainTabLayout);
        // Takes the tab labels from getPageTitle and keeps the tabs and the pager in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
