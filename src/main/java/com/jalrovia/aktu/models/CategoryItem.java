/*
 * Represents one category as a FastAdapter row. It shows the name with HTML removed, the post
 * count with a suffix string, and a background image loaded with Glide. The ViewHolder looks up
 * its three views once, and bindView reads the category and context stored by the two-argument
 * constructor. That constructor must therefore be used for any item that gets bound.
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
import com.jalrovia.aktu.models.category.Category;

import java.util.List;

import org.jsoup.Jsoup;

public class CategoryItem extends AbstractItem<CategoryItem, CategoryItem.ViewHolder> {


    private Category category;
    private int id;
    private String name;
    private Context context;

    public CategoryItem(Category categoryItem, Context context) {
        this.category = categoryItem;
        this.context = context;
    }

    public CategoryItem() {
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.category_item;
    }

    @Override
    public int getType() {
        // FastAdapter uses this ID as the view type, so category rows reuse only holders inflated
        // from category_item.
        return R.id.categoryId;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<CategoryItem> {

        ImageView imageView;
        TextView titleView;
        TextView countView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.categoryBackground);
            titleView = view.findViewById(R.id.categoryTitle);
            countView = view.findViewById(R.id.categoryCount);
        }

        @Override
        public void bindView(CategoryItem item, List<Object> payloads) {
            // Jsoup strips tags and decodes entities, so "A &amp; B" shows as "A & B".
            titleView.setText(Jsoup.parse(item.category.getName()).text());
            // The number is joined to the posts_count string with no separator added here, so any
            // spacing has to come from the resource.
            countView.setText(item.category.getCount() + item.context.getString(R.string.posts_count));
            // The image URL comes from the category's cmb2 custom fields; Glide loads it
            // asynchronously into the background view.
            Glide.with(item.context)
                    .load(item.category.getCmb2().getWordroidFields().getCategoryImage())
                    .into(imageView);
        }

        @Override
        public void unbindView(CategoryItem item) {

        }
    }
}
