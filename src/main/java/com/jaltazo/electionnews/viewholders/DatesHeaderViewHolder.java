/*
 * Holds a date header row for a RecyclerView, looking up its text view once so binding code can
 * set the header text directly.
 */
package com.jaltazo.electionnews.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltazo.electionnews.R;

public class DatesHeaderViewHolder extends RecyclerView.ViewHolder{

    public TextView headerTextView;

    public DatesHeaderViewHolder(View itemView) {
        super(itemView);
        headerTextView = itemView.findViewById(R.id.datesHeaderTextView);
    }
}
