/*
 * Holds one notification record read from JSON by Gson and lets it travel inside a Parcel, for
 * example through an Intent or Bundle. Each @SerializedName gives the JSON key for its field, and
 * the getters and setters access the fields with no checks. writeToParcel writes the eighteen
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two must change together. Booleans travel as single bytes
 * and the version travels as an int.
 */
package com.jaltazo.electionnews.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationsItem implements Parcelable {

    @SerializedName("notificationUrl")
    private String notificationUrl;

    /**
     * notificationStatus, sound and sendNow are plain booleans, so they are false when their JSON
     * key is missing.
     */
    @SerializedName("notificationStatus")
    private boolean notificationStatus;

    @SerializedName("notificationTitle")
    private String notificationTitle;

    @SerializedName("scheduleDatetime")
    private String scheduleDatetime;

    @SerializedName("notificationImage")
    private String notificationImage;

    @SerializedName("sound")
    private boolean sound;

    @SerializedName("notificationBody")
    private String notificationBody;

    @SerializedName("dateModified")
    private String dateModified;

    @SerializedName("videoId")
    private String videoId;

    /**
     * message_id, __v and _id are JSON keys whose fields carry different Java names; the
     * annotations keep that mapping.
     */
    @SerializedName("message_id")
    private String messageId;

    @SerializedName("sendNow")
    private boolean sendNow;

    @SerializedName("videoTitle")
    private String videoTitle;

    @SerializedName("categorySlug")
    private String categorySlug;

    @SerializedName("notificationTopic")
    private String notificationTopic;

    @SerializedName("__v")
    private int version;

    @SerializedName("_id")
    private String id;

    @SerializedName("clickAction")
    private String clickAction;

    /**
     * notificationDate and scheduleDatetime stay as raw strings; nothing here parses them.
     */
    @SerializedName("notificationDate")
    private String notificationDate;

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public void setNotificationStatus(boolean notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public boolean isNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setScheduleDatetime(String scheduleDatetime) {
        this.scheduleDatetime = scheduleDatetime;
    }

    public String getScheduleDatetime() {
        return scheduleDatetime;
    }

    public void setNotificationImage(String notificationImage) {
        this.notificationImage = notificationImage;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isSound() {
        return sound;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setSendNow(boolean sendNow) {
        this.sendNow = sendNow;
    }

    public boolean isSendNow() {
        return sendNow;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setCategorySlug(String categorySlug) {
        this.categorySlug = categorySlug;
    }

    public String getCategorySlug() {
        return categorySlug;
    }

    public void setNotificationTopic(String notificationTopic) {
        this.notificationTopic = notificationTopic;
    }

    public String getNotificationTopic() {
        return notificationTopic;
    }

    /**
     * getV and setV read and write the version field filled from __v.
     */
    public void setV(int version) {
        this.version = version;
    }

    public int getV() {
        return version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    /**
     * Booleans print as 'true' or 'false' and version prints as a quoted number, for example __v =
     * '0'.
     */
    @Override
    public String toString() {
        return
                "NotificationsItem{" +
                        "notificationUrl = '" + notificationUrl + '\'' +
                        ",notificationStatus = '" + notificationStatus + '\'' +
                        ",notificationTitle = '" + notificationTitle + '\'' +
                        ",scheduleDatetime = '" + scheduleDatetime + '\'' +
                        ",notificationImage = '" + notificationImage + '\'' +
                        ",sound = '" + sound + '\'' +
                        ",notificationBody = '" + notificationBody + '\'' +
                        ",dateModified = '" + dateModified + '\'' +
                        ",videoId = '" + videoId + '\'' +
                        ",message_id = '" + messageId + '\'' +
                        ",sendNow = '" + sendNow + '\'' +
                        ",videoTitle = '" + videoTitle + '\'' +
                        ",categorySlug = '" + categorySlug + '\'' +
                        ",notificationTopic = '" + notificationTopic + '\'' +
                        ",__v = '" + version + '\'' +
                        ",_id = '" + id + '\'' +
                        ",clickAction = '" + clickAction + '\'' +
                        ",notificationDate = '" + notificationDate + '\'' +
                        "}";
    }

    /**
     * Android rebuilds a Parcelable through this public static field named CREATOR.
     * createFromParcel calls the Parcel constructor, and newArray creates arrays of this type with
     * the requested size.
     */
    public static final Creator<NotificationsItem> CREATOR = new Creator<NotificationsItem>() {
        @Override
        public NotificationsItem createFromParcel(Parcel in) {
            return new NotificationsItem(in);
        }

        @Override
        public NotificationsItem[] newArray(int size) {
            return new NotificationsItem[size];
        }
    };

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one keeps new NotificationsItem() available.
     */
    public NotificationsItem() {
    }

    /**
     * The write order is the contract: the Parcel constructor reads exactly these eighteen values
     * in this order. A field added in only one of the two places would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notificationUrl);
        // Written as 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte(this.notificationStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.notificationTitle);
        dest.writeString(this.scheduleDatetime);
        dest.writeString(this.notificationImage);
        dest.writeByte(this.sound ? (byte) 1 : (byte) 0);
        dest.writeString(this.notificationBody);
        dest.writeString(this.dateModified);
        dest.writeString(this.videoId);
        dest.writeString(this.messageId);
        dest.writeByte(this.sendNow ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoTitle);
        dest.writeString(this.categorySlug);
        dest.writeString(this.notificationTopic);
        // The only int written. It pairs with readInt at the same position in the Parcel
        // constructor, and moving it in only one place would misread the values around it.
        dest.writeInt(this.version);
        dest.writeString(this.id);
        dest.writeString(this.clickAction);
        dest.writeString(this.notificationDate);
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flagged, so this returns 0.
        return 0;
    }

    /**
     * Reads the fields in writeToParcel's order. For example, after notificationUrl the next byte
     * becomes notificationStatus, and the string after that becomes notificationTitle.
     */
    protected NotificationsItem(Parcel in) {
        this.notificationUrl = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each boolean.
        this.notificationStatus = in.readByte() != 0;
        this.notificationTitle = in.readString();
        this.scheduleDatetime = in.readString();
        this.notificationImage = in.readString();
        this.sound = in.readByte() != 0;
        this.notificationBody = in.readString();
        this.dateModified = in.readString();
        this.videoId = in.readString();
        this.messageId = in.readString();
        this.sendNow = in.readByte() != 0;
        this.videoTitle = in.readString();
        this.categorySlug = in.readString();
        this.notificationTopic = in.readString();
        this.version = in.readInt();
        // A string written as null reads back as null, because Parcel's writeString accepts null.
        this.id = in.readString();
        this.clickAction = in.readString();
        this.notificationDate = in.readString();
    }
}
