/*
 * The constructor finds the recycler view and the ad view in the fragment's root view and writes
 * them into its fields, throwing if either id is missing or has the wrong type. unbind sets those
 * fields to null and may be called only once.
 */
package com.jaltazo.electionnews.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.jaltazo.electionnews.R;

/**
 * Binds ScheduleFragment's views by writing its fields directly.
 */
public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the view is missing or of
    // another type.
    target.scheduleDatesRecyclerView = Utils.findRequiredViewAsType(source, R.id.scheduleDatesRecyclerView, "field 'scheduleDatesRecyclerView'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleDatesRecyclerView = null;
    target.mAdView = null;
  }
}
