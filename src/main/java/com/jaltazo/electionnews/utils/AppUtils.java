/*
 * Stateless static helpers that check for a connected Wi-Fi or mobile network, show a short
 * snackbar, format a date for display, and read the bundled dates.json asset as text.
 */
package com.jaltazo.electionnews.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.jaltazo.electionnews.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        boolean isWifiNetworkAvailable = false;
        boolean isMobileNetworkAvailable = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfos[] = connectivityManager.getAllNetworkInfo();

        // Scans every network entry the ConnectivityManager reports and ignores types other than
        // WIFI and MOBILE; an empty array leaves both flags false.
        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected())
                    isWifiNetworkAvailable = true;
            }

            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected())
                    isMobileNetworkAvailable = true;
            }
        }

        return isWifiNetworkAvailable || isMobileNetworkAvailable;
    }

    public static void showMessage(@NonNull Activity activity, @NonNull String message) {
        // The snackbar is anchored to the activity's root content view, and its background is then
        // set to the colorPrimaryDark resource.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundResource(R.color.colorPrimaryDark);
        snackbar.show();
    }

    public static String getDateStringFromDate(Date date) {
        // Produces a two-digit day, abbreviated month name in the default locale and four-digit
        // year, joined by dashes; a new formatter is built on every call.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        return sdf.format(date);
    }

    public static String fetchDates(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("dates.json");

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // Callers get null when the asset cannot be opened or read.
            return null;
        }
        // On success the whole file is logged at error level under the tag "data".
        Log.e("data", json);
        return json;

    }

}
