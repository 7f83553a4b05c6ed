/*
 * Wraps a row whose root view is the ad view itself. It registers the headline, body,
 * call-to-action and icon child views with that ad view, so the ads library knows which view shows
 * each asset. The code-list subclass reuses this constructor unchanged.
 */
package com.dalnero.dream11protips.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dalnero.dream11protips.R;

/**
 * Holds a native ad row of the home sections (ad_unified), with its asset views registered.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The row's root must be a UnifiedNativeAdView, or this cast throws ClassCastException.
        adView = (UnifiedNativeAdView) view;
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
