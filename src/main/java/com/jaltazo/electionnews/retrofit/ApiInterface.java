/*
 * Declares the Retrofit endpoints for category lists, video posts filtered by category or by the
 * pin flag, paged notifications and polls, and a Retrofit instance turns it into an implementation
 * that issues the HTTP requests. Methods returning Observable wrap the raw Response, so
 * subscribers can check the status code as well as the body, while methods returning Call must be
 * executed or enqueued by the caller. Every method sends JSON Content-Type and Accept headers.
 */
package com.jaltazo.electionnews.retrofit;

import com.jaltazo.electionnews.models.CategoryResponse;
import com.jaltazo.electionnews.models.FeaturedVideoListResponse;
import com.jaltazo.electionnews.models.NotificationResponse;
import com.jaltazo.electionnews.models.VideoListResponse;
import com.jaltazo.electionnews.models.allVotes.AllVotesResponse;
import com.jaltazo.electionnews.models.poll.PollOptions;
import com.jaltazo.electionnews.models.poll.PollVoteResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiInterface {

    /**
     * The isDesc value is sent as a request header named is_desc, not as part of the URL.
     */
    @GET("categories/all")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Observable<Response<CategoryResponse>> fetchAllCategories(@Header("is_desc") String desc);

    @GET("categories/all_desc")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Observable<Response<CategoryResponse>> fetchAllCategoriesDesc(@Header("is_desc") String desc);

    /**
     * The slug appears twice, once as the path segment and once as a header, with the category
     * name in a third header; ApiRequestService passes the same slug for both.
     */
    @GET("posts/all_by_category_with_limit/{category_slug}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Observable<Response<VideoListResponse>> fetchLimitedVideosByCategory(@Header("category_name") String categoryName,@Header("category_slug") String categorySlug, @Path("category_slug") String category_slug);

    @GET("posts/all_by_pin/yes")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Observable<Response<FeaturedVideoListResponse>> fetchFeaturedVideos();

    /**
     * Both values fill path segments, so slug "news" with page 2 requests
     * posts/all_by_category/news/2.
     */
    @GET("posts/all_by_category/{category_slug}/{page_number}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Observable<Response<VideoListResponse>> fetchAllVideosByCategory(@Path("category_slug") String category_slug, @Path("page_number") int page);

    /**
     * Same endpoint as fetchAllVideosByCategory, but as a Call whose body type is
     * VideoListResponse directly, with no Response wrapper.
     */
    @GET("posts/all_by_category/{category_slug}/{page_number}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Call<VideoListResponse> fetchAllVideosByCategory1(@Path("category_slug") String category_slug, @Path("page_number") int page);

    @GET("notifications/getall/{page}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Observable<Response<NotificationResponse>> getNotificationsList(@Path("page") int page);

    @GET("polls/all")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Call<AllVotesResponse> getAllVotes();

    /**
     * The poll option id fills the path, and the PollOptions object is serialized as the request
     * body by the converter configured on the Retrofit instance.
     */
    @PUT("polloptions/update_vote/{id}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"})
    Call<PollVoteResponse> vote(@Path("id") String id, @Body PollOptions options);

}
