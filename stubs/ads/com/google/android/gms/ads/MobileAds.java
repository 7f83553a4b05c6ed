/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It fills no ad: loading
 * requests nothing and calls no listener back, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
