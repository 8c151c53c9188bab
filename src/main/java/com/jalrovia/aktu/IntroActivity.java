/*
 * Shows three intro pages in a pager and, when the done button is pressed, records that the intro
 * has been seen. MainActivity reads INTRO_SEEN from the same preferences file and starts this
 * activity while the flag is false.
 */
package com.jalrovia.aktu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrovia.aktu.fragments.IntroScreenFragement;

/**
 * The intro pages shown on the first start; its button closes it for good.
 */
public class IntroActivity extends AppCompatActivity {
    /**
     * A key in the Config.DEF_SHAREF_PREF file; false or absent means the intro is shown.
     */
    public static final String INTRO_SEEN = "intro_seen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // The second page also passes a background colour; the other pages use the fragment's
        // default.
        final Fragment[] pages = {
                IntroScreenFragement.newInstance(getString(R.string.intro_title_1), getString(R.string.intro_body_1), R.drawable.intro_1),
                IntroScreenFragement.newInstance(getString(R.string.intro_title_2), getString(R.string.intro_body_2), R.drawable.intro_2, R.color.intro_background),
                IntroScreenFragement.newInstance(getString(R.string.intro_title_3), getString(R.string.intro_body_3), R.drawable.intro_3)};
        ViewPager viewPager = findViewById(R.id.introViewPager);
        // With this behaviour, only the visible page reaches the resumed state; the other pages
        // stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        findViewById(R.id.introDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written only here. Leaving by Back leaves it unset, so the intro
                // shows again on the next start.
                getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE).edit().putBoolean(INTRO_SEEN, true).apply();
                finish();
            }
        });
    }
}
