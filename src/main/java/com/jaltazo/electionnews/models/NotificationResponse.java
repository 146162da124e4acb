/*
 * Parsed by Gson from a JSON object whose notifications array becomes the list; getNotifications
 * returns null when that key is missing.
 */
package com.jaltazo.electionnews.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for one page of notifications.
 */
public class NotificationResponse {

    @SerializedName("notifications")
    private List<NotificationsItem> notifications;

    public List<NotificationsItem> getNotifications() {
        return notifications;
    }

    @Override
    public String toString() {
        return
                "NotificationResponse{" +
                        "notifications = '" + notifications + '\'' +
                        "}";
    }
}
