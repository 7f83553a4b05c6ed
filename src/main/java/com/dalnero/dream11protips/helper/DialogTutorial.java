/*
 * Each showVideo call builds a new dialog from dialog_tutorial, loads the given HTML string into
 * its WebView and shows it. Nothing is kept between calls.
 */
package com.dalnero.dream11protips.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dalnero.dream11protips.R;

/**
 * A dialog that shows an HTML text in a WebView, with a close button.
 */
public class DialogTutorial {
    private Activity mActivity;

    public DialogTutorial(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void showVideo(String data) {
        // Final so the close button's listener can dismiss this exact dialog.
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.dialog_tutorial);
        WebView webTutorial = dialog.findViewById(R.id.webTutorial);
        // With a null base URL, the HTML is rendered from the string alone as UTF-8.
        webTutorial.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        Button btnCloseTutorial = dialog.findViewById(R.id.btnCloseTutorial);
        btnCloseTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
