/*
 * Describes one section for SectionedRecyclerViewAdapter by holding its header and item layout
 * ids, while subclasses report the item count, wrap each inflated layout in a ViewHolder and bind
 * it. The adapter inflates the layout, asks for the matching holder, then binds it.
 */
package com.jaltazo.electionnews.utils.sectionRecyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a SectionedRecyclerViewAdapter: a header row followed by its item rows, each
 * inflated from the layouts given here.
 */
public abstract class Section {

    private final int headerResourceId;
    private final int itemResourceId;

    public Section(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public int getHeaderResourceId() {
        return headerResourceId;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    /** Number of item rows, not counting the header. */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position counts from 0 at the first item row, excluding the header, so it runs from 0 to
     * getContentItemsTotal() - 1.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
