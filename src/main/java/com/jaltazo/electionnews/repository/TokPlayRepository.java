/*
 * Creates its ApiInterface from the shared Retrofit instance. It sends three requests through one
 * generic enqueue helper: videos for a category and page, a vote, and all votes. Callers observe
 * the returned LiveData. Retrofit delivers results on Android's main thread by default, which is
 * where the values are set.
 */
package com.jaltazo.electionnews.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltazo.electionnews.models.VideoListResponse;
import com.jaltazo.electionnews.models.allVotes.AllVotesResponse;
import com.jaltazo.electionnews.models.poll.PollOptions;
import com.jaltazo.electionnews.models.poll.PollVoteResponse;
import com.jaltazo.electionnews.retrofit.ApiInterface;
import com.jaltazo.electionnews.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues the Call-based endpoints. Each method returns a new LiveData that receives the body of
 * a successful response; failures leave it without a value.
 */
public class TokPlayRepository {

    private ApiInterface restApis;

    public TokPlayRepository(Application application) {
        restApis = RetrofitClient.getRetroInstance().create(ApiInterface.class);
    }

    public LiveData<VideoListResponse> getVideoResponse(String categorySlug, int page) {
        return enqueue(restApis.fetchAllVideosByCategory1(categorySlug, page));
    }

    public LiveData<PollVoteResponse> pollVote(String optionId, PollOptions pollOptions) {
        return enqueue(restApis.vote(optionId, pollOptions));
    }

    public LiveData<AllVotesResponse> getAllVotes() {
        return enqueue(restApis.getAllVotes());
    }

    /**
     * Each call gets its own LiveData, so an observer never sees another call's result; nothing is
     * cached or retried.
     */
    private <T> LiveData<T> enqueue(Call<T> call) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Non-2xx codes and empty bodies are handled like network errors. For example, a
                // 404 leaves the LiveData without a value, and observers are never called.
                if (response.isSuccessful() && response.body() != null) {
                    liveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
        // Returned at once, before any response; the value arrives later, if it arrives at all.
        return liveData;
    }
}
