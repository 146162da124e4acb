/*
 * Holds a date item row for a RecyclerView, looking up its text view once so binding code can set
 * the text directly.
 */
package com.jaltazo.electionnews.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltazo.electionnews.R;

public class DatesItemViewHolder extends RecyclerView.ViewHolder {

    public TextView itemTextView;

    public DatesItemViewHolder(View itemView) {
        super(itemView);
        itemTextView = itemView.findViewById(R.id.datesItemTextView);
    }
}
