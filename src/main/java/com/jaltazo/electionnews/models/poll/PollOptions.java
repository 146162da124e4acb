/*
 * Serves both as the request body that TokPlayRepository.pollVote sends and as the option returned
 * in PollVoteResponse; id and name are filled only by parsing. With Gson's default settings null
 * fields are left out, so a body with only deviceId set is written as that single key.
 */
package com.jaltazo.electionnews.models.poll;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a vote (only deviceId is set) and the option in the vote's answer.
 */
public class PollOptions {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("deviceId")
    private String deviceId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return
                "PollOptions{" +
                        "_id = '" + id + '\'' +
                        ",name = '" + name + '\'' +
                        ",deviceId = '" + deviceId + '\'' +
                        "}";
    }
}
