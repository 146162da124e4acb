/*
 * One entry of AllVotesResponse's polls array; only pollOptions is mapped, and Gson ignores any
 * other keys in the entry.
 */
package com.jaltazo.electionnews.models.allVotes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One poll; its options keep the server's order.
 */
public class PollsItem {

    @SerializedName("pollOptions")
    private List<PollOptionsItem> pollOptions;

    public List<PollOptionsItem> getPollOptions() {
        return pollOptions;
    }

    @Override
    public String toString() {
        return
                "PollsItem{" +
                        "pollOptions = '" + pollOptions + '\'' +
                        "}";
    }
}
