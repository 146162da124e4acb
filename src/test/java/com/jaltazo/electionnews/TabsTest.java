/*
 * Drives MainActivity under Robolectric through its schedule, poll and notifications tabs and
 * checks each screen against the data behind it: the bundled dates.json asset, vote counts fetched
 * from the same API the app calls, and paged notifications. Every test calls Support.reset, may
 * queue a one-off server answer or cut the network, then starts MainActivity on one
 * bottom-navigation tab. Screens fill asynchronously, so assertions wait on Support's waitUntil or
 * waitForCount first. The notification tests expect pages of 25 items, 30 in all, with a loading
 * footer row while more pages may follow.
 */
package com.jaltazo.electionnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltazo.electionnews.activities.MainActivity;
import com.jaltazo.electionnews.activities.WebviewActivity;
import com.jaltazo.electionnews.models.allVotes.PollOptionsItem;
import com.jaltazo.electionnews.pref.AppSharedPreference;
import com.jaltazo.electionnews.retrofit.ApiInterface;
import com.jaltazo.electionnews.retrofit.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Tests that queue an answer with answerOnce or switch the network do so after this call and
     * before starting MainActivity.
     */
    @Before
    public void setUp() throws Exception {
        Support.reset();
    }

    /**
     * Reads the first poll's counts synchronously with Retrofit's execute, in the API's option
     * order; the poll test compares them to the bars by index, so that order must be BJP,
     * Congress, Others. A non-2xx reply gives a null body and so a NullPointerException here.
     */
    private static List<Integer> serverCounts() throws Exception {
        List<Integer> counts = new ArrayList<>();
        for (PollOptionsItem option : RetrofitClient.getRetroInstance().create(ApiInterface.class).getAllVotes().execute()
                .body().getPolls().get(0).getPollOptions()) {
            counts.add(option.getVoteCount());
        }
        return counts;
    }

    /**
     * Expects a header row per key of dates.json, in file order, followed by one row per date; for
     * example {"A":["1","2"],"B":["3"]} would give the rows A, 1, 2, B, 3, five in all.
     */
    @Test
    public void scheduleListsEveryKeyOfDatesJsonWithItsDates() throws Exception {
        MainActivity main = Support.startMain(R.id.navigation_schedule);
        List<String> expected = new ArrayList<>();
        try (Reader json = new InputStreamReader(main.getAssets().open("dates.json"), "UTF-8")) {
            // The LinkedHashMap type keeps the file's key order, which the row-by-row comparison
            // depends on.
            Map<String, List<String>> dates = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, List<String>>>() {}.getType());
            for (Map.Entry<String, List<String>> section : dates.entrySet()) {
                expected.add(section.getKey());
                expected.addAll(section.getValue());
            }
        }
        RecyclerView list = main.findViewById(R.id.scheduleDatesRecyclerView);
        Support.waitForCount(list, expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            shown.add(((TextView) Support.row(list, i)).getText().toString());
        }
        assertEquals(expected, shown);
        assertEquals(R.id.datesHeaderTextView, Support.row(list, 0).getId());
        assertEquals(R.id.datesItemTextView, Support.row(list, 1).getId());
    }

    @Test
    public void pollShowsTheCountsAndTakesOneVote() throws Exception {
        final MainActivity main = Support.startMain(R.id.navigation_poll);
        final BarChart chart = main.findViewById(R.id.chart1);
        // The chart gets data only once the poll request returns, so getData stays null until
        // then.
        Support.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chart.getData() != null;
            }
        });
        List<Integer> before = serverCounts();
        List<BarEntry> bars = chart.getData().getDataSet().getEntries();
        String[] labels = {main.getString(R.string.bjp_title), main.getString(R.string.congress_title), main.getString(R.string.others_title)};
        assertEquals(3, bars.size());
        for (int i = 0; i < 3; i++) {
            // This resolves to the double overload with zero tolerance, so each bar's height must
            // equal its count exactly.
            assertEquals(before.get(i), (int) bars.get(i).getY(), 0);
            // Each bar's x value, passed through the axis formatter, must give its party label in
            // the same order as serverCounts.
            assertEquals(labels[i], chart.getXAxis().getValueFormatter().getFormattedValue(bars.get(i).getX()));
        }

        main.findViewById(R.id.image_BJP).performClick();
        Support.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.bjpSelectedImageView).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.congressSelectedImageView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.otherSelectedImageView).getVisibility());
        // The vote is stored locally under this id, which the second vote below is expected to run
        // into.
        assertEquals("poll_bjp_id", AppSharedPreference.getInstance(main).getVotedParty());
        List<Integer> after = serverCounts();
        // Exactly one vote is added to the first option, e.g. 12 before gives 13 after.
        assertEquals(before.get(0) + 1, (int) after.get(0));

        // A second vote, for another party, must only show the already-voted toast and leave the
        // server counts unchanged.
        main.findViewById(R.id.image_Congress).performClick();
        Support.settle();
        assertEquals(main.getString(R.string.already_voted), ShadowToast.getTextOfLatestToast());
        assertEquals(after, serverCounts());
    }

    @Test
    public void notificationsPageOnScrollAndOpenInTheWebView() throws Exception {
        MainActivity main = Support.startMain(R.id.navigation_notifications);
        RecyclerView list = main.findViewById(R.id.main_recycler);
        // 25 notifications and the loading footer.
        Support.waitForCount(list, 26);
        // View type 1 marks the footer, just after the 25 items.
        assertEquals(1, list.getAdapter().getItemViewType(25));
        // Reaching the footer is expected to request page two; 30 rows with no footer means that
        // page held the last 5 items.
        Support.row(list, 25);
        Support.waitForCount(list, 30);

        View first = Support.row(list, 0);
        assertEquals("Election update 30", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        // The tap hits the middle of the first row in the list's coordinates; down and up 50 ms
        // apart count as a click, well inside the long-press timeout.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/news/30", web.getStringExtra("url"));

        // After the last page, a pull to refresh starts paging again.
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        // onRefresh is called on the fragment directly in place of a swipe; the list must go back
        // to page one with its footer, 26 rows, and page to 30 again.
        Support.waitForCount(list, 26);
        Support.row(list, 25);
        Support.waitForCount(list, 30);
    }

    /**
     * Returns without waiting for page two's answer, so each caller checks its own outcome.
     */
    private RecyclerView pageOnceTo(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.main_recycler);
        Support.waitForCount(list, 26);
        Support.row(list, 25);
        return list;
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        // Only the first request for page two fails; the retry below is expected to get the normal
        // page.
        Support.answerOnce("notifications/getall/2", 500, "");
        final MainActivity main = Support.startMain(R.id.navigation_notifications);
        RecyclerView list = pageOnceTo(main);
        Support.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Support.shows(main, main.getString(R.string.error_fetching_news));
            }
        });
        // Scrolling away and back to the footer must ask for page two again, reaching 30 rows.
        Support.row(list, 0);
        Support.row(list, 25);
        Support.waitForCount(list, 30);
    }

    @Test
    public void anEmptyLaterPageEndsPagingAndKeepsTheList() throws Exception {
        // An empty later page must end paging: the footer goes, the 25 rows of page one remain,
        // and the list is not replaced by the no-data text.
        Support.answerOnce("notifications/getall/2", 200, "{\"notifications\":[]}");
        MainActivity main = Support.startMain(R.id.navigation_notifications);
        RecyclerView list = pageOnceTo(main);
        Support.waitForCount(list, 25);
        Support.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.noDataTextView).getVisibility());
    }

    @Test
    public void leavingWhileAnOfflinePageWaitsIsSafe() throws Exception {
        // Passes if nothing throws: page two is requested, the network is cut, and the tab changes
        // while that load may still be pending.
        MainActivity main = Support.startMain(R.id.navigation_notifications);
        pageOnceTo(main);
        Support.network(false);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_schedule);
        Support.settle();
    }
}
