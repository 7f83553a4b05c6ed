/*
 * Takes the image URL from the "mUrl" intent extra and loads it with Picasso into a full-screen
 * ImageView. The app logo drawable shows until the download completes, and the Up arrow finishes
 * the screen.
 */
package com.dalnero.dream11protips.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnero.dream11protips.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one gallery image, given as the extra "mUrl", over the whole screen.
 */
public class FullScreenImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView imageFullScreen = findViewById(R.id.imageFullScreen);
        // Picasso fetches off the main thread and sets the bitmap into the view itself, so
        // onCreate returns at once with the placeholder showing.
        Picasso.get().load(getIntent().getStringExtra("mUrl")).placeholder(R.drawable.ic_logo).into(imageFullScreen);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // True for every item, so other menu items are consumed silently.
        return true;
    }
}
