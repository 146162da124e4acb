/*
 * Gives subclasses two analytics helpers: one logs a named Firebase event carrying a single string
 * parameter, the other logs a Facebook app event by name.
 */
package com.jaltazo.electionnews.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the app's AppCompat screens, with the analytics calls their fragments share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * screenName is used as the Firebase event name, with one string parameter.
     */
    public void logFirebaseEvent(String screenName, String customName, String paramValue) {
        // The analytics instance is fetched on every call rather than kept on the activity;
        // customName becomes the bundle key under which paramValue is stored.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(customName, paramValue);
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }

    public void logFacebookAnalyticsEvent(String event) {
        AppEventsLogger.newLogger(this).logEvent(event);
    }
}
