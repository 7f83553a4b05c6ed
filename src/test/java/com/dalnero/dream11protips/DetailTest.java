/*
 * Tests DetailActivity against the local backend that Host starts, with the activity built from an
 * intent whose extras give the item id, the endpoint URL and mmType. Each test builds the screen
 * and then runs the main looper through Host.waitFor until the asynchronous answer shows, failing
 * after ten seconds. The like icon is checked by comparing bitmap pixels, and sharing is checked
 * through the intent the activity starts. A last test checks that the relative time labels of
 * DataAdapter and DetailActivity agree.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnero.dream11protips.activity.DetailActivity;
import com.dalnero.dream11protips.adapter.DataAdapter;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An item's detail, its like and share, and the relative time labels. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Runs before every test, but Host.start only starts the backend while the server.url property
     * is unset, so every test in the JVM shares one backend.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Builds and resumes the activity without waiting for the backend, so the screen may still be
     * empty on return; the type extra is always "1".
     */
    private static DetailActivity start(String id, String url, String mmType) {
        Intent intent = new Intent(Host.context(), DetailActivity.class)
                .putExtra("ID", id).putExtra("Url", url).putExtra("type", "1").putExtra("mmType", mmType);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * A non-empty title is the sign that the detail answer has arrived and been bound.
     */
    private DetailActivity open(String id, String url, String mmType) throws Exception {
        DetailActivity detail = start(id, url, mmType);
        TextView title = detail.findViewById(R.id.textTitleD);
        waitFor(() -> title.getText().length() > 0);
        return detail;
    }

    /**
     * Compares pixels with sameAs rather than comparing drawable objects, since getDrawable
     * returns a new instance for each call.
     */
    private static boolean likeShows(DetailActivity detail, int drawable) {
        return ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageLike)).getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) detail.getResources().getDrawable(drawable)).getBitmap());
    }

    @Test
    public void showsTheItemAndALikeStaysRed() throws Exception {
        // The user must be saved before the activity is built, because the like is sent for this
        // user id.
        Host.login("41", "Meera");
        DetailActivity detail = open("3", ServerConstants.ServerUrl.NEWS_DETAILS, "204");
        assertEquals("India vs Australia: squads announced", ((TextView) detail.findViewById(R.id.textTitleD)).getText().toString());
        assertEquals("Both squads are at full strength.", ((TextView) detail.findViewById(R.id.textDescripD)).getText().toString().trim());
        assertEquals("By F11 Team", ((TextView) detail.findViewById(R.id.textBy)).getText().toString());
        // The expected label comes from convertDate itself, so the test holds whatever the current
        // clock makes the label read.
        assertEquals(DetailActivity.convertDate("2026-12-17 09:00:00"), ((TextView) detail.findViewById(R.id.textTime)).getText().toString());
        // A news item, mmType 204, keeps its title unselectable; the league test checks the
        // opposite.
        assertFalse(((TextView) detail.findViewById(R.id.textTitleD)).isTextSelectable());
        assertTrue(likeShows(detail, R.drawable.ic_like_grey));

        detail.findViewById(R.id.imageLike).performClick();
        // Waits because the heart turns red only after the like request returns.
        waitFor(() -> likeShows(detail, R.drawable.ic_like_red));
        // The red heart posts no second like.
        detail.findViewById(R.id.imageLike).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second, freshly built activity for the same item also shows red, so the like state
        // comes from loaded data and not from the first screen's view.
        assertTrue(likeShows(open("3", ServerConstants.ServerUrl.NEWS_DETAILS, "204"), R.drawable.ic_like_red));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // The share starts a chooser, and the SEND intent sits in its EXTRA_INTENT. Its text
        // starts with the title, a newline and a tab, followed by text other than the shown
        // description.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("India vs Australia: squads announced\n\tBoth sides named their squads."));
        detail.findViewById(R.id.btnTeligram).performClick();
        assertEquals("https://t.me/ExampleGroup", nextStarted().getDataString());
    }

    @Test
    public void leagueTextIsSelectableAndAnUnknownItemCloses() throws Exception {
        DetailActivity league = open("5", ServerConstants.ServerUrl.LEAGUE_DETAILS, "210");
        assertTrue(((TextView) league.findViewById(R.id.textTitleD)).isTextSelectable());

        // Uses start, not open, because the title of an unknown id never fills; the activity
        // finishes and shows a toast instead.
        DetailActivity unknown = start("999", ServerConstants.ServerUrl.NEWS_DETAILS, "204");
        waitFor(unknown::isFinishing);
        assertEquals("Data not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeBeforeTheItemArrivesIsSentAndAFailedLoadStopsAndSaysSo() throws Exception {
        Host.login("43", "Ravi");
        // A one-element array lets the lambda hand the activity back to the test.
        DetailActivity[] early = {null};
        // Host.held holds every backend answer until the block ends, so the like is clicked before
        // the item has loaded.
        Host.held(() -> {
            early[0] = start("3", ServerConstants.ServerUrl.NEWS_DETAILS, "204");
            early[0].findViewById(R.id.imageLike).performClick();
        });
        // Both conditions are needed: the closed dialog shows the like request has finished, and
        // the filled title shows the item arrived.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && ((TextView) early[0].findViewById(R.id.textTitleD)).getText().length() > 0);
        assertTrue(likeShows(open("3", ServerConstants.ServerUrl.NEWS_DETAILS, "204"), R.drawable.ic_like_red));

        // Host.offline stops the backend for the block and restarts it on the same port
        // afterwards, even if the block fails.
        Host.offline(() -> {
            DetailActivity detail = start("3", ServerConstants.ServerUrl.NEWS_DETAILS, "204");
            // The hidden spinner marks the failed load, and the toast carries Volley's error name.
            waitFor(() -> detail.findViewById(R.id.progressBarD).getVisibility() != View.VISIBLE);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
            detail.findViewById(R.id.imageLike).performClick();
            // A like on an item that failed to load must still close its dialog instead of leaving
            // it open.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
    }

    /**
     * Formats the moment the given number of milliseconds ago, in the pattern the converters parse
     * and in the default time zone.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void relativeTimeLabels() {
        // For example, 40 days gives "1Mth ago", 400 days "1 year ago" and 900 days "2 years ago".
        long minute = 60000L, hour = 60 * minute, day = 24 * hour;
        String[][] cases = {
                {ago(3 * hour + 5 * minute), "3hr ago"}, {ago(5 * minute + 2000), "5mins ago"}, {ago(20 * 1000), "now"},
                {ago(2 * day + hour), "2d ago"}, {ago(40 * day), "1Mth ago"}, {ago(400 * day), "1 year ago"},
                {ago(900 * day), "2 years ago"}};
        for (String[] each : cases) {
            // The input string is the failure message, so a mismatch names its timestamp.
            assertEquals(each[0], each[1], DataAdapter.convertDate(each[0]));
            assertEquals(each[0], each[1], DetailActivity.convertDate(each[0]));
        }
        // An empty or time-only string gives an empty label instead of an exception.
        assertEquals("", DataAdapter.convertDate(""));
        assertEquals("", DataAdapter.convertDate("09:00:00"));
    }
}
