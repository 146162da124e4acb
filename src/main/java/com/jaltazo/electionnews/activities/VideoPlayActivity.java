/*
 * Plays one YouTube video passed by intent extras and lists videos of the same category below it,
 * opening a tapped item as a fresh instance of this screen. onCreate reads the extras, logs
 * analytics and prepares an interstitial ad. When a category is given, it requests the related
 * list with this activity as the RxJava Observer, and onNext fills the RecyclerView. The player
 * initializes asynchronously and loads videoId in onInitializationSuccess. Fullscreen changes set
 * the orientation. Back leaves fullscreen first, otherwise it returns to MainActivity when this is
 * the only activity in the task. A shared counter in Constants decides when the interstitial
 * appears.
 */
package com.jaltazo.electionnews.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaltazo.electionnews.Constants;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.adapters.UpcomingVideosAdapter;
import com.jaltazo.electionnews.interfaces.OnRecyclerviewItemClickListener;
import com.jaltazo.electionnews.models.FeaturedVideoItem;
import com.jaltazo.electionnews.models.VideoItem;
import com.jaltazo.electionnews.models.VideoListResponse;
import com.jaltazo.electionnews.retrofit.ApiRequestService;
import com.jaltazo.electionnews.utils.AppUtils;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class VideoPlayActivity extends YouTubeFailureRecoveryActivity implements YouTubePlayer.OnFullscreenListener, OnRecyclerviewItemClickListener, Observer {
    @BindView(R.id.upcomingVideosRecyclerview)
    RecyclerView upcomingVideosRecyclerview;
    @BindView(R.id.youtube_view)
    YouTubePlayerView youtubeView;
    /**
     * Set only after player initialization succeeds; it is null before that.
     */
    YouTubePlayer youTubePlayer;
    /**
     * Tracks the player's fullscreen state so that back can leave fullscreen before anything else.
     */
    private boolean isFullScreen;
    String videoId, videoTitle;
    @BindView(R.id.videoTitle_TV)
    TextView videoTitleTV;

    private UpcomingVideosAdapter upcomingVideosAdapter;
    private String category_slug, notificationId;
    private ApiRequestService apiRequestService;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Binding must happen before videoTitleTV, youtubeView or the RecyclerView are used below.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        videoId = getIntent().getStringExtra("videoId");
        videoTitle = getIntent().getStringExtra("videoTitle");
        category_slug = getIntent().getStringExtra("category_slug");
        notificationId = getIntent().getStringExtra("notificationId");
        // A notification id is only present when the screen is opened from a notification; the
        // open is then logged to both Answers and Firebase.
        if(notificationId != null && !notificationId.equalsIgnoreCase("")){
            Answers.getInstance().logCustom(new CustomEvent("Notification Clicked")
                    .putCustomAttribute("NotificationId", notificationId)
            .putCustomAttribute("Video_opened_in_notification", notificationId));
            logFirebaseEvent("Video_Notification_clicked","NotificationId", notificationId);
        }
        logFirebaseEvent("Video_Played","Video_id", videoId);
        initialiseIterstitialAd();
        if (category_slug != null) {
            apiRequestService = new ApiRequestService();
            if (AppUtils.isNetworkAvailable(this)) {
                // The same slug is passed as both arguments, and the results arrive in onNext on
                // this activity.
                apiRequestService.fetchLimitedVideosByCategory(category_slug, category_slug, this);
            } else {
                // Offline, the related list stays empty but the video still plays.
                AppUtils.showMessage(this, getResources().getString(R.string.network_error));
            }
        }
        videoTitleTV.setText(videoTitle);
        Answers.getInstance().logContentView(new ContentViewEvent().putCustomAttribute("video_watched", videoId));
        // The result arrives in onInitializationSuccess, or in the parent class's failure
        // handling.
        youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        upcomingVideosRecyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        upcomingVideosRecyclerview.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onInitializationSuccess
            (YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.youTubePlayer = player;
        // On restore, the player keeps its own state, so the video is not loaded again.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
        player.setOnFullscreenListener(this);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        isFullScreen = fullscreen;
        if (isFullScreen) {
            // Orientation is locked either way: landscape in fullscreen, portrait otherwise.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onItemClick(VideoItem videoItem) {
        // With CLEAR_TOP, an existing VideoPlayActivity in the stack is finished along with
        // everything above it, then recreated with the new extras. Only the first category is
        // passed, and an empty category list means the new screen shows no related videos.
        videoId = videoItem.getVideoId();
        Intent intent = new Intent(VideoPlayActivity.this, VideoPlayActivity.class);
        intent.putExtra("videoId", videoItem.getVideoId());
        intent.putExtra("videoTitle", videoItem.getTitle());
        if(videoItem.getCategory().size() > 0){
            intent.putExtra("category_slug", videoItem.getCategory().get(0));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onFeaturedItemClick(FeaturedVideoItem featuredVideoItem) {
        // Same flow as onItemClick, for featured items.
        videoId = featuredVideoItem.getVideoId();
        Intent intent = new Intent(VideoPlayActivity.this, VideoPlayActivity.class);
        intent.putExtra("videoId", featuredVideoItem.getVideoId());
        intent.putExtra("videoTitle", featuredVideoItem.getTitle());
        if(featuredVideoItem.getCategory().size() > 0){
            intent.putExtra("category_slug", featuredVideoItem.getCategory().get(0));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The first back press in fullscreen only leaves fullscreen.
        if (isFullScreen) {
            if (youTubePlayer != null)
                youTubePlayer.setFullscreen(false);
            isFullScreen = false;
        } else {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The first task returned is treated as the current one. If this activity is alone in
            // it, for example when opened from a notification, MainActivity is started so that
            // back stays inside the app.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            if (taskInfo.get(0).numActivities == 1 &&
                    //Check nothing is on top of this activity in this task
                    taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
                //Start your app main activity
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                // The interstitial shows only when the counter is a multiple of ad_show. For
                // example, with an ad_show of 3, counts 3, 6 and 9 trigger it.
                Constants.count++;
                if(Constants.count % Constants.ad_show == 0)
                    showInterstitial();
                finish();
            } else {
                super.onBackPressed();
            }

        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        // The Observer is raw, so the type is checked at runtime. Unsuccessful or empty responses
        // leave the list empty.
        if (response instanceof Response) {
            Response<VideoListResponse> res = (Response) response;
            if (res.body() != null && res.isSuccessful()) {
                if (res.body() instanceof VideoListResponse) {
                    VideoListResponse videoListResponse = res.body();
                    // A new adapter is built for each response, with this activity as the click
                    // listener.
                    upcomingVideosAdapter = new UpcomingVideosAdapter(this, videoListResponse.getVideoItems());
                    upcomingVideosRecyclerview.setAdapter(upcomingVideosAdapter);
                }

            }

        }
    }

    /**
     * Errors leave the related list empty.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    private void initialiseIterstitialAd() {
        MobileAds.initialize(this,
                getResources().getString(R.string.admob_app_id));
        // Ads play muted at zero volume.
        MobileAds.setAppVolume(0.0f);
        MobileAds.setAppMuted(true);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startLoadingAd();
            }
        });
        // Opening this screen also counts toward the ad counter, alongside back navigation.
        Constants.count++;
        startLoadingAd();
    }
    private void startLoadingAd() {
        // Skips the request if an ad is already loaded.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getResources().getString(R.string.test_device_1))
                    .addTestDevice(getResources().getString(R.string.test_device_2))
                    .addTestDevice(getResources().getString(R.string.test_device_3))
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startLoadingAd();
        }
    }


    /**
     * Logs an event named by screenName with a single string parameter, whose value may be null,
     * for example when an extra is missing.
     */
    public void logFirebaseEvent(String screenName, String customName, String paramValue){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(customName, paramValue);
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }
}
