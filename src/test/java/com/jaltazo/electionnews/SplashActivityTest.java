/*
 * Robolectric tests of the launch screen, with Support's https handler answering for the store
 * listing: when STORE_VERSION is unset the listing is unreachable, and otherwise it reports that
 * version. Each test starts SplashActivity from the launcher intent and checks what it starts next
 * and whether it shows an update dialog. They also check what it writes to AppSharedPreference:
 * the date of the last update check and the update-available flag.
 */
package com.jaltazo.electionnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jaltazo.electionnews.activities.MainActivity;
import com.jaltazo.electionnews.activities.SplashActivity;
import com.jaltazo.electionnews.pref.AppSharedPreference;
import com.jaltazo.electionnews.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Context context;
    private AppSharedPreference preference;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        Support.reset();
        context = RuntimeEnvironment.getApplication();
        preference = AppSharedPreference.getInstance(context);
    }

    private void launch() {
        // Also checks that the manifest makes SplashActivity the launcher entry.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        splash = Support.start(SplashActivity.class, launcher);
    }

    /**
     * Polls until any dialog has been shown, then casts it to AlertDialog.
     */
    private AlertDialog waitForDialog() throws Exception {
        Support.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String today() {
        // Formatted the same way as the stored check date, so the two compare as strings.
        return AppUtils.getDateStringFromDate(Calendar.getInstance().getTime());
    }

    @Test
    public void launcherOpensMainActivityWhenTheStoreIsUnreachable() throws Exception {
        // Cleared first, so the later contains check shows that this launch subscribed to
        // all_notifications.
        FirebaseMessaging.getInstance().getTopics().clear();
        // Set beforehand, so the assertion below shows that the launch resets the exit-ad flag.
        preference.setIsAppExitAdShownOnce(true);
        launch();
        assertFalse(preference.isAppExitAdShownOnce());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("all_notifications"));
        assertEquals(MainActivity.class.getName(), Support.waitForStartedActivity(splash).getComponent().getClassName());
        // Even with the store unreachable, today is recorded as checked.
        assertEquals(today(), preference.getLastUpdateCheckDate());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void checkedTodayOpensMainActivityAfterTwoSecondsWithoutChecking() {
        // Already checked today, so the newer 9.9 listing is never fetched and no dialog appears.
        preference.setLastUpdateCheckDate(today());
        System.setProperty(Support.STORE_VERSION, "9.9");
        launch();
        // After 1900 ms nothing has started yet. The next 100 ms reaches 2 s, and MainActivity
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutNetworkOpensMainActivityAndStoresNoDate() throws Exception {
        Support.network(false);
        launch();
        assertEquals(MainActivity.class.getName(), Support.waitForStartedActivity(splash).getComponent().getClassName());
        // Offline, no check runs, so no date is stored.
        assertEquals("", preference.getLastUpdateCheckDate());
    }

    @Test
    public void newerStoreVersionAsksAndLaterOpensMainActivity() throws Exception {
        // 2.0 is newer than the version that the last test treats as current, 1.0, so the splash
        // asks the user to update.
        System.setProperty(Support.STORE_VERSION, "2.0");
        launch();
        AlertDialog dialog = waitForDialog();
        // The dialog cannot be cancelled, so the user must pick one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(preference.isUpdateAvaiable());
        // The negative button goes on to MainActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), Support.waitForStartedActivity(splash).getComponent().getClassName());
    }

    @Test
    public void updateNowOpensTheListingAndClearsTheFlag() throws Exception {
        System.setProperty(Support.STORE_VERSION, "2.0");
        launch();
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's handlers before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent listing = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        // The listing link from resources is opened with ACTION_VIEW, after which the splash
        // finishes and clears the update flag.
        assertEquals(context.getString(R.string.election_news_play_store_link), listing.getDataString());
        assertTrue(splash.isFinishing());
        assertFalse(preference.isUpdateAvaiable());
        // Three more seconds pass, well beyond the 2 s delay, and no MainActivity follows the
        // listing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void sameStoreVersionOpensMainActivityWithoutAsking() throws Exception {
        // The flag is preset so the test can show that a matching version clears it.
        preference.setIsUpdateAvaiable(true);
        System.setProperty(Support.STORE_VERSION, "1.0");
        launch();
        assertEquals(MainActivity.class.getName(), Support.waitForStartedActivity(splash).getComponent().getClassName());
        assertFalse(preference.isUpdateAvaiable());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
