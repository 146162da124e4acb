/*
 * Flattens a list of sections into one RecyclerView list in which each section takes one header
 * row plus getContentItemsTotal() item rows. getItemCount, getItemViewType and onBindViewHolder
 * each walk the sections from the first one to map a flat position onto a section, so every lookup
 * costs time linear in the number of sections. onCreateViewHolder decodes the view type back into
 * a section index to choose the layout and the holder factory. Sections must be added before the
 * list is shown, because nothing here tells RecyclerView that the data changed.
 */
package com.jaltazo.electionnews.utils.sectionRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists its sections in the order they were added: each one's header row, then one row per item.
 * View types come in pairs, 2 * section index for a header and 2 * section index + 1 for an item.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            // The + 1 is the header row, so a section with zero items still shows its header.
            count += section.getContentItemsTotal() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).getContentItemsTotal() + 1;
            if (position < start + size) {
                // Example: sections of 2 and 3 items cover positions 0-2 and 3-6. Position 4 lies
                // in section 1 but is not its start, 3, so the type is 2 * 1 + 1 = 3.
                return position == start ? 2 * i : 2 * i + 1;
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Integer division recovers the section index, and the remainder tells a header from an
        // item.
        Section section = sections.get(viewType / 2);
        boolean isHeader = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isHeader ? section.getHeaderResourceId() : section.getItemResourceId(), parent, false);
        return isHeader ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int size = section.getContentItemsTotal() + 1;
            // A position past the last section matches no branch and binds nothing.
            if (position == start) {
                section.onBindHeaderViewHolder(holder);
                return;
            } else if (position < start + size) {
                // Subtracting the start and the header gives the item index within the section: in
                // the example above, position 5 binds item 5 - 3 - 1 = 1 of section 1.
                section.onBindItemViewHolder(holder, position - start - 1);
                return;
            }
            start += size;
        }
    }
}
