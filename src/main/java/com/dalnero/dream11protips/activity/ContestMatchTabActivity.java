/*
 * Shows contest match lists in three tabs, one per sport, each a ContestMatchListFragment built
 * from a sport id string, and the up arrow closes the screen.
 */
package com.dalnero.dream11protips.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.ViewPagerAdapter;
import com.dalnero.dream11protips.fragment.ContestMatchListFragment;

public class ContestMatchTabActivity extends AppCompatActivity {

    private TabLayout tabLayoutCMT;
    private ViewPager paggerCMT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_match_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initialization();

    }

    private void initialization() {
        tabLayoutCMT = findViewById(R.id.tabLayoutCMT);
        paggerCMT = findViewById(R.id.paggerCMT);
        setTabData();
    }
    private void setTabData() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The ids "1", "2" and "3" pair with the Cricket, Football and Basketball/Kabb tab titles
        // and are passed to the fragment unchanged.
        adapter.addFrag(ContestMatchListFragment.newInstance("1"), "Cricket");
        adapter.addFrag(ContestMatchListFragment.newInstance("2"), "Football");
        adapter.addFrag(ContestMatchListFragment.newInstance("3"), "Basketball/Kabb");
        paggerCMT.setAdapter(adapter);
        // A limit of 3 covers both neighbours a three-page pager can have, so all three pages stay
        // in memory instead of being destroyed when the user scrolls away.
        paggerCMT.setOffscreenPageLimit(3);
        tabLayoutCMT.setupWithViewPager(paggerCMT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returning true marks every menu item as handled, though only the home item acts.
        return true;
    }
}
