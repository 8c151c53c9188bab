/*
 * Binds playlist rows into a RecyclerView from one of two lists, plain playlists or search
 * results, chosen by isSearched. The list-only constructor leaves isSearched false, and the search
 * constructor sets it from its argument. Both lists bind into the same post_list_2 row, which
 * shows a title stripped of HTML and the high thumbnail, and only plain playlists show a video
 * count.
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
import com.jalrovia.aktu.models.playlist.ItemsItem;

import java.util.List;

import org.jsoup.Jsoup;

public class PlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ItemsItem> items;
    List<com.jalrovia.aktu.models.searchPlaylist.ItemsItem> searchedItem;
    Context context;
    /**
     * Chooses the list for every count and bind. If it is false after the search constructor,
     * items is null and the count is 0.
     */
    boolean isSearched;

    public PlayListAdapter(List<ItemsItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public PlayListAdapter(List<com.jalrovia.aktu.models.searchPlaylist.ItemsItem> searchedItem, Context context, boolean isSearched) {
        this.searchedItem = searchedItem;
        this.context = context;
        this.isSearched = isSearched;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so no parent layout params are generated from the row's root
        // attributes.
        View v = LayoutInflater.from(context).inflate(R.layout.post_list_2, null, false);
        PlayListViewHolder viewHolder = new PlayListViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlayListViewHolder viewHolder = (PlayListViewHolder) holder;
        if (!isSearched) {
            viewHolder.titleView.setText(Jsoup.parse(items.get(position).getSnippet().getTitle()).text());
            // Shows the playlist size followed by " Videos", so 12 gives "12 Videos".
            viewHolder.categoryView.setText(items.get(position).getContentDetails().getItemCount() + " Videos");
            Glide.with(context).load(items.get(position).getSnippet().getThumbnails().getHigh().getUrl()).into(viewHolder.imageView);
        }else {
            viewHolder.titleView.setText(Jsoup.parse(searchedItem.get(position).getSnippet().getTitle()).text());
            // Search rows hide the count label.
            viewHolder.categoryView.setVisibility(View.GONE);
            Glide.with(context).load(searchedItem.get(position).getSnippet().getThumbnails().getHigh().getUrl()).into(viewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        if (!isSearched) {
            if (items == null) {
                return 0;
            }
            return items.size();
        }else {
            if (searchedItem == null){
                return 0;
            }
            return searchedItem.size();
        }
    }

    public class PlayListViewHolder extends RecyclerView.ViewHolder{

        TextView titleView, categoryView;
        ImageView imageView;

        public PlayListViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.vl_title);
            categoryView = itemView.findViewById(R.id.vl_category);
            imageView = itemView.findViewById(R.id.featImg);
        }
    }
}
