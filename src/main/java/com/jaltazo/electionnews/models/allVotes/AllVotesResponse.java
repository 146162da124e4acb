/*
 * Top level of the all-votes answer: the polls array, with each PollsItem holding its options;
 * getPolls returns null if the key is absent.
 */
package com.jaltazo.electionnews.models.allVotes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for every poll with its options' vote counts.
 */
public class AllVotesResponse {

    @SerializedName("polls")
    private List<PollsItem> polls;

    public List<PollsItem> getPolls() {
        return polls;
    }

    @Override
    public String toString() {
        return
                "AllVotesResponse{" +
                        "polls = '" + polls + '\'' +
                        "}";
    }
}
