/*
 * Wraps the Observable endpoints of ApiInterface so callers pass only arguments and an RxJava
 * Observer. Each request is subscribed on the IO scheduler and its result is delivered on the
 * Android main thread, so the observer may update views directly. The observer receives the
 * Retrofit Response, not just the body. The Call-based endpoints are not wrapped here.
 */
package com.jaltazo.electionnews.retrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class ApiRequestService {
    /**
     * restApis is created from this field during instance initialization, so this declaration must
     * stay above it.
     */
    private Retrofit retrofit = RetrofitClient.getRetroInstance();
    private ApiInterface restApis = retrofit.create(ApiInterface.class);

    public void fetchAllCategories(String isDesc, Observer observer) {
        // Only the exact text "is_desc", in any letter case, selects categories/all_desc; any
        // other value uses categories/all. A null isDesc throws NullPointerException here.
        if (isDesc.equalsIgnoreCase("is_desc"))
            restApis.fetchAllCategoriesDesc(isDesc).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        else
            restApis.fetchAllCategories(isDesc).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    public void fetchLimitedVideosByCategory(String categoryName, String categorySlug, Observer observer) {
        // The slug is passed both as a header and as the path segment.
        restApis.fetchLimitedVideosByCategory(categoryName, categorySlug, categorySlug).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void fetchFeaturedVideos(Observer observer) {
        restApis.fetchFeaturedVideos().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void fetchAllVideosByCategory(String categorySlug, int page, Observer observer) {
        restApis.fetchAllVideosByCategory(categorySlug, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void fetchNotificationList(int page, Observer observer) {
        restApis.getNotificationsList(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

}
