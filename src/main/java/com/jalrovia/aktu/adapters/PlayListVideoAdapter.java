/*
 * Lists the videos of a playlist in a RecyclerView, reusing the post_list_2 row. Each bind takes
 * the item's snippet, shows its title with HTML removed by Jsoup and loads its high thumbnail with
 * Glide, while the category label is always hidden.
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
import com.jalrovia.aktu.models.playlistvideos.ItemsItem;
import com.jalrovia.aktu.models.playlistvideos.Snippet;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class PlayListVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with its own argument, which the adapter reads directly, and a
     * null list gives 0 rows.
     */
    List<ItemsItem> videoList = new ArrayList<>();
    Context context;

    public PlayListVideoAdapter(List<ItemsItem> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.post_list_2, parent, false);
        VideoViewHolder viewHolder = new VideoViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // The snippet, its thumbnails and the high entry are read without null checks, so each
        // item must carry all three.
        Snippet snippet = videoList.get(position).getSnippet();
        viewHolder.titleView.setText(Jsoup.parse(snippet.getTitle()).text());
        viewHolder.categoryView.setVisibility(View.GONE);
        Glide.with(context).load(snippet.getThumbnails().getHigh().getUrl()).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        if (videoList == null){
            return 0;
        }
        return videoList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView titleView, categoryView;
        ImageView imageView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.vl_title);
            categoryView = itemView.findViewById(R.id.vl_category);
            imageView = itemView.findViewById(R.id.featImg);
        }
    }
}
