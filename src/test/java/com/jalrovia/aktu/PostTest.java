/*
 * Tests DetailActivity, the two web screens and RelatedPostsAdapter. The detail test opens post
 * 121 and checks the decoded title, the rendered content, the tags, a related list that leaves out
 * the post itself, and that a tag opens PostListActivity. The web test reads the last address each
 * WebView loaded. The last test binds two related posts into the same row in turn.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrovia.aktu.adapters.RelatedPostsAdapter;
import com.jalrovia.aktu.models.post.Post;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2000dp")
public class PostTest extends AppTest {

    @Test
    public void postShowsContentTagsAndRelatedPosts() {
        // The title extra contains an HTML entity, and the screen title must show it decoded.
        Intent intent = new Intent().putExtra("ARG_POSTID", 121).putExtra("ARG_TITLE", "Budget &amp; more");
        DetailActivity activity = start(DetailActivity.class, intent);
        assertEquals("Budget & more", activity.getTitle().toString());
        View root = activity.getWindow().getDecorView();
        // The tag "analysis" appears only once the post has loaded.
        waitFor(() -> find(root, TextView.class, "analysis") != null);
        TextView title = activity.findViewById(R.id.postTitle);
        assertEquals("Parliament Passes Budget After Late-Night Session", title.getText().toString());
        assertNotNull(find(root, TextView.class, "breaking"));
        String content = ((TextView) activity.findViewById(R.id.postContent)).getText().toString();
        // The content must be non-empty and must not show raw "<p>" markup.
        assertEquals(false, content.isEmpty() || content.contains("<p>"));

        View related = activity.findViewById(R.id.relatedPostsFrame);
        waitFor(() -> find(related, TextView.class, "City Council Approves Night Bus Network") != null);
        // The related list must not include the post being shown.
        assertNull(find(related, TextView.class, title.getText().toString()));

        ((View) find(root, TextView.class, "breaking").getParent().getParent()).performClick();
        Intent byTag = nextStarted();
        assertEquals(PostListActivity.class.getName(), byTag.getComponent().getClassName());
        // The tag "breaking" has id 201, sent as an int.
        assertEquals(201, byTag.getIntExtra("tag", 0));
    }

    @Test
    public void webScreensLoadTheirAddresses() {
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("URL", "http://127.0.0.1/page"));
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        // The videoId extra is placed into a YouTube embed address.
        YouTubePlayActivity player = start(YouTubePlayActivity.class, new Intent().putExtra("videoId", "vid00000001"));
        WebView video = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/vid00000001", shadowOf(video).getLastLoadedUrl());
    }

    static Drawable image(RecyclerView list) {
        return ((ImageView) list.getChildAt(0).findViewById(R.id.horizontal_img_view)).getDrawable();
    }

    @Test
    public void relatedPostWithoutImageKeepsNoEarlierPicture() {
        DetailActivity activity = start(DetailActivity.class, new Intent().putExtra("ARG_POSTID", 121));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, set rebinds the same holder in place, which is what the test
        // needs to observe.
        list.setItemAnimator(null);
        FastItemAdapter<RelatedPostsAdapter> adapter = new FastItemAdapter<>();
        list.setAdapter(adapter);
        activity.setContentView(list);
        Gson gson = new Gson();
        // Gson's default reader accepts unquoted names and single quotes. The image address is on
        // the StubServer base so that loading it can succeed.
        String image = "{title:{rendered:'A'},better_featured_image:{source_url:'" + com.jalrovia.aktu.Config.SITE_URL + "img/t1.png'}}";
        adapter.add(new RelatedPostsAdapter(gson.fromJson(image, Post.class), activity));
        // The wait lasts until the row's image holds the loaded bitmap.
        waitFor(() -> list.getChildCount() == 1 && image(list) instanceof BitmapDrawable);
        // This second post has no better_featured_image.
        adapter.set(0, new RelatedPostsAdapter(gson.fromJson("{title:{rendered:'B'}}", Post.class), activity));
        shadowOf(Looper.getMainLooper()).idle();
        // The same ImageView must no longer hold the first post's bitmap.
        assertFalse(image(list) instanceof BitmapDrawable);
    }
}
