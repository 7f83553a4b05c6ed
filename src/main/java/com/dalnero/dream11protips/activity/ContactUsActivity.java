/*
 * Shows a contact screen: HTML feedback text from a string resource is rendered in a WebView, and
 * four buttons each hand off to an outside app through an intent, one to compose an email and
 * three to open web links. The activity is its own click listener, so the buttons must be looked
 * up before they are registered, and onClick tells them apart by object reference. The action
 * bar's up arrow closes the screen.
 */
package com.dalnero.dream11protips.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalnero.dream11protips.R;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webContactUs;
    private Button mTextViewContact;
    private Button f_contact_us_twitterBC;
    private Button f_contact_us_teligAC;
    private Button f_contact_us_teliB;
    private AdView adViewContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact Us");
        // The lookup must come before registerOnClick, which calls setOnClickListener on these
        // fields and would hit null references if the order were swapped.
        getWidgetRefrence();
        registerOnClick();
        // Ad SDK initialization runs asynchronously and its completion callback is empty, so the
        // rest of onCreate does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        webContactUs = findViewById(R.id.webContactUs);
        //html data string from string resources
        String data = getString(R.string.feedback_text);
        // The resource string is passed as the page content itself, declared as UTF-8 HTML, and a
        // null base URL gives the page no origin against which relative links could resolve.
        webContactUs.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        // Returning true marks every menu item as handled, though only the home (up) item does
        // anything, by finishing the activity.
        return true;
    }

    private void getWidgetRefrence() {
        mTextViewContact = findViewById(R.id.f_contact_us_textview_contact);
        f_contact_us_teligAC = findViewById(R.id.f_contact_us_teligAC);
        f_contact_us_twitterBC = findViewById(R.id.f_contact_us_twitterBC);
        f_contact_us_teliB = findViewById(R.id.f_contact_us_teliB);
    }

    private void registerOnClick() {
        mTextViewContact.setOnClickListener(this);
        f_contact_us_teligAC.setOnClickListener(this);
        f_contact_us_twitterBC.setOnClickListener(this);
        f_contact_us_teliB.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //----------------------click for mail user-----------------------
        if (v == mTextViewContact){
            Toast.makeText(getApplicationContext(), "Select Gmail", Toast.LENGTH_LONG).show();
            // ACTION_SENDTO with a mailto URI limits matching apps to email clients, the chooser
            // asks the user to pick one on each click, and the subject is preset while the body is
            // a single space.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@tipsapp.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "F11 User Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, " ");
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
        }

        // Each check compares the clicked view against the fields set in getWidgetRefrence, and
        // each link button builds an ACTION_VIEW intent left to whichever installed app handles
        // that URI.
        if (v == f_contact_us_twitterBC){
            Uri uri = Uri.parse("https://twitter.com/SampleTipsApp");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        if (v == f_contact_us_teligAC){
            Uri uri = Uri.parse("http://t.me/SampleTipsAdmin");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        if (v == f_contact_us_teliB){
            Uri uri = Uri.parse("https://t.me/SampleTipsApp");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

}
