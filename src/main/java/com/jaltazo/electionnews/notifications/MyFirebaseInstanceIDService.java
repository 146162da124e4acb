/*
 * Handles Firebase Instance ID token refreshes by fetching the new registration token and logging
 * it under the tag MyFirebaseIIDService; the token is neither stored nor sent anywhere.
 */
package com.jaltazo.electionnews.notifications;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
  private static final String TAG = "MyFirebaseIIDService";

  @Override
  public void onTokenRefresh() {
    //Getting registration token
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();

    //Displaying token on logcat
    Log.d(TAG, "Refreshed token: " + refreshedToken);

  }
}
