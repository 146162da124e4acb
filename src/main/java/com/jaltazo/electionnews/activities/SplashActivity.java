/*
 * Decides at launch whether to check the Play Store listing for a newer version, then either shows
 * an update prompt or opens MainActivity after a two-second delay. onCreate picks the path from
 * two stored preferences: a pending-update flag and the date of the last check. Unless an update
 * was found earlier, the network check runs at most once per calendar day. GetLatestVersion
 * scrapes the listing page on a worker thread and hands the found text to onPostExecute through
 * its newVersion field. onPostExecute then compares that text with the installed versionName.
 */
package com.jaltazo.electionnews.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.pref.AppSharedPreference;
import com.jaltazo.electionnews.utils.AppUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds that launchNextScreen waits before starting MainActivity.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private AppSharedPreference appSharedPreference;
    private String currentVersion;
    /**
     * Captured once in onCreate; its date string is what gets stored as the last check date, even
     * if the check finishes later.
     */
    private Date currentDate;
    /**
     * Holds the update dialog from showAlertDailog; it is only assigned when the activity is not
     * finishing.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appSharedPreference = AppSharedPreference.getInstance(this);
        appSharedPreference.setIsAppExitAdShownOnce(false);
        currentDate = Calendar.getInstance().getTime();
        FirebaseMessaging.getInstance().subscribeToTopic("all_notifications");
        // The order matters. A remembered pending update forces a recheck on every launch, and an
        // empty stored date means no check was ever recorded. A stored date equal to today skips
        // the network. Example: the date was stored today and no update is pending, so the app
        // goes straight to launchNextScreen.
        if (appSharedPreference.isUpdateAvaiable()) {
            getCurrentVersion();
        } else if (appSharedPreference.getLastUpdateCheckDate().equalsIgnoreCase("")) {
            getCurrentVersion();
        } else if (appSharedPreference.getLastUpdateCheckDate().equalsIgnoreCase(AppUtils.getDateStringFromDate(currentDate))) {
            launchNextScreen();
        } else {
            // The stored date is from another day, so check again.
            getCurrentVersion();
        }
    }

    private void getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            // The installed versionName is compared as plain text with the scraped store version.
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Splash", String.valueOf(e));

        }
        currentVersion = pInfo.versionName;
        // When offline, the check is skipped and no date is stored, so the next launch tries
        // again.
        if(AppUtils.isNetworkAvailable(SplashActivity.this)) {
            new GetLatestVersion().execute();
            Log.e("Splash","executing getlatestversion async");
        }else {
            launchNextScreen();
        }
    }

    private void launchNextScreen() {
        // The Handler is created on the main thread, so the delayed runnable runs on the UI
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Start the main activity once the splash delay is over, unless the user has
                // left the splash with back
                if (!isFinishing()) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * The returned JSONObject is always empty and only marks completion. The result travels
     * through newVersion, which stays null when scraping fails.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {
        private String newVersion;
        private ProgressDialog progressDialog;
        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                // Uses a 30-second timeout and takes the eighth element matching the class pair.
                // The result depends on the page layout, and any failure, including a missing
                // index, is caught and leaves newVersion null.
                Document document = Jsoup.connect(getResources().getString(R.string.election_news_play_store_link)).timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();
                Element myElement = document.select(".hAyfc .htlgb").get(7);

                newVersion = myElement.ownText();
                Log.e("Splash",newVersion + "found");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Splash",String.valueOf(e));
            } catch (Exception e){
                e.printStackTrace();
                Log.e("Splash",String.valueOf(e));

            }

            return new JSONObject();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // The date is stored even when scraping failed, so a failed check is not retried the
            // same day unless an update is pending.
            appSharedPreference.setLastUpdateCheckDate(AppUtils.getDateStringFromDate(currentDate));
            if (newVersion != null) {
                // The comparison is case-insensitive text, so any difference counts as an update.
                // Example: installed "1.2" and found "1.3" show the prompt, while "1.3" and "1.3"
                // clear the flag and continue.
                if (!currentVersion.equalsIgnoreCase(newVersion)) {
                    // If the activity is already finishing, neither the flag nor the dialog is
                    // set.
                    if(!isFinishing()){
                        appSharedPreference.setIsUpdateAvaiable(true);
                        showAlertDailog();
                    }
                } else {
                    appSharedPreference.setIsUpdateAvaiable(false);
                    launchNextScreen();
                }
            }else{
                launchNextScreen();
            }
            super.onPostExecute(jsonObject);
        }
    }
    /**
     * The dialog is not cancelable, so the user must choose one of the two buttons.
     */
    private void showAlertDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this,R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.update_available));
        builder.setMessage(getResources().getString(R.string.new_version_update));
        builder.setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Opens the store page, clears the pending flag and finishes without starting
                // MainActivity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.election_news_play_store_link))));
                if(!isFinishing()){
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
                appSharedPreference.setLastUpdateCheckDate(AppUtils.getDateStringFromDate(currentDate));
                appSharedPreference.setIsUpdateAvaiable(false);
                finish();

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.update_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(!isFinishing()){
                    if(dialogInterface != null){
                        dialogInterface.dismiss();
                    }
                }
                // "Later" leaves the pending-update flag set, so the next launch checks again.
                launchNextScreen();

            }
        });
        builder.setCancelable(false);
        if(!isFinishing()){
            dialog = builder.show();
        }

    }
}
