/*
 * Runs a swipeable intro pager with a dots indicator and Skip and Next buttons, and leads to
 * LoginActivity. The page-change listener switches the labels when page index 4 is reached. Next
 * advances one page or leaves from that page, and Skip leaves from any page. The pager must have
 * its adapter before the indicator is bound to it.
 */
package com.dalnero.dream11protips.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.IntroViewPaggerAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class IntroActivity extends AppCompatActivity {

    private DotsIndicator indicatorIntro;
    private ViewPager viewpagerIntro;
    private TextView textSkip, textNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        getSupportActionBar().hide();
        initialize();
    }

    private void initialize() {
        indicatorIntro = findViewById(R.id.indicatorIntro);
        viewpagerIntro = findViewById(R.id.viewpagerIntro);
        textSkip = findViewById(R.id.textSkip);
        textNext = findViewById(R.id.textNext);

        paggerSetup();

        events();
    }

    private void paggerSetup() {
        // The indicator is bound after setAdapter so it can read the page count.
        IntroViewPaggerAdapter adapter = new IntroViewPaggerAdapter(getApplicationContext());
        viewpagerIntro.setAdapter(adapter);
        indicatorIntro.setViewPager(viewpagerIntro);
        viewpagerIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index 4 and beyond counts as the last page: Next becomes Continue and Skip
                // is hidden. Going back to an earlier page restores both.
                if (position > 3) {
                    textNext.setText("Continue");
                    textSkip.setVisibility(View.GONE);
                } else {
                    textNext.setText("Next");
                    textSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void events() {
        textSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDashboard();
            }
        });

        textNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page indexes 0 to 3, Next smooth-scrolls one page forward, and onPageSelected
                // then updates the labels. On index 4 it goes to login instead.
                if (viewpagerIntro.getCurrentItem() != 4) viewpagerIntro.setCurrentItem(viewpagerIntro.getCurrentItem() + 1, true);
                else callDashboard();
            }
        });
    }

    private void callDashboard() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing the intro keeps Back on the login screen from returning here.
        finish();
    }
}
