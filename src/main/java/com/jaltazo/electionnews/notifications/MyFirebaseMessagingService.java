/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived reads
 * the payload, fills in defaults, picks the screen to open from clickAction, wraps it in a
 * PendingIntent, downloads the optional image, sets up the channel on Android O and later, and
 * then calls one of the two show methods. The notificationManager field is shared state:
 * onMessageReceived assigns it, and setupChannels and the show methods read it afterwards.
 */
package com.jaltazo.electionnews.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.activities.MainActivity;
import com.jaltazo.electionnews.activities.SplashActivity;
import com.jaltazo.electionnews.activities.VideoPlayActivity;
import com.jaltazo.electionnews.activities.WebviewActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String ADMIN_CHANNEL_ID ="admin_channel";
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final String NOTIFICATION_ID_EXTRA = "notificationId";
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data map is read, so the title and body come from its "title" and "body" keys.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");
        String url = remoteMessage.getData().get("url");
        String videoId = remoteMessage.getData().get("video_id");
        String videoTitle = remoteMessage.getData().get("videoTitle");
        String category_slug = remoteMessage.getData().get("category_slug");
        String imageUrl = remoteMessage.getData().get("image");
        String clickAction = remoteMessage.getData().get("clickAction");
        String notificationId = remoteMessage.getData().get("notificationId");

        // Turning null into an empty string lets the equalsIgnoreCase chain below run without null
        // checks; an empty or unknown action falls through to MainActivity.
        if (clickAction == null){
            clickAction = "";
        }
        // A missing or empty url gets a fixed store page, so the browser_post and news_post
        // branches always receive a non-empty URL.
        if (url == null || url.equalsIgnoreCase("")){
            url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
        }
        // A missing or empty title is replaced with the app name from resources; message gets no
        // such fallback and may be null.
        if (title == null  || title.equalsIgnoreCase("")){
            title = getResources().getString(R.string.app_name);
        }

        Intent intent;

        if (clickAction.equalsIgnoreCase("video_post")){
            // All three extras are needed to open a video; if any is missing the app starts at
            // SplashActivity instead.
            if(videoId != null && videoTitle != null && category_slug != null) {
                intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("videoId", videoId);
                intent.putExtra("videoTitle", videoTitle);
                intent.putExtra("category_slug", category_slug);
                intent.putExtra(NOTIFICATION_ID_EXTRA, notificationId);
            }
            else{
                intent = new Intent(this, SplashActivity.class);
            }
        }
        else if (clickAction.equalsIgnoreCase("home_page_post")){
            intent = new Intent(this, SplashActivity.class);
        }
        else if (clickAction.equalsIgnoreCase("browser_post")){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        else if (clickAction.equalsIgnoreCase("news_post")){
            intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", url);
        }
        else{
            intent = new Intent(this, MainActivity.class);
        }

        // nextInt(60000) gives 0 to 59999. For example, a draw of 4210 becomes both the request
        // code and the notify ID, so a later message that draws the same number replaces this
        // notification.
        int notifyId = new Random().nextInt(60000);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once. The notification's ID is its
        // request code, so each notification keeps the screen and extras it was built with.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId
                , intent,PendingIntent.FLAG_ONE_SHOT);

        //To get a Bitmap image from the URL received
        Bitmap bitmap = getBitmapfromUrl(imageUrl);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Must be assigned before setupChannels and the show methods run, because all of them use
        // this field.
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; on older versions the builder's own sound, vibration
        // and light settings apply. Creating a channel whose ID already exists does not add a
        // second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            setupChannels();
        }

        // The image download above runs even when imageUrl is null or empty; in that case
        // getBitmapfromUrl returns null and this branch skips the big picture.
        if (imageUrl == null || imageUrl.equalsIgnoreCase("")){

            showNotificationWithoutBigImage(title,message,pendingIntent,
                    notifyId,soundUri);
        }
        else {
            showNotificationWithBigImage(title, message, pendingIntent,
                    notifyId, bitmap, soundUri);
        }
    }

    /**
     * Same as showNotificationWithoutBigImage, plus a BigPictureStyle that repeats message as
     * summary text under the picture. The vibrate pattern {0, 100} means no delay, then 100 ms of
     * vibration, and the lights blink white for 300 ms on and 1000 ms off.
     */
    public void showNotificationWithBigImage(String title, String message,
                                              PendingIntent intent, int notifyId,
                                              Bitmap bitmap, Uri soundUri) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(this, ADMIN_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setStyle(new NotificationCompat
                        .BigPictureStyle()
                        .setSummaryText(message)
                        .bigPicture(bitmap))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[]{0, 100})
                .setLights(0xFFFFFFFF, 300, 1000)
                .setContentIntent(intent);

        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * Builds the same notification as the big-image variant without the style, so a change to the
     * shared settings belongs in both methods.
     */
    public void showNotificationWithoutBigImage(String title, String message,
                                                 PendingIntent intent, int notifyId, Uri soundUri) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(this, ADMIN_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[]{0, 100})
                .setLights(0xFFFFFFFF, 300, 1000)
                .setContentIntent(intent);

        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * Downloads and decodes the image on the calling thread and blocks until done. Any exception,
     * including one from a null or malformed URL, is caught and returns null, and decodeStream
     * also returns null for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Builds the single high-importance channel that both show methods post to through
     * ADMIN_CHANNEL_ID; its name and description come from string resources.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels(){
        CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

        NotificationChannel adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }
}
