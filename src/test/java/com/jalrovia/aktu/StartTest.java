package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsFourTitledPages() {
        MainActivity activity = start(MainActivity.class, null);
        TabLayout tabs = activity.findViewById(R.id.mainTabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Home", "Categories", "Videos", "Notifications"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.mainViewPager)).getAdapter().getCount());
        assertNull(nextStarted());
    }

    @Test
    public void introShowsOnTheFirstStartOnly() {
        prefs().edit().clear().commit();
        start(MainActivity.class, null);
        Intent intro = nextStarted();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity introActivity = start(IntroActivity.class, intro);
        waitFor(() -> find(introActivity.getWindow().getDecorView(), TextView.class, introActivity.getString(R.string.intro_title_1)) != null);
        ViewPager pages = introActivity.findViewById(R.id.introViewPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        waitFor(() -> find(introActivity.getWindow().getDecorView(), TextView.class, introActivity.getString(R.string.intro_body_2)) != null);
        tap(introActivity.findViewById(R.id.introDoneButton));
        assertEquals(true, introActivity.isFinishing());
        start(MainActivity.class, null);
        assertNull(nextStarted());
    }
}
