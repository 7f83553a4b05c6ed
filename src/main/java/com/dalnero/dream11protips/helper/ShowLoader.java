/*
 * Wraps one non-cancelable ProgressDialog made for the given context. Callers bracket a network
 * request with showDialog and dismissDialog.
 */
package com.dalnero.dream11protips.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal progress dialog shown while a request is running.
 */
public class ShowLoader {
    private ProgressDialog progressDialog;

    public ShowLoader(Context mContext) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so Back or a tap outside cannot hide it before the request ends.
        progressDialog.setCancelable(false);
    }

    public void showDialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        // Dismissing only when showing lets either request callback call this without side effects
        // if the dialog is already gone.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
