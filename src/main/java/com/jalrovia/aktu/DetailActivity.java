/*
 * Opens one post. intent() packs the post's id, title, date and thumbnail into extras. onCreate
 * shows the title and image at once, while a pager holding just that post id fills in the rest.
 * Only ARG_POSTID is needed: a missing title leaves the default title, and a missing image hides
 * the image view.
 */
package com.jalrovia.aktu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jalrovia.aktu.adapters.PostViewPagerAdapter;
import com.jalrovia.aktu.models.post.Post;

import java.util.Collections;

import org.jsoup.Jsoup;

/**
 * Shows the post of ARG_POSTID; ARG_TITLE and ARG_IMAGE show at once when given.
 */
public class DetailActivity extends AppCompatActivity {

    public static Intent intent(Context context, Post post) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("ARG_POSTID", post.getId());
        intent.putExtra("ARG_TITLE", post.getTitle().getRendered());
        intent.putExtra("ARG_DATESTRING", post.getDate());
        // A post without a featured image gets no ARG_IMAGE extra, and onCreate then hides the
        // image.
        if (post.getBetterFeaturedImage() != null) {
            intent.putExtra("ARG_IMAGE", post.getBetterFeaturedImage().getPostThumbnail());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        String title = getIntent().getStringExtra("ARG_TITLE");
        if (title != null) {
            // The rendered title is HTML; Jsoup keeps only its text, so tags are dropped and
            // entities are decoded.
            setTitle(Jsoup.parse(title).text());
        }
        ImageView imageView = findViewById(R.id.detailImage);
        String image = getIntent().getStringExtra("ARG_IMAGE");
        if (image != null) {
            Glide.with(this).load(image).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ViewPager viewPager = findViewById(R.id.detailViewPager);
        // Without ARG_POSTID, the pager gets post id 0.
        viewPager.setAdapter(new PostViewPagerAdapter(getSupportFragmentManager(),
                Collections.singletonList(getIntent().getIntExtra("ARG_POSTID", 0))));
    }
}
