/*
 * Holds one video record as deserialized by Gson, with each field bound to a JSON key through
 * @SerializedName, a plain getter and setter per field, and a toString that prints every value.
 * Keys missing from the JSON leave the String, List and Object fields null and the int fields at
 * 0, so callers must handle both cases. The Java names differ from the keys only for "__v" and
 * "_id", which land in version and id.
 */
package com.jaltazo.electionnews.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoItem {
    @SerializedName("image")
    private String image;

    @SerializedName("addedBy")
    private String addedBy;

    /**
     * Share and view counts are ints, so a key missing from the JSON reads as 0 and looks the same
     * as a real zero count.
     */
    @SerializedName("smsShare")
    private int smsShare;

    @SerializedName("facebookShare")
    private int facebookShare;

    @SerializedName("whatsAppShare")
    private int whatsAppShare;

    /**
     * Dates are kept as the raw strings from the JSON; nothing here parses them, so their format
     * is whatever the source sends.
     */
    @SerializedName("dateModified")
    private String dateModified;

    @SerializedName("videoId")
    private String videoId;

    @SerializedName("title")
    private String title;

    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("pin")
    private String pin;

    @SerializedName("twitterShare")
    private int twitterShare;

    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * Bound to the "__v" key and reached only through setV and getV, not through accessors named
     * after the field.
     */
    @SerializedName("__v")
    private int version;

    @SerializedName("genre")
    private String genre;

    @SerializedName("instagramShare")
    private int instagramShare;

    @SerializedName("totalViews")
    private int totalViews;

    /**
     * Bound to the "_id" key and kept apart from videoId, which has its own key, so the two can
     * hold different values.
     */
    @SerializedName("_id")
    private String id;

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds (null, a String, a Double, a
     * Boolean, a List or a map), and callers must check the runtime type before using it.
     */
    @SerializedName("postScheduleDatetime")
    private Object postScheduleDatetime;

    /**
     * Holds the list Gson built, or the one passed to setCategory, as is; getCategory returns that
     * same reference, so changes made through it alter this item.
     */
    @SerializedName("category")
    private List<String> category;

    @SerializedName("slug")
    private String slug;

    @SerializedName("addedById")
    private String addedById;

    @SerializedName("status")
    private String status;

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setSmsShare(int smsShare) {
        this.smsShare = smsShare;
    }

    public int getSmsShare() {
        return smsShare;
    }

    public void setFacebookShare(int facebookShare) {
        this.facebookShare = facebookShare;
    }

    public int getFacebookShare() {
        return facebookShare;
    }

    public void setWhatsAppShare(int whatsAppShare) {
        this.whatsAppShare = whatsAppShare;
    }

    public int getWhatsAppShare() {
        return whatsAppShare;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }

    public void setTwitterShare(int twitterShare) {
        this.twitterShare = twitterShare;
    }

    public int getTwitterShare() {
        return twitterShare;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setV(int version) {
        this.version = version;
    }

    public int getV() {
        return version;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenre() {
        return genre;
    }

    public void setInstagramShare(int instagramShare) {
        this.instagramShare = instagramShare;
    }

    public int getInstagramShare() {
        return instagramShare;
    }

    public void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    public int getTotalViews() {
        return totalViews;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPostScheduleDatetime(Object postScheduleDatetime) {
        this.postScheduleDatetime = postScheduleDatetime;
    }

    public Object getPostScheduleDatetime() {
        return postScheduleDatetime;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public void setAddedById(String addedById) {
        this.addedById = addedById;
    }

    public String getAddedById() {
        return addedById;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, numbers included, prints null fields as the text
        // null and labels values with the JSON key names such as __v and _id. For example, a title
        // of Debate, no slug and categories news and politics give ",title = 'Debate'", ",slug =
        // 'null'" and ",category = '[news, politics]'".
        return
                "VideoItem{" +
                        "image = '" + image + '\'' +
                        ",addedBy = '" + addedBy + '\'' +
                        ",smsShare = '" + smsShare + '\'' +
                        ",facebookShare = '" + facebookShare + '\'' +
                        ",whatsAppShare = '" + whatsAppShare + '\'' +
                        ",dateModified = '" + dateModified + '\'' +
                        ",videoId = '" + videoId + '\'' +
                        ",title = '" + title + '\'' +
                        ",dateCreated = '" + dateCreated + '\'' +
                        ",pin = '" + pin + '\'' +
                        ",twitterShare = '" + twitterShare + '\'' +
                        ",videoUrl = '" + videoUrl + '\'' +
                        ",__v = '" + version + '\'' +
                        ",genre = '" + genre + '\'' +
                        ",instagramShare = '" + instagramShare + '\'' +
                        ",totalViews = '" + totalViews + '\'' +
                        ",_id = '" + id + '\'' +
                        ",postScheduleDatetime = '" + postScheduleDatetime + '\'' +
                        ",category = '" + category + '\'' +
                        ",slug = '" + slug + '\'' +
                        ",addedById = '" + addedById + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
