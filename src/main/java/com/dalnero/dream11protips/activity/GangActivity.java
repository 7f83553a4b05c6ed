/*
 * Displays the join_us HTML resource in a WebView. One button hands an external group link to the
 * system as a view intent, and the Up arrow finishes the screen.
 */
package com.dalnero.dream11protips.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnero.dream11protips.R;

/**
 * Shows the join_us string resource as HTML in a WebView, with a button that opens the group.
 */
public class GangActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gang);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Join Us");
        WebView webGang = findViewById(R.id.webGang);
        // Rendered from the resource text alone, with a null base URL, as UTF-8 HTML.
        webGang.loadDataWithBaseURL(null, getString(R.string.join_us), "text/html", "utf-8", null);
        Button btnJoinGang = findViewById(R.id.btnJoinGang);
        btnJoinGang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets Android choose the app that handles this link; this screen
                // stays on the back stack beneath it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleGroup")));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so only Up has an effect.
        return true;
    }
}
