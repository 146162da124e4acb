/*
 * Connects a PollFragment to views inside an inflated layout. The constructor looks up each view
 * by id, casts it, and stores it in the fragment's fields. It also gives the image_BJP,
 * image_Congress and image_Others views debounced click listeners that all forward to
 * target.onViewClicked. Those three views are kept here as well, so unbind can later detach their
 * listeners. Construct one binding per view hierarchy; unbind clears the fragment's fields and the
 * listeners, and may run only once.
 */
package com.jaltazo.electionnews.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.AdView;
import com.jaltazo.electionnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PollFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null value to reject a second call.
   */
  private PollFragment target;

  private View bjpView;

  private View congressView;

  private View othersView;

  @UiThread
  public PollFragment_ViewBinding(final PollFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the untyped lookup until castView narrows it.
    View view;
    // findRequiredViewAsType throws if chart1 is missing or is not a BarChart; the quoted text
    // only names the member in that error.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.image_BJP, "field 'imageBJP' and method 'onViewClicked'");
    target.imageBJP = Utils.castView(view, R.id.image_BJP, "field 'imageBJP'", CircleImageView.class);
    bjpView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All three
    // listeners pass the clicked view on, so onViewClicked has to tell the images apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_Congress, "field 'imageCongress' and method 'onViewClicked'");
    target.imageCongress = Utils.castView(view, R.id.image_Congress, "field 'imageCongress'", CircleImageView.class);
    congressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_Others, "field 'imageOthers' and method 'onViewClicked'");
    target.imageOthers = Utils.castView(view, R.id.image_Others, "field 'imageOthers'", CircleImageView.class);
    othersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.bjpSelectedImageView = Utils.findRequiredViewAsType(source, R.id.bjpSelectedImageView, "field 'bjpSelectedImageView'", ImageView.class);
    target.congressSelectedImageView = Utils.findRequiredViewAsType(source, R.id.congressSelectedImageView, "field 'congressSelectedImageView'", ImageView.class);
    target.otherSelectedImageView = Utils.findRequiredViewAsType(source, R.id.otherSelectedImageView, "field 'otherSelectedImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollFragment target = this.target;
    // Because this.target is cleared before anything else, any later unbind call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.imageBJP = null;
    target.imageCongress = null;
    target.imageOthers = null;
    target.mAdView = null;
    target.bjpSelectedImageView = null;
    target.congressSelectedImageView = null;
    target.otherSelectedImageView = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reach the fragment.
    bjpView.setOnClickListener(null);
    bjpView = null;
    congressView.setOnClickListener(null);
    congressView = null;
    othersView.setOnClickListener(null);
    othersView = null;
  }
}
