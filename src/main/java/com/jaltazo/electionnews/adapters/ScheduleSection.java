/*
 * Gives the section list framework a header layout and an item layout, then fills them. The header
 * shows the title, and each item row shows the date at its index in this section's list. The
 * framework uses getContentItemsTotal to know how many item rows follow the header.
 */
package com.jaltazo.electionnews.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltazo.electionnews.R;
import com.jaltazo.electionnews.utils.sectionRecyclerView.Section;
import com.jaltazo.electionnews.viewholders.DatesHeaderViewHolder;
import com.jaltazo.electionnews.viewholders.DatesItemViewHolder;

import java.util.ArrayList;

/**
 * One schedule section: its title as the header, then one row per date.
 */
public class ScheduleSection extends Section {

    private String title;
    private ArrayList<String> dates;

    public ScheduleSection(Context context, String title, ArrayList<String> dates) {
        super(R.layout.list_item_dates_header, R.layout.list_item_dates_item);
        this.title = title;
        this.dates = dates;
    }

    @Override
    public int getContentItemsTotal() {
        // dates must be non-null, since its size is read directly.
        return dates.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new DatesHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((DatesHeaderViewHolder) holder).headerTextView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new DatesItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DatesItemViewHolder) holder).itemTextView.setText(dates.get(position));
    }
}
