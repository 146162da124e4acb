/*
 * Shows a list of VideoItem rows, each with the item's title and an image loaded through Glide, in
 * rows inflated from list_item_upcoming_videos. A tap on a row's card passes that row's VideoItem
 * to the Context given at construction, which must implement OnRecyclerviewItemClickListener.
 */
package com.jaltazo.electionnews.adapters;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpcomingVideosAdapter extends RecyclerView.Adapter<UpcomingVideosViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private boolean isLoadingAdded = false;
    private List<VideoItem> mArrayList;
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
    private Context context;
    private OnRecyclerviewItemClickListener onRecyclerviewItemClickListener;

    /**
     * The list is stored by reference, not copied, so changes to it show only after the adapter is
     * notified. The cast on the last line throws ClassCastException at construction if the context
     * does not implement OnRecyclerviewItemClickListener.
     */
    public UpcomingVideosAdapter(Context context, List<VideoItem> arrayList) {
        this.mArrayList = arrayList;
        this.context = context;
        this.thumbnailViewToLoaderMap = new HashMap<>();
        onRecyclerviewItemClickListener = (OnRecyclerviewItemClickListener) context;
    }

    @Override
    public UpcomingVideosViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_upcoming_videos, viewGroup, false);
        return new UpcomingVideosViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UpcomingVideosViewHolder holder, final int position) {
        final VideoItem videoEntry = mArrayList.get(position);

        holder.tvTitle.setText(videoEntry.getTitle());



        // The image is cached on disk but not in memory. A failed load shows ic_play_button.
        // centerInside scales the image down to fit the view without cropping.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.drawable.ic_play_button).centerInside();
        Glide.with(context).load(videoEntry.getImage()).apply(options).into(holder.itemImage);

        // The listener captures this bind's videoEntry and replaces the earlier one, so a recycled
        // holder reports the item it now shows.
        holder.upcomingVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerviewItemClickListener.onItemClick(videoEntry);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }


}
