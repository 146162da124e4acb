/*
 * Subclasses supply the loading state, the last-page state and the load action. onScrolled checks
 * them on every scroll event against the layout manager's last visible position.
 */
package com.jaltazo.electionnews.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last item of the list is in view, unless a page is already
 * loading or the last page has been reached.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Position -1 means nothing is visible, so an empty list never triggers a load. For
        // example, with 11 items, position 10 reaching 11 - 1 calls loadMoreItems.
        if (!isLoading() && !isLastPage() && lastVisibleItemPosition >= 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
            // Called on every qualifying scroll event, so loadMoreItems must switch isLoading to
            // true itself or it will run again on the next event.
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
