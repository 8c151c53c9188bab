/*
 * A FastAdapter item that shows one post as a horizontal card with its title and featured image.
 * The item keeps the post and a context, and its ViewHolder finds the title and image views once.
 * bindView fills them, stripping HTML from the rendered title and loading the image through Glide
 * with colour placeholder and error drawables.
 */
package com.jalrovia.aktu.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.models.post.Post;

import java.util.List;

import org.jsoup.Jsoup;

public class RelatedPostsAdapter extends AbstractItem<RelatedPostsAdapter, RelatedPostsAdapter.ViewHolder> {

    private Post post;
    private Context context;

    public RelatedPostsAdapter(Post post, Context context){
        this.post=post;
        this.context = context;
    }



    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.post_list_horizontal;
    }

    /**
     * Every item returns the same id, so all related-post rows share one view type and reuse each
     * other's holders.
     */
    @Override
    public int getType() {
        return R.id.postListHorizontal;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<RelatedPostsAdapter>{
        TextView title;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.horizontal_textview);
            imageView = itemView.findViewById(R.id.horizontal_img_view);
        }

        @Override
        public void bindView(@NonNull RelatedPostsAdapter item, @NonNull List<Object> payloads) {
            // getTitle and getRendered are read without null checks, so each post must have a
            // rendered title.
            title.setText(Jsoup.parse(item.post.getTitle().getRendered()).text());
            // Options are built on each bind, showing md_purple_50 while the image loads and
            // md_red_50 if the load fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.color.md_purple_50);
            options.error(R.color.md_red_50);
            // Posts without a featured image or source URL skip the load and clear the holder's
            // image.
            if (item.post.getBetterFeaturedImage() != null && item.post.getBetterFeaturedImage().getSourceUrl() != null) {
                Glide.with(item.context).applyDefaultRequestOptions(options).load(item.post.getBetterFeaturedImage().getSourceUrl()).into(imageView);
            } else {
                Glide.with(item.context).clear(imageView);
            }

        }

        @Override
        public void unbindView(@NonNull RelatedPostsAdapter item) {

        }
    }
}
