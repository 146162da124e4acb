/*
 * Handles initialization of YouTube thumbnail views: on success it records the loader in a
 * caller-supplied map, shows a play-icon placeholder, and starts loading the video whose ID is
 * stored in the view's tag. Each loader is released once its thumbnail loads or fails, and
 * releaseLoaders releases every loader still held in the map.
 */
package com.jaltazo.electionnews.utils;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.jaltazo.electionnews.R;

import java.util.Map;

public class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener {
    /**
     * Keyed by view, so a second initialization of the same view replaces the earlier loader.
     */
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;

    public ThumbnailListener(Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap) {
        this.thumbnailViewToLoaderMap = thumbnailViewToLoaderMap;
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String videoId) {
                // Stores the loaded video ID back into the view's tag.
                youTubeThumbnailView.setTag(videoId);
                thumbnailLoader.release();
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                youTubeThumbnailView.setImageResource(R.drawable.ic_play_button);
                thumbnailLoader.release();
            }
        };
        thumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
        thumbnailViewToLoaderMap.put(thumbnailView, thumbnailLoader);
        thumbnailView.setImageResource(R.drawable.ic_play_button);
        // The view's tag must already hold the video ID as a String; any other tag type throws
        // ClassCastException.
        thumbnailLoader.setVideo((String) thumbnailView.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorReason) {
        // On failure only the placeholder is shown, and nothing is added to the map.
        thumbnailView.setImageResource(R.drawable.ic_play_button);
    }


    /**
     * Entries are not removed from the map, so loaders already released after loading are released
     * again here.
     */
    public void releaseLoaders() {
        for (YouTubeThumbnailLoader loader : thumbnailViewToLoaderMap.values()) {
            loader.release();
        }
    }
}
