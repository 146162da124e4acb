/*
 * Wraps an item view whose root is a UnifiedNativeAdView and registers each asset child view with
 * it once, at construction. Code holding the ViewHolder can then fill those views through
 * getAdView.
 */
package com.jaltazo.electionnews.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltazo.electionnews.R;

/**
 * Holds ad_unified's ad view with each asset view registered on it, ready to be populated.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The cast throws ClassCastException unless the inflated layout's root is a
        // UnifiedNativeAdView.
        adView = (UnifiedNativeAdView) view;
        // Registration tells the ad view which child shows which asset. An id absent from the
        // layout gives null from findViewById, and that null is passed on as it is.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
