/*
 * Runs the main dashboard: three sport fragments in swipeable tabs, a navigation drawer, a banner
 * ad, an interstitial ad and a dialog for choosing a sport. onCreate reads an optional "type"
 * extra, then initialization builds the sport list, finds the views, sets up the drawer, selects
 * the starting tab in setPagger and wires click handlers in event. Some screens open through
 * callActivityAds, which stores the target in the intent field and shows the interstitial. The ad
 * listener then starts that intent when the ad closes or fails to load, and requests a new ad.
 * Back presses close the drawer first, and otherwise need a second press within two seconds to
 * exit.
 */
package com.dalnero.dream11protips.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.ListViewAdapter;
import com.dalnero.dream11protips.adapter.ViewPagerAdapter;
import com.dalnero.dream11protips.fragment.CricketFragment;
import com.dalnero.dream11protips.fragment.FootballFragment;
import com.dalnero.dream11protips.fragment.OthersFragment;
import com.dalnero.dream11protips.helper.ListViewDialog;
import com.dalnero.dream11protips.model.TypeModel;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.util.ArrayList;

/**
 * Handles drawer item clicks itself and receives the sport picked in listViewDialog through
 * selectedListDialog.
 */
public class DashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ListViewAdapter.DialogListInterface {

    /**
     * Opened in initialization and read only for the "full_name" shown in the drawer header.
     */
    private SharedPreferences sharedPreferences;

    DrawerLayout drawer;
    /**
     * Set by the first back press and cleared by a delayed Runnable 2000 ms later, so only a
     * second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Pending screen to open once the interstitial is dismissed; callActivityAds sets it, and the
     * ad listener and callActivity reset it to null.
     */
    private Intent intent;
    private InterstitialAd mInterstitialAd;
    private ViewPager pagerDashboard;
    private TabLayout tableLayout;
    private TextView textPoweredBy;
    private Button btnPrivateCode;
    private AdView mAdView;
    /**
     * Stays "" when the launching intent has no "type" extra; "1", "2" or "3" choose the starting
     * tab in setPagger.
     */
    private String type = "";
    /**
     * Its ids "1" to "3" are the same keys that selectedListDialog maps back to a position and
     * title.
     */
    private ArrayList<TypeModel> typeList = new ArrayList<>();
    private ListViewDialog listViewDialog;
    NavigationView navigationView;
    private TextView textNameNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //this to set your status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }
        // Must come before initialization, because every findViewById call there needs this layout
        // inflated.
        setContentView(R.layout.activity_dashboard);

        Bundle bundle = getIntent().getExtras();

        // Launching without extras gives a null bundle, so type keeps its "" default and the first
        // tab stays selected.
        if (bundle != null) {
            type = bundle.getString("type", "");
        }

        initialization();

