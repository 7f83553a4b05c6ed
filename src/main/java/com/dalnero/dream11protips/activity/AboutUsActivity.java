/*
 * Renders a fixed HTML page from a string resource in the WebView of the activity_web_page layout,
 * which PPActivity also uses. The action bar gets an Up arrow, and onOptionsItemSelected closes
 * the screen when it is tapped.
 */
package com.dalnero.dream11protips.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnero.dream11protips.R;

/**
 * Shows the about page, the about_us string resource, as HTML in a WebView.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("About Us");
        WebView webPage = findViewById(R.id.webPage);
        // Null base and history URLs, so the text is rendered straight from the resource as UTF-8
        // HTML.
        webPage.loadDataWithBaseURL(null, getString(R.string.about_us), "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so Up finishes the screen and any other item is consumed
        // without action.
        return true;
    }
}
