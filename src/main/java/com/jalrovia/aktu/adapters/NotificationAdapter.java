/*
 * Shows notifications in a RecyclerView and acts on taps according to each notification's type.
 * onBindViewHolder fills the title, time, a type label looked up from a string array and an
 * optional image. The holder's click handler reads the same list by layout position to open a
 * post, open a URL page or show a message dialog. The list passed to the constructor is the one
 * the adapter reads and removeItem changes.
 */
package com.jalrovia.aktu.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrovia.aktu.DetailActivity;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.WebViewActivity;
import com.jalrovia.aktu.models.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's own list, not a copy, and a null list gives
     * a count of 0.
     */
    private List<Notification> notifications = new ArrayList<>();
    private Context mContext;

    public NotificationAdapter(List<Notification> notifications, Context context){
        this.notifications = notifications;
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder myHolder = (NotificationViewHolder) holder;
        myHolder.textView.setText(notifications.get(position).getTitle());
        myHolder.timestampView.setText(notifications.get(position).getTimestamp());
        // Types start at 1 while the array starts at 0, so type 2 reads str[1]. Type 0 gives index
        // -1, which lands in the catch below.
        int t = notifications.get(position).getType() -1 ;

        // types without a matching label hide the type view
        try{
            String[] str = mContext.getResources().getStringArray(R.array.notification_type);
            myHolder.notificationType.setText(str[t]);
            myHolder.notificationType.setVisibility(View.VISIBLE);
        }catch (ArrayIndexOutOfBoundsException e){
            myHolder.notificationType.setVisibility(View.GONE);
        }

        // Glide is started only when the notification has an image, and otherwise no load is made.
        if (notifications.get(position).getImg() != null) {
            Glide.with(mContext).load(notifications.get(position).getImg()).into(myHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        if (notifications == null){
            return 0;
        }
        return notifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textView, timestampView, notificationType;
        ImageView imageView;
        public RelativeLayout viewBackground;
        public FrameLayout viewForeground;
        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.notificationTitle);
            notificationType = itemView.findViewById(R.id.notificationType);
            imageView = itemView.findViewById(R.id.notificationImg);
            timestampView = itemView.findViewById(R.id.notificationTime);
            viewBackground = itemView.findViewById(R.id.view_background);
            viewForeground = itemView.findViewById(R.id.viewForeground);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read from the layout at click time, so it names the notification
            // currently shown in this row.
            int position = getLayoutPosition();
            int type = notifications.get(position).getType();
            // Type 1 opens the post, type 2 the URL and type 3 a dialog with the message title and
            // body, while any other type does nothing.
            if (type == 1){
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("ARG_POSTID", notifications.get(position).getPostId());
                mContext.startActivity(intent);
                Log.e("PostId", "ID: " + notifications.get(position).getPostId());
            }else if (type == 2){
                String url = notifications.get(position).getUrl();
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("URL", url);
                // The intent first names the Chrome package. If no activity resolves, the package
                // is cleared and the same intent is started again.
                intent.setPackage("com.android.chrome");
                try {
                    mContext.startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    intent.setPackage(null);
                    mContext.startActivity(intent);
                }

            }else if (type == 3){
                String title = notifications.get(position).getMsgTitle();
                String body = notifications.get(position).getMsgBody();
                showDialog(title, body);
            }
        }
    }

    private void showDialog(String title, String body){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(body);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void insert(Notification notification, int position){
    }

    /**
     * Removes the item from the shared list and reports that single position so the RecyclerView
     * can animate the removal. The position must lie inside the list.
     */
    public void removeItem(int position){
        notifications.remove(position);
        notifyItemRemoved(position);
    }
}
