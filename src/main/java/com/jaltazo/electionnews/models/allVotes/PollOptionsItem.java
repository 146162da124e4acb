/*
 * Gson model of one option in the all-votes answer, identified by its _id. name is parsed but has
 * no getter, so it shows up only in toString.
 */
package com.jaltazo.electionnews.models.allVotes;

import com.google.gson.annotations.SerializedName;

/**
 * One poll option with its current vote count.
 */
public class PollOptionsItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("voteCount")
    private int voteCount;

    public String getId() {
        return id;
    }

    /**
     * Defaults to 0 when voteCount is missing from the JSON.
     */
    public int getVoteCount() {
        return voteCount;
    }

    @Override
    public String toString() {
        return
                "PollOptionsItem{" +
                        "_id = '" + id + '\'' +
                        ",name = '" + name + '\'' +
                        ",voteCount = '" + voteCount + '\'' +
                        "}";
    }
}
