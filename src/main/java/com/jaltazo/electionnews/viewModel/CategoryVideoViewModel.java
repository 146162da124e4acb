/*
 * Exposes the repository's video list, poll voting and vote totals to the UI as LiveData, creating
 * one repository from the application context. Each call asks the repository afresh and stores the
 * returned LiveData in a field, replacing the previous one, so callers should observe the object
 * each call returns.
 */
package com.jaltazo.electionnews.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jaltazo.electionnews.models.VideoListResponse;
import com.jaltazo.electionnews.models.allVotes.AllVotesResponse;
import com.jaltazo.electionnews.models.poll.PollOptions;
import com.jaltazo.electionnews.models.poll.PollVoteResponse;
import com.jaltazo.electionnews.repository.TokPlayRepository;

public class CategoryVideoViewModel extends AndroidViewModel {

    private TokPlayRepository mRepository;
    private LiveData<VideoListResponse> listLiveData;
    private LiveData<PollVoteResponse> pollVoteResponseLiveData;
    private LiveData<AllVotesResponse> allVotesResponseLiveData;

    public CategoryVideoViewModel(@NonNull Application application) {
        super(application);
        mRepository = new TokPlayRepository(application);
    }

    public LiveData<VideoListResponse> getAllVideos(String categorySlug, int page) {
        listLiveData = mRepository.getVideoResponse(categorySlug, page);
        return listLiveData;
    }

    /**
     * The party id and poll options go straight to the repository, and the resulting LiveData
     * replaces any earlier vote result held here.
     */
    public LiveData<PollVoteResponse> pollVote(final String partyId, PollOptions poll) {
        pollVoteResponseLiveData = mRepository.pollVote(partyId, poll);
        return pollVoteResponseLiveData;
    }

    public LiveData<AllVotesResponse> getAllVotes() {
        allVotesResponseLiveData = mRepository.getAllVotes();
        return allVotesResponseLiveData;
    }
}
