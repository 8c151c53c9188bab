/*
 * RecyclerView adapter that binds categories to cards showing the name, the post count and, when
 * present, a category image. It keeps the list it is handed, and addCategory appends later pages
 * to that same list and announces them as a ranged insert. View types only mark rows; both types
 * inflate the same layout.
 */
package com.jalrovia.aktu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.models.category.Category;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * The categories grid over the list it is given: every third row (0, 3, 6…) fills the width
 * (view type 0), the others take one column (view type 1).
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The caller's own list, not a copy; changes made to it elsewhere are not announced to the
     * RecyclerView.
     */
    private final List<Category> categories;
    private final Context context;

    public CategoryAdapter(List<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    /**
     * Appends a later page; offset is where the page starts among the site's categories.
     */
    public void addCategory(List<Category> list, int offset) {
        // New rows follow the old end: with 10 rows and a page of 5, positions 10 to 14 are
        // announced.
        int start = categories.size();
        categories.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position decides the type, never the category itself.
        return position % 3 == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read here; both types use category_item.
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        // Names may carry HTML entities; Jsoup turns them into plain text.
        holder.titleView.setText(Jsoup.parse(category.getName()).text());
        // The count is placed directly before the posts_count string, with nothing added between
        // them.
        holder.countView.setText(category.getCount() + context.getString(R.string.posts_count));
        // The image is loaded only when both cmb2 and its wordroid fields exist.
        if (category.getCmb2() != null && category.getCmb2().getWordroidFields() != null) {
            Glide.with(context).load(category.getCmb2().getWordroidFields().getCategoryImage()).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView, countView;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.categoryBackground);
            titleView = itemView.findViewById(R.id.categoryTitle);
            countView = itemView.findViewById(R.id.categoryCount);
        }
    }
}
