/*
 * Tests the Home page of MainActivity (its sections, slider, More button and add card) and
 * AddContentActivity, which saves chosen categories as tabs under tab_size, tab_name_i and
 * tab_id_i. The class qualifier gives a tall screen so all sections lay out at once, and the
 * scroll test overrides it with a small screen so rows get recycled. assertOpened takes the next
 * started intent and checks which activity it targets.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2000dp")
public class HomeSectionsTest extends AppTest {

    static void assertOpened(Class<?> activity) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeShowsSectionsStripsCarouselAndCards() {
        // One saved tab for category 1 adds a World section next to Top Stories.
        MainActivity activity = HomeTabsTest.startWithTab("World", 1);
        View root = activity.getWindow().getDecorView();
        // Top Stories: a strip of category 2; World: the added category's strip.
        waitFor(() -> find(root, TextView.class, "Parliament Passes Budget After Late-Night Session") != null
                && find(root, TextView.class, "River Ferry Service Returns After Two-Year Pause") != null);
        TextView slide = activity.findViewById(R.id.sliderTitleView);
        // The slider title shows post 124, which the click below also opens.
        assertEquals("Coastal Towns Prepare for Record Spring Tides", slide.getText().toString());

        ((View) find(root, TextView.class, "Parliament Passes Budget After Late-Night Session").getParent()).performClick();
        // Clicking the card that holds the title opens post 121.
        assertEquals(121, nextStarted().getIntExtra("ARG_POSTID", 0));
        ((View) slide.getParent()).performClick();
        assertEquals(124, nextStarted().getIntExtra("ARG_POSTID", 0));

        // The first More button belongs to Top Stories.
        find(root, Button.class, "More").performClick();
        Intent more = nextStarted();
        assertEquals(PostListActivity.class.getName(), more.getComponent().getClassName());
        // Here the category extra is an int, 2, while CategoriesTest sends a String, so
        // PostListActivity receives both forms.
        assertEquals(2, more.getExtras().get("category"));
        activity.findViewById(R.id.add_item_card).performClick();
        assertOpened(AddContentActivity.class);
        // Back leaves the screen with its sections in place.
        activity.onBackPressed();
        // Back finishes the activity.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void addingACategoryWritesItsTabOnce() {
        AddContentActivity activity = start(AddContentActivity.class, null);
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The list is ready once 12 items have loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View politics = list.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is Politics. Its "3 posts" label matches the three posts that CategoriesTest
        // lists for Politics.
        assertEquals("3 posts", ((TextView) politics.findViewById(R.id.categoryCount)).getText().toString());
        politics.performClick();
        // Clicking twice checks duplicates: the second click must not save another tab, so
        // tab_size stays 1.
        politics.performClick();
        assertEquals(1, prefs().getInt("tab_size", 0));
        assertEquals("Politics", prefs().getString("tab_name_0", null));
        // The saved id is 2, the id of Politics.
        assertEquals(2, prefs().getInt("tab_id_0", 0));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void sectionsKeepTheirOwnStripsAfterScrollingDownAndBack() {
        // Four saved tabs make the home list long enough to scroll on the small screen.
        SharedPreferences.Editor tabs = prefs().edit().putInt("tab_size", 4);
        int[] ids = {1, 3, 5, 6};
        for (int i = 0; i < ids.length; i++) {
            tabs.putString("tab_name_" + i, "Tab " + ids[i]).putInt("tab_id_" + i, ids[i]);
        }
        tabs.commit();
        MainActivity activity = start(MainActivity.class, null);
        View pager = activity.findViewById(R.id.viewPager_main);
        waitFor(() -> find(pager, TextView.class, "Top Stories") != null);
        View row = (View) find(pager, TextView.class, "Top Stories").getParent().getParent();
        RecyclerView home = (RecyclerView) row.getParent();
        // With these four tabs, the home list holds 7 items.
        waitFor(() -> home.getAdapter().getItemCount() == 7);
        // Twenty steps of 300 down and then twenty of 300 up, idling after each, move 6000 down
        // and back again, so rows are recycled and rebound on the way.
        for (int step : new int[]{300, -300}) {
            for (int i = 0; i < 20; i++) {
                home.scrollBy(0, step);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View first = home.findViewHolderForAdapterPosition(0).itemView;
        // Once back at the top, position 0 must show the Top Stories title, not a title left over
        // in a recycled view.
        assertEquals("Top Stories", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_section).getVisibility());
        // The first row's strip must show Top Stories' own post.
        waitFor(() -> find(first, TextView.class, "Parliament Passes Budget After Late-Night Session") != null);
        for (int position = 0; position < 6; position++) {
            RecyclerView.ViewHolder holder = home.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                // Each row's container must hold exactly one child, so rebinding replaces the
                // strip rather than adding to it. Holders that are not laid out are null and are
                // skipped.
                assertEquals(1, ((ViewGroup) holder.itemView.findViewById(R.id.content_container)).getChildCount());
            }
        }
    }
}
