/*
 * Static settings shared across the app: the ad-pacing counter and its interval, and the server
 * base URL that RetrofitClient reads when it builds Retrofit.
 */
package com.jaltazo.electionnews;

/**
 * App-wide values. count is the shared navigation counter that paces interstitial ads: one is
 * shown each time count reaches a multiple of ad_show.
 */
public class Constants {

    public static int count = 0;

    public static final int ad_show = 3;

    /**
     * The REST server's base URL, read once. The system property "electionnews.api.url" points it
     * elsewhere; the default is the stub server's address on this machine.
     */
    public static final String BASE_URL = System.getProperty("electionnews.api.url", "http://127.0.0.1:8089/");
}
