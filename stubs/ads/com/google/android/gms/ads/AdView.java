/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It fills no ad: loading
 * requests nothing and calls no listener back, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
