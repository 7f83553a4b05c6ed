package com.dalnero.dream11protips.helper;

import android.view.View;

/**
 * Holds a native ad row of the contest code list (ad_unified_code), with its asset views
 * registered as in the home sections.
 */
public class UnifiedNativeAdViewHolderCodeList extends UnifiedNativeAdViewHolder {

    public UnifiedNativeAdViewHolderCodeList(View view) {
        super(view);
    }
}
