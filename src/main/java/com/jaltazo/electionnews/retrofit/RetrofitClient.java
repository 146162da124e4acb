/*
 * Builds Retrofit from Constants.BASE_URL with Gson parsing and RxJava 2 call support, so
 * interface methods can return either Call or RxJava types.
 */
package com.jaltazo.electionnews.retrofit;

import com.jaltazo.electionnews.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance of the app, built on first use.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * synchronized so that two threads asking for the first time cannot each build an instance.
     */
    public static synchronized Retrofit getRetroInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
