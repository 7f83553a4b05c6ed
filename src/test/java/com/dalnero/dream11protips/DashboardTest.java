/*
 * Robolectric tests of the dashboard screen. They check the drawer header name, the three sport
 * tabs and which one the type extra selects, the drawer menu targets, and the back-press sequence.
 * They also cover the submit-code sport dialog and navigation that goes straight through when no
 * ad has loaded. open builds the screen with an optional type extra. select calls
 * onNavigationItemSelected directly with a menu item, so menu actions run without the drawer being
 * opened.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.texts;
import static com.dalnero.dream11protips.Host.waitFor;
import static com.dalnero.dream11protips.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnero.dream11protips.activity.AllContentActivity;
import com.dalnero.dream11protips.activity.ContestMatchTabActivity;
import com.dalnero.dream11protips.activity.DetailActivity;
import com.dalnero.dream11protips.activity.DashboardActivity;
import com.dalnero.dream11protips.activity.FAQActivity;
import com.dalnero.dream11protips.activity.TipsActivity;
import com.dalnero.dream11protips.server_constants.ServerConstants;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard, submitting a code, and navigation without ads. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private DashboardActivity open(String type) {
        Intent intent = new Intent(Host.context(), DashboardActivity.class);
        // A null type leaves the extra out rather than storing null.
        if (type != null) intent.putExtra("type", type);
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    private void select(DashboardActivity dashboard, int itemId) {
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        // Calls the listener itself instead of tapping, so drawer animation and visibility play no
        // part.
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
    }

    @Test
    public void showsTheSavedNameTheThreeTabsAndOpensTheDrawerScreens() {
        // The stored name shows in the drawer header; the guest test, which stores none, sees
        // Guest.
        Host.login("7", "Asha");
        DashboardActivity dashboard = open(null);
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        assertEquals("Asha", ((TextView) navigation.getHeaderView(0).findViewById(R.id.textNameNavi)).getText().toString());
        TabLayout tabs = dashboard.findViewById(R.id.tableLayout);
        assertEquals("Cricket", tabs.getTabAt(0).getText().toString());
        assertEquals("Football", tabs.getTabAt(1).getText().toString());
        assertEquals("Basketball/Kabb", tabs.getTabAt(2).getText().toString());

        select(dashboard, R.id.nav_tips);
        assertEquals(TipsActivity.class.getName(), nextStarted().getComponent().getClassName());
        select(dashboard, R.id.nav_faq);
        assertEquals(FAQActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Share goes through an ACTION_CHOOSER intent. The real intent is carried in EXTRA_INTENT,
        // and its text must contain a details link with the app's package id.
        select(dashboard, R.id.nav_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=com.dalnero.dream11protips"));
        // Rate us opens a page given by its data URI, which is matched in full.
        select(dashboard, R.id.nav_rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=com.dalnero.dream11protips", nextStarted().getDataString());
        // The powered-by text starts a VIEW intent; only the action is checked.
        dashboard.findViewById(R.id.textPoweredBy).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void guestWithoutASavedNameAndTheTypeExtraPicksTheTab() {
        DashboardActivity dashboard = open("3");
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        assertEquals("Guest", ((TextView) navigation.getHeaderView(0).findViewById(R.id.textNameNavi)).getText().toString());
        // Type "3" selects page 2 and type "2" selects page 1. An unknown type such as "9" falls
        // back to page 0.
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.pagerDashboard)).getCurrentItem());
        assertEquals(1, ((ViewPager) open("2").findViewById(R.id.pagerDashboard)).getCurrentItem());
        assertEquals(0, ((ViewPager) open("9").findViewById(R.id.pagerDashboard)).getCurrentItem());
    }

    @Test
    public void backClosesTheDrawerThenAsksOnceThenLeaves() {
        DashboardActivity dashboard = open(null);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is already open when back is
        // pressed.
        drawer.openDrawer(GravityCompat.START, false);
        dashboard.onBackPressed();
        // The open drawer takes the press: no exit prompt, no exit.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);

        dashboard.onBackPressed();
        // The first press only warns and leaves the screen open.
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        // Past the two seconds the first press counts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        // This press comes right after the one before, inside the two-second window, so the
        // activity finishes.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void submitCodeListsTheSportsAndOpensThatSportsMatchesInContestMode() {
        DashboardActivity dashboard = open(null);
        select(dashboard, R.id.nav_submit);
        // The dialog's RecyclerView is measured and laid out by hand so its rows exist as children
        // before texts reads them.
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerDialogList);
        ((RecyclerView) list).measure(0, 0);
        ((RecyclerView) list).layout(0, 0, 500, 1000);
        assertEquals("[Cricket, Football, Others]", texts(list).toString());

        // Choosing Others opens the all-content match list in contest mode for type "3", with the
        // Kabaddi/Other title and server code 213, and dismisses the dialog.
        withText(list, "Others").performClick();
        Intent intent = nextStarted();
        assertEquals(AllContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("Type"));
        assertEquals("Kabaddi/Other contest code", intent.getStringExtra("Title"));
        assertEquals(ServerConstants.ServerUrl.ALL_LIVE_MATCH, intent.getStringExtra("Url"));
        assertEquals(213, intent.getIntExtra("ServerCode", 0));
        assertTrue(intent.getBooleanExtra("Code", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoAdLoadedEveryNavigationGoesOnDirectly() throws Exception {
        DashboardActivity dashboard = open(null);
        // With no ad ready, the private-code button starts the contest match tabs at once.
        dashboard.findViewById(R.id.btnPrivateCode).performClick();
        assertEquals(ContestMatchTabActivity.class.getName(), nextStarted().getComponent().getClassName());

        RecyclerView sections = dashboard.findViewById(R.id.recyclerDataC);
        // The dashboard's section list fills in after loading; the first card of its first section
        // opens the detail screen.
        waitFor(() -> sections.getAdapter() != null && sections.getChildCount() > 0);
        RecyclerView cards = sections.getChildAt(0).findViewById(R.id.recyclerParentA);
        cards.getChildAt(0).performClick();
        assertEquals(DetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
