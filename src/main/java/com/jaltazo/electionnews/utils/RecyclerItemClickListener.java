/*
 * A GestureDetector decides what counts as a tap or a long press. onInterceptTouchEvent feeds it
 * each touch that lands on a row. When the detector reports a completed single tap, the listener
 * is called and the event is consumed. Long presses are reported from the detector's own callback
 * instead.
 */
package com.jaltazo.electionnews.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltazo.electionnews.interfaces.OnItemClickListener;

/**
 * Reports a tap on a row as onRecyclerViewItemClick and a long press as
 * onRecyclerViewItemLongClick, each with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true when a tap
                // completes, which the intercept method treats as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up again at the press point, because the detector passes only
                // the event.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row
                    // being removed, and that value is passed on unchanged.
                    mListener.onRecyclerViewItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Touches over empty space never reach the detector, because the child check runs first.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onRecyclerViewItemClick(child, view.getChildAdapterPosition(child));
            // Returning true makes the RecyclerView send the rest of this gesture to onTouchEvent,
            // which ignores it.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
