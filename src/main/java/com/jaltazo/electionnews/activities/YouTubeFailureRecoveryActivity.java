/*
 * Subclasses return the player view or fragment from getYouTubePlayerProvider and pass this
 * activity as the listener when they initialise it, so failures land here. A retry after the
 * recovery dialog uses that same provider and listener.
 */
package com.jaltazo.electionnews.activities;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.jaltazo.electionnews.R;

/**
 * A player screen that recovers from a failed player start: a user-recoverable error shows the
 * player's recovery dialog, and coming back from it starts the player again.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Ties the recovery dialog to its result in onActivityResult; any other request code is passed
     * to super only.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // A non-recoverable error shows only a long toast with the error's text, and no retry
            // follows.
            Toast.makeText(this, getString(R.string.error_player, errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The retry runs for any result code of this request, including when the user dismissed
        // the dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
