package com.jaltazo.electionnews.models.allVotes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One poll; its options keep the server's order.
 */
public class PollsItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("pollOptions")
    private List<PollOptionsItem> pollOptions;

    public String getId() {
        return id;
    }

    public List<PollOptionsItem> getPollOptions() {
        return pollOptions;
    }

    @Override
    public String toString() {
        return
                "PollsItem{" +
                        "_id = '" + id + '\'' +
                        ",pollOptions = '" + pollOptions + '\'' +
                        "}";
    }
}
