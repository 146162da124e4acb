/*
 * Holds one upcoming-video row for a RecyclerView. The constructor looks up the YouTube thumbnail,
 * title text, image and card views once, and binding code then fills these public fields without
 * searching the layout again.
 */
package com.jaltazo.electionnews.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.jaltazo.electionnews.R;

public class UpcomingVideosViewHolder extends RecyclerView.ViewHolder {

    public YouTubeThumbnailView thumbnail;
    public TextView tvTitle;
    public ImageView itemImage;
    public CardView upcomingVideoCard;

    public UpcomingVideosViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        itemImage = itemView.findViewById(R.id.itemImage);
        upcomingVideoCard = itemView.findViewById(R.id.upcomingVideoCard);
    }
}
