/*
 * Robolectric tests of the app's network layer against the stub REST server that Support starts.
 * Each Rx call on ApiRequestService gets its own Body observer, and the tests drive the main
 * looper until every body has arrived, then check the typed payloads. TokPlayRepository calls
 * return LiveData, which is awaited the same way. Support.reset runs before each test so that
 * singletons such as the Retrofit client do not carry over from one test to the next.
 */
package com.jaltazo.electionnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.jaltazo.electionnews.models.CategoriesItem;
import com.jaltazo.electionnews.models.CategoryResponse;
import com.jaltazo.electionnews.models.FeaturedVideoItem;
import com.jaltazo.electionnews.models.FeaturedVideoListResponse;
import com.jaltazo.electionnews.models.NotificationResponse;
import com.jaltazo.electionnews.models.VideoItem;
import com.jaltazo.electionnews.models.VideoListResponse;
import com.jaltazo.electionnews.models.allVotes.AllVotesResponse;
import com.jaltazo.electionnews.models.allVotes.PollOptionsItem;
import com.jaltazo.electionnews.models.poll.PollOptions;
import com.jaltazo.electionnews.models.poll.PollVoteResponse;
import com.jaltazo.electionnews.repository.TokPlayRepository;
import com.jaltazo.electionnews.retrofit.ApiRequestService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** Keeps the body of the first response the observer gets. */
    private static class Body implements Observer<Object> {
        /**
         * Stays null until onNext runs, and await polls it. A response whose body is null
         * therefore never counts as arrived.
         */
        Object value;
        /**
         * Value of the is_desc header on the request that produced the response, read from the raw
         * OkHttp response so a test can check what was sent.
         */
        String isDescHeader;

        @Override
        public void onNext(Object response) {
            // The cast assumes the service emits retrofit2 Response objects. Anything else fails
            // the test with a ClassCastException.
            value = ((Response) response).body();
            isDescHeader = ((Response) response).raw().request().header("is_desc");
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            // A failed call is rethrown as an AssertionError instead of being ignored.
            throw new AssertionError(e);
        }

        @Override
        public void onComplete() {
        }
    }

    @Before
    public void setUp() throws Exception {
        Support.reset();
    }

    /**
     * Returns once every given body holds a value. waitUntil fails the test after 10 s.
     */
    private static void await(final Body... bodies) throws Exception {
        Support.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Body body : bodies) {
                    if (body.value == null) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * getValue needs no observer, and values posted to the main thread arrive while waitUntil
     * idles the main looper.
     */
    private static <T> T await(final LiveData<T> liveData) throws Exception {
        Support.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return liveData.getValue() != null;
            }
        });
        return liveData.getValue();
    }

    /**
     * Keeps the response order so that the assertions check ordering as well as content.
     */
    private static List<String> names(CategoryResponse response) {
        List<String> names = new ArrayList<>();
        for (CategoriesItem item : response.getCategories()) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void rxCallsDeliverTypedBodies() throws Exception {
        ApiRequestService service = new ApiRequestService();
        Body featured = new Body(), limited = new Body(), secondPage = new Body(), notifications = new Body();
        // All four requests are in flight at once, and await then waits for all of them together.
        service.fetchFeaturedVideos(featured);
        service.fetchLimitedVideosByCategory("Results", "results", limited);
        service.fetchAllVideosByCategory("campaign-trail", 2, secondPage);
        service.fetchNotificationList(1, notifications);
        await(featured, limited, secondPage, notifications);

        // The stub's featured list holds three items, each pinned with "yes".
        List<FeaturedVideoItem> pinned = ((FeaturedVideoListResponse) featured.value).getVideoItems();
        assertEquals(3, pinned.size());
        for (FeaturedVideoItem item : pinned) {
            assertEquals("yes", item.getPin());
        }
        for (VideoItem item : ((VideoListResponse) limited.value).getVideoItems()) {
            assertEquals(Arrays.asList("results"), item.getCategory());
        }
        // 14 posts in the category: page 2 holds the 4 oldest.
        List<VideoItem> page = ((VideoListResponse) secondPage.value).getVideoItems();
        assertEquals(4, page.size());
        // The last item on the last page is video 1, so posts come newest first.
        assertEquals("Campaign Trail video 1", page.get(3).getTitle());
        // Notifications also come newest first: page 1 starts at update 30 and holds 25 entries.
        assertEquals("Election update 30", ((NotificationResponse) notifications.value).getNotifications().get(0).getNotificationTitle());
        assertEquals(25, ((NotificationResponse) notifications.value).getNotifications().size());
    }

    @Test
    public void categoriesComeDescendingOnlyForIsDesc() throws Exception {
        ApiRequestService service = new ApiRequestService();
        Body descending = new Body(), ascending = new Body();
        // The argument is sent as the is_desc request header. Only the value is_desc reverses the
        // order, and the last two assertions read the header back from each response.
        service.fetchAllCategories("is_desc", descending);
        service.fetchAllCategories("is_asc", ascending);
        await(descending, ascending);
        assertEquals(Arrays.asList("Results", "Interviews", "Campaign Trail"), names((CategoryResponse) descending.value));
        assertEquals(Arrays.asList("Campaign Trail", "Interviews", "Results"), names((CategoryResponse) ascending.value));
        assertEquals("is_desc", descending.isDescHeader);
        assertEquals("is_asc", ascending.isDescHeader);
    }

    @Test
    public void repositoryLiveDataGetPageVoteAndCounts() throws Exception {
        TokPlayRepository repository = new TokPlayRepository(RuntimeEnvironment.getApplication());
        // Page 1 of the 14-post category is a full page of 10.
        assertEquals(10, await(repository.getVideoResponse("campaign-trail", 1)).getVideoItems().size());

        // Vote count of the third option of the first poll before voting. The later read checks
        // that the vote raised it by exactly one.
        int before = await(repository.getAllVotes()).getPolls().get(0).getPollOptions().get(2).getVoteCount();
        PollOptions vote = new PollOptions();
        vote.setDeviceId("device-1");
        // The vote goes to option poll_others_id, and the reply echoes that id and the device id
        // along with a non-empty message.
        PollVoteResponse answer = await(repository.pollVote("poll_others_id", vote));
        assertEquals("poll_others_id", answer.getPollOptions().getId());
        assertEquals("device-1", answer.getPollOptions().getDeviceId());
        assertTrue(answer.getMessage().length() > 0);

        // Read again after the vote. The third option must be poll_others_id, so the increase
        // belongs to the option that was voted for.
        PollOptionsItem others = await(repository.getAllVotes()).getPolls().get(0).getPollOptions().get(2);
        assertEquals("poll_others_id", others.getId());
        assertEquals(before + 1, others.getVoteCount());
    }
}
