/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It fills no ad: loading
 * requests nothing and calls no listener back, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
