/*
 * Gson model of the featured-video list reply: a message, a status code, and the posts array read
 * into FeaturedVideoItem objects.
 */
package com.jaltazo.electionnews.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedVideoListResponse {

    @SerializedName("message")
    private String message;

    /**
     * Filled from the JSON key posts; if that key is absent the field stays null, so check before
     * iterating.
     */
    @SerializedName("posts")
    private List<FeaturedVideoItem> videoItems;

    @SerializedName("statusCode")
    private int statusCode;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setVideoItems(List<FeaturedVideoItem> videoItems) {
        this.videoItems = videoItems;
    }

    public List<FeaturedVideoItem> getVideoItems() {
        return videoItems;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The list prints through its own toString, so each item's toString appears inside this
     * output.
     */
    @Override
    public String toString() {
        return
                "VideoListResponse{" +
                        "message = '" + message + '\'' +
                        ",videoItems = '" + videoItems + '\'' +
                        ",statusCode = '" + statusCode + '\'' +
                        "}";
    }
}
