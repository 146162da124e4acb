/*
 * onCreate reads the category name and slug from the intent, sets up the list and its scroll
 * listener, and requests page 1. The listener and loadPage share three fields: currentPage,
 * isLoading and isLastPage. The listener advances the page and blocks further requests, and each
 * page's result clears the block or marks the end. Tapping a video opens VideoPlayActivity with
 * its id, title and first category.
 */
package com.jaltazo.electionnews.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.adapters.CategoryVideosAdapter;
import com.jaltazo.electionnews.interfaces.OnRecyclerviewItemClickListener;
import com.jaltazo.electionnews.models.FeaturedVideoItem;
import com.jaltazo.electionnews.models.VideoItem;
import com.jaltazo.electionnews.models.VideoListResponse;
import com.jaltazo.electionnews.utils.AppUtils;
import com.jaltazo.electionnews.utils.PaginationScrollListener;
import com.jaltazo.electionnews.viewModel.CategoryVideoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every video of one category, a page at a time. A full page adds the loading footer and lets the
 * next scroll to the end ask for another; a shorter page is the last.
 */
public class ViewAllCategroiesVideoActivity extends BaseActivity implements OnRecyclerviewItemClickListener {

    /**
     * A page with at least this many items counts as full. For example, 10 items add the footer
     * and allow another page, while 7 items mark the last page.
     */
    private static final int MIN_SIZE_PER_PAGE = 10;
    private static final int PAGE_START = 1;

    private CategoryVideosAdapter adapter;
    private CategoryVideoViewModel categoryVideoViewModel;
    private String categorySlug;
    private int currentPage = PAGE_START;
    /**
     * Starts true so that no scroll event can ask for page 2 before page 1 has arrived.
     */
    private boolean isLoading = true;
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_categories_video);
        setTitle(getIntent().getStringExtra("category_name"));
        categorySlug = getIntent().getStringExtra("category_slug");

        RecyclerView recyclerView = findViewById(R.id.categoryVideosRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CategoryVideosAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request goes out, so further scroll events while this page is
                // pending call nothing.
                isLoading = true;
                currentPage++;
                loadPage(currentPage);
            }

            // The server does not tell the total; this is the number of pages asked for so far.
            @Override
            public int getTotalPageCount() {
                return currentPage;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Bound to this activity, so the same view model is returned after a configuration change.
        categoryVideoViewModel = ViewModelProviders.of(this).get(CategoryVideoViewModel.class);
        loadPage(PAGE_START);
    }

    private void loadPage(final int page) {
        // When offline, a message is shown and nothing is requested; isLoading keeps its current
        // value.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, getResources().getString(R.string.network_error));
            return;
        }
        // An observer tied to this activity's lifecycle is added for every page requested; the
        // page number is captured so onChanged knows which page it received.
        categoryVideoViewModel.getAllVideos(categorySlug, page).observe(this, new Observer<VideoListResponse>() {
            @Override
            public void onChanged(VideoListResponse videoListResponse) {
                // Only a page after the first can follow a footer.
                if (page > PAGE_START) {
                    adapter.removeLoadingFooter();
                }
                List<VideoItem> videoItems = videoListResponse.getVideoItems();
                // Wrapped in a new ArrayList<Object> because a List<VideoItem> cannot be passed
                // where an ArrayList<Object> is expected.
                adapter.addAll(new ArrayList<Object>(videoItems));
                // For example, a 10-item page ends with the footer and can be followed by page
                // currentPage + 1, while a 4-item page sets isLastPage and the listener stops
                // asking.
                if (videoItems.size() >= MIN_SIZE_PER_PAGE) {
                    adapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
                adapter.notifyDataSetChanged();
                // Cleared only after the rows and the footer are in place, so the next scroll to
                // the end sees the updated item count.
                isLoading = false;
            }
        });
    }

    @Override
    public void onItemClick(VideoItem videoItem) {
        openPlayer(videoItem.getVideoId(), videoItem.getTitle(), videoItem.getCategory());
    }

    @Override
    public void onFeaturedItemClick(FeaturedVideoItem featuredVideoItem) {
        openPlayer(featuredVideoItem.getVideoId(), featuredVideoItem.getTitle(), featuredVideoItem.getCategory());
    }

    /**
     * Shared by both tap handlers, so plain and featured items open the player with the same
     * extras.
     */
    private void openPlayer(String videoId, String videoTitle, List<String> categories) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoTitle", videoTitle);
        // An empty category list sends no category_slug extra at all; only the first category is
        // passed when there are several.
        if (categories.size() > 0) {
            intent.putExtra("category_slug", categories.get(0));
        }
        startActivity(intent);
    }
}
