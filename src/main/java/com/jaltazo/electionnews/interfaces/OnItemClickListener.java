/*
 * Callback for taps and long presses on a list item, with its view and position.
 */
package com.jaltazo.electionnews.interfaces;

import android.view.View;

public interface OnItemClickListener {

    void onRecyclerViewItemClick(View v, int position);

    void onRecyclerViewItemLongClick(View v, int position);
}
