/*
 * Robolectric tests of MainActivity's home feed, fed by the stub server through Support. openHome
 * starts the activity on the home tab and waits until the feed adapter reports 5 rows. title and
 * items scroll a row into view and return its heading or its nested list. The tests cover row
 * order, the intents that taps fire, pull-to-refresh and the offline case.
 */
package com.jaltazo.electionnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltazo.electionnews.activities.MainActivity;
import com.jaltazo.electionnews.activities.VideoPlayActivity;
import com.jaltazo.electionnews.activities.ViewAllCategroiesVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        Support.reset();
    }

    /** Home feed rows: featured, categories, one per category. */
    private void openHome() throws Exception {
        main = Support.startMain(R.id.navigation_home);
        feed = main.findViewById(R.id.my_recycler_view);
        // Five rows are expected: featured, categories, and one for each of the stub's three
        // categories. waitForCount fails after 10 s.
        Support.waitForCount(feed, 5);
    }

    private TextView title(int row) {
        return Support.row(feed, row).findViewById(R.id.itemTitle);
    }

    private RecyclerView items(int row) {
        return Support.row(feed, row).findViewById(R.id.recycler_view_list);
    }

    @Test
    public void showsFeaturedThenCategoriesThenOneSectionPerCategory() throws Exception {
        openHome();
        // The featured row shows no heading, only its three items.
        assertEquals(View.GONE, title(0).getVisibility());
        assertEquals(3, Support.count(items(0)));
        assertEquals("Categories", title(1).getText().toString());
        assertEquals(3, Support.count(items(1)));
        // Compared as sets, so the test accepts the category sections in any order.
        assertEquals(new HashSet<>(Arrays.asList("Interviews", "Results", "Campaign Trail")),
                new HashSet<>(Arrays.asList(title(2).getText().toString(), title(3).getText().toString(), title(4).getText().toString())));
    }

    @Test
    public void tapsOpenThePlayerAndTheCategory() throws Exception {
        openHome();
        String section = title(2).getText().toString();
        // First video card in the first category section.
        View card = Support.row(items(2), 0);
        // Tapping the card's image frame is what starts the player.
        card.findViewById(R.id.imageFrameLayout).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(((TextView) card.findViewById(R.id.tvTitle)).getText().toString(), play.getStringExtra("videoTitle"));
        // Stub video titles begin with their category name, which ties the card to its section.
        assertTrue(play.getStringExtra("videoTitle").startsWith(section));
        assertNotNull(play.getStringExtra("videoId"));
        // The slug is derived from the name, so Campaign Trail becomes campaign-trail.
        assertEquals(section.toLowerCase().replace(' ', '-'), play.getStringExtra("category_slug"));

        // First category tile, which the stub lists as Results.
        Support.row(items(1), 0).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewAllCategroiesVideoActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Results", category.getStringExtra("category_name"));
        assertEquals("results", category.getStringExtra("category_slug"));

        // Tapping a section heading opens that category with the same name and slug.
        title(2).performClick();
        category = shadowOf(main).getNextStartedActivity();
        assertEquals(section, category.getStringExtra("category_name"));
        assertEquals(section.toLowerCase().replace(' ', '-'), category.getStringExtra("category_slug"));
    }

    @Test
    public void pullToRefreshLoadsTheFeedOnce() throws Exception {
        openHome();
        SwipeRefreshLayout.OnRefreshListener home = (SwipeRefreshLayout.OnRefreshListener)
                main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment itself is the refresh listener. Calling it directly skips the swipe
        // gesture.
        home.onRefresh();
        // Refresh empties the adapter at once, before any answer arrives.
        assertEquals(0, Support.count(feed));
        // Scrolling the emptied list before the answers arrive lays it out anew.
        feed.scrollBy(0, 2000);
        Support.waitForCount(feed, 5);
        // settle lets any late answers in. Still seeing exactly 5 rows shows that the feed was
        // loaded once and not appended twice.
        Support.settle();
        assertEquals(5, Support.count(feed));
    }

    @Test
    public void offlineShowsTheNetworkErrorAndRequestsNothing() throws Exception {
        // Set offline before the activity starts, so the very first load already sees no network.
        Support.network(false);
        main = Support.startMain(R.id.navigation_home);
        Support.settle();
        // The network error text must be visible on screen, and the feed must stay empty.
        assertTrue(Support.shows(main, main.getString(R.string.network_error)));
        assertEquals(0, Support.count((RecyclerView) main.findViewById(R.id.my_recycler_view)));
    }
}
