/*
 * Shows a static HTML page, taken from a string resource, in a WebView. A button hands a fixed web
 * form address to whatever app handles ACTION_VIEW. The up arrow finishes the screen, and the ad
 * SDK is initialized at the end of onCreate with a listener that does nothing.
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

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalnero.dream11protips.R;

public class WorkForUsActivity extends AppCompatActivity {
    private Button btnWorkForUs;
    private WebView webWorkForUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_for_us);
        //enable home button in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //setting the title of action bar
        getSupportActionBar().setTitle("Work For Us");

        webWorkForUs = (WebView) findViewById(R.id.webWorkForUs);
        btnWorkForUs = (Button) findViewById(R.id.btnWorkForUs);

        //onClick of button
        btnWorkForUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system choose a browser; if no installed
                // app can handle it, startActivity throws ActivityNotFoundException.
                Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://forms.example/work-for-us" ) );
                startActivity( browse );
            }
        });

        String dataWorkForUs=getString(R.string.work_for_us);
        // With a null base URL the WebView uses about:blank as the origin, so any relative links
        // or images in the string have nothing to resolve against.
        webWorkForUs.loadDataWithBaseURL(null, dataWorkForUs, "text/html", "utf-8", null);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, whether or not it was the up arrow.
        if (item.getItemId() == android.R.id.home) {
            //finishing the activity
            finish();
        }
        return true;
    }
}
