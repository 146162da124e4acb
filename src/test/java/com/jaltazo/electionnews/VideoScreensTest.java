/*
 * Checks the video player and the category list, each started by an explicit intent whose extras
 * ("videoId", "videoTitle", "category_slug", "category_name") carry what the screen shows, and
 * checks that intents these screens start carry the same keys. play opens the player on vid014 of
 * campaign-trail and waits for its five related videos. taskOf sets the running-task list that
 * decides what back does in the player. Each test resets Support first and uses the Robolectric
 * application as its context.
 */
package com.jaltazo.electionnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltazo.electionnews.activities.MainActivity;
import com.jaltazo.electionnews.activities.VideoPlayActivity;
import com.jaltazo.electionnews.activities.ViewAllCategroiesVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        Support.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns only once the related list has five rows, so tests can click rows at once.
     */
    private VideoPlayActivity play() throws Exception {
        Intent intent = new Intent(context, VideoPlayActivity.class)
                .putExtra("videoId", "vid014").putExtra("videoTitle", "Campaign Trail video 14").putExtra("category_slug", "campaign-trail");
        VideoPlayActivity player = Support.start(VideoPlayActivity.class, intent);
        Support.waitForCount((RecyclerView) player.findViewById(R.id.upcomingVideosRecyclerview), 5);
        return player;
    }

    /** Tells the ActivityManager, as a device would, how many activities the player's task holds. */
    private void taskOf(VideoPlayActivity player, int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One activity means the player is alone in its task, the case where back is expected to
        // open MainActivity.
        task.numActivities = activities;
        task.topActivity = new ComponentName(context, VideoPlayActivity.class);
        // setTasks replaces the whole list, so each call overrides the one before.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void playerShowsTheVideoAndItsCategory() throws Exception {
        VideoPlayActivity player = play();
        assertEquals("Campaign Trail video 14", ((TextView) player.findViewById(R.id.videoTitle_TV)).getText().toString());
        // youtube_view is read as a TextView and must show the raw video id.
        assertEquals("vid014", ((TextView) player.findViewById(R.id.youtube_view)).getText().toString());

        RecyclerView related = player.findViewById(R.id.upcomingVideosRecyclerview);
        // Row 1 is expected to be video 13; its card, not the row itself, takes the click.
        Support.row(related, 1).findViewById(R.id.upcomingVideoCard).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("vid013", next.getStringExtra("videoId"));
        assertEquals("Campaign Trail video 13", next.getStringExtra("videoTitle"));
        assertEquals("campaign-trail", next.getStringExtra("category_slug"));
        // Masking checks only that CLEAR_TOP is set, so other flags may be present too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void backLeavesFullscreenFirstThenOpensMainWhenAlone() throws Exception {
        VideoPlayActivity player = play();
        // Fullscreen is entered by calling the callback directly; it forces landscape, and the
        // first back must only return to portrait without finishing.
        player.onFullscreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());

        // With another activity in the task, back just finishes and starts nothing.
        taskOf(player, 2);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());

        // A fresh player alone in its task must start MainActivity on back, then finish.
        VideoPlayActivity alone = play();
        taskOf(alone, 1);
        alone.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alone.isFinishing());
    }

    /**
     * Pages of ten: the first shows ten videos plus the footer, 11 rows with the footer of view
     * type 1; the second holds four, fewer than ten, so paging stops and the footer goes, leaving
     * 14 rows of view type 0.
     */
    @Test
    public void categoryScreenPagesUntilAShortPageAndOpensThePlayer() throws Exception {
        Intent intent = new Intent(context, ViewAllCategroiesVideoActivity.class)
                .putExtra("category_name", "Campaign Trail").putExtra("category_slug", "campaign-trail");
        ViewAllCategroiesVideoActivity screen = Support.start(ViewAllCategroiesVideoActivity.class, intent);
        assertEquals("Campaign Trail", screen.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.categoryVideosRecyclerView);
        // Ten videos and the loading footer.
        Support.waitForCount(list, 11);
        assertEquals(1, list.getAdapter().getItemViewType(10));

        Support.row(list, 10);
        Support.waitForCount(list, 14);
        assertEquals(0, list.getAdapter().getItemViewType(13));
        // Reaching the last row again must not request more; after settling the count stays 14.
        Support.row(list, 13);
        Support.settle();
        assertEquals(14, Support.count(list));

        // Row 0 is video 14, and its card opens the player with the same three extras.
        Support.row(list, 0).findViewById(R.id.upcomingVideoCard).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("vid014", next.getStringExtra("videoId"));
        assertEquals("Campaign Trail video 14", next.getStringExtra("videoTitle"));
        assertEquals("campaign-trail", next.getStringExtra("category_slug"));
    }

    @Test
    public void categoryScreenOfflineShowsTheNetworkError() {
        // The network is cut before the screen starts, and the error text is checked without
        // waiting, so it must already show once start returns.
        Support.network(false);
        Intent intent = new Intent(context, ViewAllCategroiesVideoActivity.class)
                .putExtra("category_name", "Results").putExtra("category_slug", "results");
        ViewAllCategroiesVideoActivity screen = Support.start(ViewAllCategroiesVideoActivity.class, intent);
        assertTrue(Support.shows(screen, screen.getString(R.string.network_error)));
    }
}
