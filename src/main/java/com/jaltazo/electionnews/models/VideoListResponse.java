/*
 * Gson model of a video-list answer: a message, a status code and the posts array.
 * ViewAllCategroiesVideoActivity reads only the items of each page. TokPlayRepository delivers an
 * instance only for a successful HTTP response that has a body.
 */
package com.jaltazo.electionnews.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for a video list; the JSON array under "posts" fills videoItems.
 */
public class VideoListResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("posts")
    private List<VideoItem> videoItems;

    /**
     * Read from the JSON body and separate from the HTTP status code, which is what the repository
     * checks.
     */
    @SerializedName("statusCode")
    private int statusCode;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setVideoItems(List<VideoItem> videoItems) {
        this.videoItems = videoItems;
    }

    /**
     * Returns null if "posts" was absent; statusCode likewise defaults to 0.
     */
    public List<VideoItem> getVideoItems() {
        return videoItems;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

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
