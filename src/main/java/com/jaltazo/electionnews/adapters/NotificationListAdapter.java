/*
 * Shows notifications as rows with a title, a body and an image, with an optional progress footer
 * as the last row. The footer follows the same scheme as the other paging adapters:
 * addLoadingFooter sets isLoadingAdded and appends an empty NotificationsItem, and getItemViewType
 * reports the last position as LOADING while the flag is set. add, addAll, remove and clear each
 * send per-item change notifications. setNotificationsItemList swaps the backing list without
 * notifying. One RequestOptions built in the constructor is shared by every image load.
 */
package com.jaltazo.electionnews.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.models.NotificationsItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private boolean isLoadingAdded = false;

    private List<NotificationsItem> notificationsItemList;
    /**
     * Built once and reused for every bind: disk caching of all data, no memory cache, the
     * launcher mipmap on error, and centre-crop scaling.
     */
    private RequestOptions requestOptions;

    public NotificationListAdapter(Context context) {
        this.context = context;
        notificationsItemList = new ArrayList<>();

        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.ic_launcher)
                .centerCrop();
    }

    public List<NotificationsItem> getNotificationsItemList() {
        return notificationsItemList;
    }

    public void setNotificationsItemList(List<NotificationsItem> notificationsItemList) {
        // Stores the given reference and sends no notification. Later add and remove calls change
        // the caller's list itself, and a null list makes getItemCount return 0.
        this.notificationsItemList = notificationsItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than ITEM or LOADING, the only two that
        // getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.list_item_notification_list, parent, false);
        return new NotificationListViewHolder(v1);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fetched for every position, including the footer, but only the ITEM case reads it.
        final NotificationsItem item = notificationsItemList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                NotificationListViewHolder notificationViewHolder = (NotificationListViewHolder) holder;
                notificationViewHolder.bodyTextView.setText(item.getNotificationBody());
                // An empty title, compared case-insensitively with "", falls back to the app_name
                // string. getNotificationTitle must not return null, because equalsIgnoreCase is
                // called on it.
                notificationViewHolder.titleTextView.setText(item.getNotificationTitle().equalsIgnoreCase("") ? context.getResources().getString(R.string.app_name) : item.getNotificationTitle());
                // A null or empty image URL loads the bundled launcher drawable instead, through
                // the same request options.
                if (item.getNotificationImage() != null && !item.getNotificationImage().equalsIgnoreCase("")) {
                    Glide.with(context)
                            .load(item.getNotificationImage())
                            .apply(requestOptions)
                            .into(notificationViewHolder.newsImage);
                } else {
                    Glide.with(context)
                            .load(R.drawable.ic_launcher)
                            .apply(requestOptions)
                            .into(notificationViewHolder.newsImage);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return (notificationsItemList == null) ? 0 : notificationsItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 20 entries and the footer added, position 19 is LOADING and positions 0 to
        // 18 are ITEM.
        return (position == notificationsItemList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(NotificationsItem item) {
        notificationsItemList.add(item);
        notifyItemInserted(notificationsItemList.size() - 1);
    }

    public void addAll(List<NotificationsItem> items) {
        // Each item goes through add and gets its own insertion notification. If the footer is
        // present, new items land after it and the footer is no longer last.
        for (NotificationsItem result : items) {
            add(result);
        }
    }

    public void remove(NotificationsItem item) {
        // indexOf uses equals, so only the first equal item is removed; an item that is absent is
        // ignored.
        int position = notificationsItemList.indexOf(item);
        if (position > -1) {
            notificationsItemList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // The flag is cleared first, then entries are removed one at a time from index 0, each
        // with notifyItemRemoved(0).
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty NotificationsItem marks the footer. The flag is set before add so the inserted
        // row is already reported as LOADING when the RecyclerView asks for its type.
        add(new NotificationsItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (notificationsItemList.size() > 0) {
            int position = notificationsItemList.size() - 1;
            NotificationsItem item = getItem(position);

            // Only a non-null last entry is removed; the flag is cleared regardless, so a null
            // last entry stays and is bound as an ITEM row.
            if (item != null) {
                notificationsItemList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public NotificationsItem getItem(int position) {
        return notificationsItemList.get(position);
    }

    /**
     * Looks up the row's three views once per inflated layout so binds can set them directly.
     */
    protected class NotificationListViewHolder extends RecyclerView.ViewHolder {
        private TextView bodyTextView;
        private TextView titleTextView;
        private ImageView newsImage;

        public NotificationListViewHolder(View view) {
            super(view);
            this.bodyTextView = view.findViewById(R.id.item_text);
            this.titleTextView = view.findViewById(R.id.item_title);
            this.newsImage = view.findViewById(R.id.newsImage);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
