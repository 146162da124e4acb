// Stand-in for Facebook app events (a service these machines can't reach): writes each event to the log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only logs; the real logger uploads events.
     */
    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", eventName);
    }
}
