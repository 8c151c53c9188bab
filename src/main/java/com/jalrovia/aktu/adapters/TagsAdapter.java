/*
 * Shows tags in a RecyclerView, each with its name and count, and opens PostListActivity for a tag
 * when its card is tapped. The list starts empty and grows only through addTagsList, which appends
 * and refreshes the whole list.
 */
package com.jalrovia.aktu.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovia.aktu.PostListActivity;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.models.tag.Tag;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts empty, and addTagsList appends to it, so repeated calls accumulate tags, duplicates
     * included.
     */
    List<Tag> tagsList = new ArrayList<>();
    Context context;

    public TagsAdapter(Context context){
        this.context = context;
    }

    public void addTagsList(List<Tag> tagList){
        this.tagsList.addAll(tagList);
        // notifyDataSetChanged redraws every row, since the appended range is not reported
        // separately.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_item, parent, false);
        TagsViewHolder viewHolder = new TagsViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagsViewHolder viewHolder = (TagsViewHolder) holder;
        // Jsoup turns the tag name into plain text, and the count is shown as its decimal string,
        // so 5 shows as "5".
        viewHolder.title.setText(Jsoup.parse(tagsList.get(position).getName()).text());
        viewHolder.count.setText(String.valueOf(tagsList.get(position).getCount()));
        // A new listener is set on each bind. It captures the bound position and sends that tag's
        // id as the "tag" extra.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostListActivity.class);
                intent.putExtra("tag", tagsList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (tagsList != null){
            return tagsList.size();
        }
        return 0;
    }

    public class TagsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CardView cardView;
        TextView title, count;
        public TagsViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mainTagsCard);
            title = itemView.findViewById(R.id.tag_name);
            count = itemView.findViewById(R.id.count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
