/*
 * Renders one post as a FastAdapter row. The type chosen at construction picks one of three
 * layouts. bindView fills the title, the first category's name and the featured image, falling
 * back to "Undefined" and a fixed stock photo when those are absent. unbindView clears the image
 * when a row is recycled.
 */
package com.jalrovia.aktu.models;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.models.post.Post;

import java.util.List;

import org.jsoup.Jsoup;

public class DummyItem extends AbstractItem<DummyItem, DummyItem.ViewHolder> {


    private Post post;
    private Context context;

    private int type;


    public DummyItem(Post post, Context context, int type) {
        this.post = post;
        this.context = context;
        this.type = type;
        // A zero type is turned into 1, so type 0 and type 1 both give dummy_item.
        if (this.type == 0) this.type = 1;
    }

    public DummyItem(Post post, Context context) {
        this.post = post;
        this.context = context;
        // The field still holds its default of 0 here, so every item built this way gets type 1.
        if (type == 0) this.type = 1;
    }

    public DummyItem() {
    }

    @Override

    public int getLayoutRes() {
        // For example, type 2 gives post_list_2, and any other value besides 1 and 2, such as 3 or
        // -1, gives item_5.
        switch (type) {
            case 1:
                return R.layout.dummy_item;

            case 2:
                return R.layout.post_list_2;
            default:
                return R.layout.item_5;
        }
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        return R.id.dummyItem;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<DummyItem> {
        TextView titleView;
        TextView categoryView;
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.vl_title);
            categoryView = view.findViewById(R.id.vl_category);
            imageView = view.findViewById(R.id.featImg);
        }

        @Override
        public void bindView(DummyItem item, List<Object> payloads) {
            titleView.setText(Jsoup.parse(item.post.getTitle().getRendered()).text());
            // Only the first category is shown; a null or empty list shows "Undefined" instead.
            if (item.post.getCategoriesDetail() != null && item.post.getCategoriesDetail().size() > 0) {
                categoryView.setText(Jsoup.parse(item.post.getCategoriesDetail().get(0).getName()).text());
            } else {
                categoryView.setText("Undefined");
            }

            //Load Image
            if (item.post.getBetterFeaturedImage() != null && item.post.getBetterFeaturedImage().getPostThumbnail() != null) {

                Glide.with(item.context)
                        .load(item.post.getBetterFeaturedImage().getPostThumbnail())
                        .into(imageView);
            } else {
                // A missing featured image or thumbnail loads the same fixed stock photo, so no
                // row is left without an image.
                Glide.with(item.context)
                        .load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350")
                        .into(imageView);
            }
        }

        @Override
        public void unbindView(DummyItem item) {
            // Removes the drawable so a recycled row does not briefly show the previous post's
            // picture before its new image loads.
            imageView.setImageDrawable(null);
        }
    }
}
