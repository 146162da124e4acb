/*
 * Callback for a tapped video, with separate methods for regular and featured video entries.
 */
package com.jaltazo.electionnews.interfaces;

import com.jaltazo.electionnews.models.FeaturedVideoItem;
import com.jaltazo.electionnews.models.VideoItem;

public interface OnRecyclerviewItemClickListener {

    void onItemClick(VideoItem videoItem);

    void onFeaturedItemClick(FeaturedVideoItem featuredVideoItem);
}
