/*
 * Gson model of the answer to pollVote, which TokPlayRepository delivers only on success;
 * pollOptions is parsed into PollOptions, so its deviceId is filled only if the answer contains
 * one.
 */
package com.jaltazo.electionnews.models.poll;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a vote: a message for the user and the option voted for.
 */
public class PollVoteResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("pollOptions")
    private PollOptions pollOptions;

    public String getMessage() {
        return message;
    }

    public PollOptions getPollOptions() {
        return pollOptions;
    }

    @Override
    public String toString() {
        return
                "PollVoteResponse{" +
                        "message = '" + message + '\'' +
                        ",pollOptions = '" + pollOptions + '\'' +
                        "}";
    }
}
