/*
 * Feeds a RecyclerView from a list of plain objects. Each VideoItem is shown as a card with its
 * title and a Glide-loaded image, and a progress row appears while a loading footer is present.
 * The footer is itself an empty VideoItem appended to the list, and getItemViewType treats the
 * last position as LOADING only while isLoadingAdded is true. Any add after addLoadingFooter and
 * before removeLoadingFooter leaves the placeholder mid-list, where it is bound as an ordinary
 * item. Card clicks go to the Context, which the constructor casts to
 * OnRecyclerviewItemClickListener.
 */
package com.jaltazo.electionnews.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.interfaces.OnRecyclerviewItemClickListener;
import com.jaltazo.electionnews.models.VideoItem;
import com.jaltazo.electionnews.viewholders.UpcomingVideosViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CategoryVideosAdapter";
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
    private Context context;
    private boolean isLoadingAdded;
    /**
     * Declared as Object, but onBindViewHolder casts every non-footer entry to VideoItem, so only
     * VideoItem instances can be stored here.
     */
    private List<Object> mArrayList;
    private OnRecyclerviewItemClickListener onRecyclerviewItemClickListener;

    public CategoryVideosAdapter(Context context) {
        this.isLoadingAdded = false;
        this.mArrayList = new ArrayList<>();
        this.context = context;
        thumbnailViewToLoaderMap = new HashMap<>();
        try {
            // If the Context does not implement the interface, the cast throws, the field stays
            // null and only the error is logged.
            onRecyclerviewItemClickListener = (OnRecyclerviewItemClickListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            Log.e(TAG, "CategoryVideosAdapter: " + context.getClass() + " must implement OnRecyclerviewItemClickListener");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than ITEM or LOADING; getItemViewType only returns
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.list_item_upcoming_videos, parent, false);
                viewHolder = new UpcomingVideosViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 11 entries and the footer added, position 10 is LOADING and positions 0 to
        // 9 are ITEM; once the flag is cleared, position 10 is ITEM again.
        return (position == mArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer rows show only the progress layout and have no data to bind.
        if (getItemViewType(position) != ITEM) return;

        UpcomingVideosViewHolder viewHolder = (UpcomingVideosViewHolder) holder;
        final VideoItem videoEntry = (VideoItem) mArrayList.get(position);
        viewHolder.tvTitle.setText(videoEntry.getTitle());

        // Images are cached on disk but not in memory, the play-button drawable replaces a failed
        // load, and the image is scaled to fit inside the view.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.drawable.ic_play_button)
                .centerInside();

        // Load image
        Glide.with(context)
                .load(videoEntry.getImage())
                .apply(requestOptions)
                .into(viewHolder.itemImage);

        // Handle item click
        viewHolder.upcomingVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoEntry is final and captured here, so each click reports the entry bound to
                // this holder at bind time.
                onRecyclerviewItemClickListener.onItemClick(videoEntry);
            }
        });
    }

    /*
        Helpers
        _________________________________________________________________________________________________
     */
    public void add(Object obj) {
        mArrayList.add(obj);
        // The new entry is always last, so its index is size - 1 after the add.
        notifyItemInserted(mArrayList.size() - 1);
    }

    public void addAll(List<Object> objArray) {
        // Unlike add, this sends no change notification, so the RecyclerView does not learn of the
        // new rows from this call.
        mArrayList.addAll(objArray);
    }

    public void remove(Object obj) {
        // indexOf uses equals, so only the first matching entry is removed; an entry that is not
        // found is ignored.
        int position = mArrayList.indexOf(obj);
        if (position > -1) {
            mArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes from index 0 until the list is empty, sending one notifyItemRemoved(0) per
        // entry. The flag is cleared first so the last entry is no longer reported as LOADING.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty VideoItem serves as the footer placeholder; the flag must be set before add so
        // the inserted row is reported as LOADING.
        add(new VideoItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (mArrayList.size() > 0) {
            int position = mArrayList.size() - 1;
            Object item = getItem(position);
            // Only a non-null last entry is removed; the flag is cleared either way.
            if (item != null) {
                mArrayList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    /**
     * Wraps the item_progress layout; it needs no fields because footer rows are never bound.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