        //To load the admob banner ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //To load the admob interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        AdRequest adRequestInter = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInter);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // no pending screen yet when the first load fails
                if (intent != null) {
                    startActivity(intent);
                    intent = null;
                }
                // Each failure immediately sends a fresh request, so the next button press may
                // find a loaded ad.
                AdRequest adRequestInter = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequestInter);
            }

            @Override
            public void onAdClosed()
            {
                // The interstitial can only be shown once, so after dismissal the pending screen
                // opens, once, and a new ad is requested.
                startActivity(intent);
                intent = null;
                AdRequest adRequestInter = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequestInter);
            }
        });


    }

    private void initialization() {
        // Clearing first keeps the list at exactly three entries even if initialization runs
        // again.
        typeList.clear();
        TypeModel typeModel = new TypeModel();
        typeModel.setmId("1");
        typeModel.setmName("Cricket");
        typeList.add(typeModel);

        typeModel = new TypeModel();
        typeModel.setmId("2");
        typeModel.setmName("Football");
        typeList.add(typeModel);

        typeModel = new TypeModel();
        typeModel.setmId("3");
        typeModel.setmName("Others");
        typeList.add(typeModel);

        sharedPreferences = getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);
        listViewDialog = new ListViewDialog(this);
        drawer = findViewById(R.id.drawer_layout);
        pagerDashboard = findViewById(R.id.pagerDashboard);
        tableLayout = findViewById(R.id.tableLayout);
        textPoweredBy = findViewById(R.id.textPoweredBy);
        btnPrivateCode = findViewById(R.id.btnPrivateCode);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPadding(0, 0, 0, 0);//for tab otherwise give space in tab
        toolbar.setContentInsetsAbsolute(0, 0);//for toolbar
        setSupportActionBar(toolbar);
        // This local variable looks up the same view as the drawer field, and the toggle is
        // attached to it.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first menu item, the home entry, as checked because the dashboard is the
        // current screen.
        MenuItem menuItem = navigationView.getMenu().getItem(0);
        menuItem.setChecked(true);
        View headerView = navigationView.getHeaderView(0);
        textNameNavi = headerView.findViewById(R.id.textNameNavi);
        // Shows "Guest" when no full name has been saved in the preferences.
        textNameNavi.setText(sharedPreferences.getString("full_name", "Guest"));

        // setPagger relies on type already being read in onCreate, and event relies on the buttons
        // found above.
        setPagger();
        event();
    }

    private void event() {

        btnPrivateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTemp = new Intent(DashboardActivity.this, ContestMatchTabActivity.class);
                // When no ad is ready the screen opens directly, so the button never waits on an
                // ad.
                if (mInterstitialAd.isLoaded()) {
                    callActivityAds(intentTemp);
                } else {
                    startActivity(intentTemp);
                }
            }
        });

        textPoweredBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web URI hands the link to whatever browser app handles it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://poweredby.example"));
                startActivity(i);
            }
        });
    }

    /**
     * The intent must be stored before show, because onAdClosed reads the field to know which
     * screen to open after dismissal.
     */
    private void callActivityAds(Intent i) {
        intent = i;
        mInterstitialAd.show();
    }

    private void setPagger() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(CricketFragment.newInstance(this), "Cricket");
        adapter.addFrag(FootballFragment.newInstance(this), "Football");
        adapter.addFrag(OthersFragment.newInstance(this), "Basketball/Kabb");

        pagerDashboard.setAdapter(adapter);
        // With three pages, a limit of 3 keeps both off-screen fragments alive, so switching tabs
        // does not recreate them.
        pagerDashboard.setOffscreenPageLimit(3);
        tableLayout.setupWithViewPager(pagerDashboard);
        // Example: type "2" maps to pos 1 and the Football tab is scrolled to. An unknown value
        // such as "4" leaves pos at -1, matches no case, and the first tab stays.
        if (!type.isEmpty()) {
            int pos = -1;
            switch (type) {
                case "1":
                    pos = 0;
                    break;
                case "2":
                    pos = 1;
                    break;
                case "3":
                    pos = 2;
                    break;
            }

            switch (pos) {
                case 0:
                    pagerDashboard.setCurrentItem(0, true);
                    break;
                case 1:
                    pagerDashboard.setCurrentItem(1, true);
                    break;
                case 2:
                    pagerDashboard.setCurrentItem(2, true);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // An open drawer takes the back press, so closing it never counts toward the exit
        // confirmation.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Reached only when the previous press came less than 2000 ms ago, because the
            // Runnable below resets the flag after that.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(getApplicationContext(), "Press again to exit", Toast.LENGTH_SHORT).show();

            // Handler() binds to the current thread's looper, here the main thread, so the reset
            // runs on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // No screen is started for home, but the drawer is still closed below.
        if (id == R.id.nav_home) {
            // already on the dashboard
        } else if (id == R.id.nav_share) {
            shareAppLink();
        } else if (id == R.id.nav_analyzer) {
            // Unlike most drawer entries this does not go through callActivity, so the intent
            // field is left as it is.
            startActivity(new Intent(this, AnalyzerActivity.class));
        } else if (id == R.id.nav_review) {
            callActivity(new Intent(this, F11ReviewActvity.class));

        } else if (id == R.id.nav_tips) {
            callActivity(new Intent(this, TipsActivity.class));
        } else if (id == R.id.nav_join) {
            callActivity(new Intent(this, GangActivity.class));
        } else if (id == R.id.nav_faq) {
            callActivity(new Intent(this, FAQActivity.class));
        } else if (id == R.id.nav_privacy) {
            callActivity(new Intent(this, PPActivity.class));
        } else if (id == R.id.nav_submit) {
            // The user's choice comes back through selectedListDialog, which opens the matching
            // screen.
            listViewDialog.showDialog(typeList);
        } else if (id == R.id.nav_work_for_us) {
            callActivity(new Intent(this, WorkForUsActivity.class));
        } else if (id == R.id.nav_contact_us) {
            callActivity(new Intent(this, ContactUsActivity.class));
        } else if (id == R.id.nav_about_us) {
            callActivity(new Intent(this, AboutUsActivity.class));
        } else if (id == R.id.nav_rate_us) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(String.format("%s?id=%s", "https://play.google.com/store/apps/details", getPackageName())));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // NO_HISTORY removes the store page from the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            startActivity(i);
        }

        // Runs for every item, including home and rate us, so the drawer always closes after a
        // selection.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the navigation view.
        return true;
    }

    /**
     * Opens the screen right away, with no interstitial, and leaves no pending intent behind.
     */
    private void callActivity(Intent i) {

        intent = null;
        startActivity(i);

    }

    public void shareAppLink() {

        // Any exception while building or starting the share is caught and ignored, so a failed
        // share shows nothing to the user.
        try {

            // ACTION_SEND with "text/plain" offers the text to any app that accepts shared plain
            // text.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String sharesub = getResources().getString(R.string.app_name);
            String entiretext = "\nTry this app once!\n" + " Best Dream11 Team Provider"
                    + "\n Free Match Analysis For Cricket and Football Matches"
                    + "\n\n"
                    + "https://play.google.com/store/apps/details?id=" + "com.dalnero.dream11protips"
                    + "\n\n";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, sharesub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, entiretext);
            // The chooser lets the user pick the target app each time instead of using a saved
            // default.
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception f) {
        }
    }

    @Override
    public void selectedListDialog(String id) {
        // Maps the dialog id to the same positions setPagger uses. For example, "3" gives pos 2,
        // and the Title extra becomes "Kabaddi/Other contest code".
        int pos = -1;
        switch (id) {
            case "1":
                pos = 0;
                break;
            case "2":
                pos = 1;
                break;
            case "3":
                pos = 2;
                break;
        }

        // An id outside "1" to "3" leaves pos at -1 and title empty, so the Title extra is just "
        // contest code".
        String title = "";
        switch (pos) {
            case 0:
                title = "Cricket";
                break;
            case 1:
                title = "Football";
                break;
            case 2:
                title = "Kabaddi/Other";
                break;
        }


        // This local intent shadows the pending-intent field, so picking a sport never changes
        // what the interstitial listener will open.
        Intent intent = new Intent(DashboardActivity.this, AllContentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK asks Android to launch the contest screen in a new task instead
        // of the dashboard's own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Type", id);
        intent.putExtra("Title", title + " contest code");
        intent.putExtra("Url", ServerConstants.ServerUrl.ALL_LIVE_MATCH);
        intent.putExtra("ServerCode", 213);
        intent.putExtra("Code", true);
        startActivity(intent);
        // The dialog is closed only after startActivity returns, so the selection has already been
        // sent.
        listViewDialog.close();
    }
}
