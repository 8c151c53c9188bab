/*
 * Lists stored notifications from NotificationsDatabase vertically, loading them in a background
 * task when the view is created and again on pull-to-refresh. The same notificationsList is handed
 * to NotificationAdapter, cleared before a refresh and appended to when a fetch finishes. A left
 * swipe, delivered to onSwiped through the touch helper, removes the row from the adapter and
 * deletes that notification in a second background task.
 */
package com.jalrovia.aktu.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrovia.aktu.R;
import com.jalrovia.aktu.adapters.NotificationAdapter;
import com.jalrovia.aktu.database.NotificationsDatabase;
import com.jalrovia.aktu.models.Notification;
import com.jalrovia.aktu.others.RecyclerItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragments extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed to the adapter at construction; onSwiped reads the swiped item from it by position.
     */
    private List<Notification> notificationsList = new ArrayList<>();
    private NotificationAdapter adapter;

    public NotificationFragments() {
        // Required empty public constructor
    }

    public static NotificationFragments newInstance() {
        NotificationFragments fragment = new NotificationFragments();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_fragments, container, false);

        recyclerView = view.findViewById(R.id.notificationRecycler);
        swipeRefreshLayout = view.findViewById(R.id.notificationSwipeToRefresh);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first means the fetch, which appends, starts from an
                // empty list instead of adding the stored rows a second time.
                notificationsList.clear();
                adapter.notifyDataSetChanged();
                new fetchNotificationsFromDatabase().execute();
            }
        });
        // Using linear layout manager for recycler view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Setting recycler view animation
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);

        // Setting recycler view adapter
        adapter = new NotificationAdapter(notificationsList, getActivity());
        recyclerView.setAdapter(adapter);

        // Adding recycler view touch helper.
        RecyclerItemTouchHelper touchHelper =
                new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(touchHelper).attachToRecyclerView(recyclerView);

        new fetchNotificationsFromDatabase().execute();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            // Captured before removal, since removing the row shifts later positions and the
            // object is needed for the database delete.
            final Notification deletedItem = notificationsList.get(position);

            adapter.removeItem(viewHolder.getAdapterPosition());
            // Deleting the item
            new removeNotificationFromDatabase().execute(deletedItem);
        }
    }

    /**
     * <h1>fetchNotificationsFromDatabase</h1>
     * <p><b>fetchNotificationsFromDatabase</b>. This will fetch notifications
     * from the database and, once loaded, stop the Swipe Refresh Layout's refreshing.
     */
    private class fetchNotificationsFromDatabase extends AsyncTask<Void, Void, List<Notification>> {

        @Override
        protected List<Notification> doInBackground(Void... voids) {
            // Runs off the UI thread; the result is handed to onPostExecute, which runs on the UI
            // thread.
            NotificationsDatabase notificationsDatabase =
                    NotificationsDatabase.getAppDatabase(getContext());
            return notificationsDatabase.notificationsDao().getAll();
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            super.onPostExecute(notifications);

            notificationsList.addAll(notifications);
            // Logs the id of every item in the whole list, not only the newly loaded ones.
            for (Notification notification : notificationsList) {
                Log.e("Notification", "ID: " + notification.getId());
            }

            // Notify the adapter of the newly loaded range.
            adapter.notifyItemRangeInserted(notificationsList.size() - notifications.size(),
                    notifications.size());
            // The load from onCreateView does not start the spinner, so it is stopped only when it
            // is running.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private class removeNotificationFromDatabase extends AsyncTask<Notification, Void, Void> {
        @Override
        protected Void doInBackground(Notification... notifications) {
            NotificationsDatabase notificationsDatabase =
                    NotificationsDatabase.getAppDatabase(getContext());
            // Deletes the single notification captured in onSwiped; only the first argument is
            // used.
            notificationsDatabase.notificationsDao().deleteNotification(notifications[0]);
            return null;
        }
    }

}
