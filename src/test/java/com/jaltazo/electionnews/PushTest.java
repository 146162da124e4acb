/*
 * Robolectric tests of push message handling. push builds the intent the messaging service
 * receives, runs the service once and returns the single notification it posted. opens reads the
 * intent that tapping that notification would launch. The tests check which activity each
 * clickAction leads to, the extras it carries, the fallback title, and the token that the
 * instance-id service logs.
 */
package com.jaltazo.electionnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jaltazo.electionnews.activities.SplashActivity;
import com.jaltazo.electionnews.activities.VideoPlayActivity;
import com.jaltazo.electionnews.activities.WebviewActivity;
import com.jaltazo.electionnews.notifications.MyFirebaseInstanceIDService;
import com.jaltazo.electionnews.notifications.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        Support.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the messaging service as the Firebase SDK would, with the data as string extras. */
    private Notification push(String... data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments alternate between key and value. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications already posted are subtracted afterwards, so each call sees only its own,
        // and exactly one must be new.
        List<Notification> earlier = shadowOf(manager).getAllNotifications();
        // create followed by startCommand runs the service with the message intent the way the
        // system would.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        posted.removeAll(earlier);
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private Intent opens(Notification notification) {
        // The saved intent of the notification's PendingIntent is the activity intent that a tap
        // would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void newsPostOpensItsUrlInTheWebView() {
        Notification notification = push("clickAction", "news_post", "url", "https://example.com/news/7", "title", "Turnout", "body", "Record turnout");
        assertEquals("Turnout", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Record turnout", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(WebviewActivity.class.getName(), opens(notification).getComponent().getClassName());
        assertEquals("https://example.com/news/7", opens(notification).getStringExtra("url"));
    }

    @Test
    public void videoPostOpensThePlayerWithItsVideo() {
        // Two video posts are pushed, and the first is checked only after the second. Each
        // notification must therefore keep its own videoId rather than take on the later one's.
        Notification earlier = push("clickAction", "video_post", "video_id", "vid001", "videoTitle", "Results video 1", "category_slug", "results");
        Intent open = opens(push("clickAction", "video_post", "video_id", "vid002", "videoTitle", "Results video 2", "category_slug", "results"));
        assertEquals("vid001", opens(earlier).getStringExtra("videoId"));
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("vid002", open.getStringExtra("videoId"));
        assertEquals("Results video 2", open.getStringExtra("videoTitle"));
        assertEquals("results", open.getStringExtra("category_slug"));
    }

    @Test
    public void videoPostWithoutCategoryOpensTheSplash() {
        // Without a category_slug, a video post falls back to SplashActivity.
        Intent open = opens(push("clickAction", "video_post", "video_id", "vid002", "videoTitle", "Results video 2"));
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void messageWithoutTitleIsTitledWithTheAppName() {
        // The message has no title key, so the notification is titled with the app_name string.
        Notification notification = push("body", "Polls open at 7");
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseIIDService")) {
            // The |= keeps the loop scanning every log line, and any one line with the current
            // token passes.
            logged |= item.msg.equals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken());
        }
        assertTrue(logged);
    }
}
