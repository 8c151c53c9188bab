package com.jalrovia.aktu.models;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.models.media.Media;
import com.jalrovia.aktu.models.post.Post;

import java.util.List;

/**
 * Holds either a post or a media item, depending on which constructor was used. bindView branches
 * on which one is set.
 */
public class GridItem extends AbstractItem<GridItem, GridItem.ViewHolder> {


    private Post post;
    private Context context;
    private Media media;

    public GridItem(Post post, Context context) {
        this.post = post;
        this.context = context;
    }

    public GridItem(Media item, Context context) {
        this.media = item;
        this.context = context;
    }

    //implement the abstract getViewHolder  method. Return a new instance of your ViewHolder
    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    //return the layout file for this item which will be used to create our ViewHolder
    @Override
    public int getLayoutRes() {
        return R.layout.media_item;
    }

    //return the type for this item. this type is needed for the ViewHolder-type
    @Override
    public int getType() {
        return R.id.media_item;
    }


    protected static class ViewHolder extends FastAdapter.ViewHolder<GridItem> {

        ImageView imageView;

        public ViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.gridImage);
        }


        @Override
        public void bindView(GridItem item, List<Object> payloads) {

            // Post rows use the featured thumbnail, or a fixed fallback image when it is missing.
            if (item.post != null && item.media == null) {
                //Load Image
                if (item.post.getBetterFeaturedImage() != null && item.post.getBetterFeaturedImage().getPostThumbnail() != null) {

                    Glide.with(item.context)
                            .load(item.post.getBetterFeaturedImage().getPostThumbnail())
                            .into(imageView);
                } else {
                    Glide.with(item.context)
                            .load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350")
                            .into(imageView);
                }
            } else if (item.post == null && item.media != null) {


                // With no source URL no load starts, and the view's earlier image is cleared.
                if (item.media.getSourceUrl() != null) {
                    Glide.with(item.context)
                            .load(item.media.getSourceUrl())
                            .into(imageView);
                } else {
                    Glide.with(item.context).clear(imageView);
                }
                Log.e("Media Details", item.media.toString());
            }
        }

        @Override
        public void unbindView(GridItem item) {

        }
    }
}
