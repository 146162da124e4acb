/*
 * Connects VideoPlayActivity's three @BindView fields to views found by id, and clears them in
 * unbind. The one-argument constructor searches the window's decor view. Each lookup throws if the
 * id is missing or the view has the wrong type.
 */
package com.jaltazo.electionnews.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.jaltazo.electionnews.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        target.upcomingVideosRecyclerview = Utils.findRequiredViewAsType(source, R.id.upcomingVideosRecyclerview, "field 'upcomingVideosRecyclerview'", RecyclerView.class);
        target.youtubeView = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'youtubeView'", YouTubePlayerView.class);
        target.videoTitleTV = Utils.findRequiredViewAsType(source, R.id.videoTitle_TV, "field 'videoTitleTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upcomingVideosRecyclerview = null;
        target.youtubeView = null;
        target.videoTitleTV = null;
    }
}
