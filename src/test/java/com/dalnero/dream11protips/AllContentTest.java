/*
 * Robolectric tests that launch the all-content list screen with a URL, server code, type and
 * contest-mode flag, wait for rows to appear, and check which screen a row click starts. open
 * builds the screen, loaded polls until rows appear, and nextStarted reads back the intent a click
 * launched. The cases are a league and a news list, the match list in normal and contest mode, the
 * poll list with a pull-to-refresh, and the empty and unreachable loads that close the screen.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnero.dream11protips.activity.AllContentActivity;
import com.dalnero.dream11protips.activity.ContestCodeListActivity;
import com.dalnero.dream11protips.activity.DetailActivity;
import com.dalnero.dream11protips.activity.LiveMatchDetailActivity;
import com.dalnero.dream11protips.activity.PollVoteActivity;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The all-content list, by the server code its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class AllContentTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Puts the five extras on the intent and uses setup(), which moves the activity through
     * create, start, resume and visible before returning it.
     */
    static AllContentActivity open(String url, int serverCode, String type, boolean code) {
        Intent intent = new Intent(Host.context(), AllContentActivity.class)
                .putExtra("Type", type).putExtra("Title", "All").putExtra("Url", url)
                .putExtra("ServerCode", serverCode).putExtra("Code", code);
        return Robolectric.buildActivity(AllContentActivity.class, intent).setup().get();
    }

    /**
     * Waits until an adapter is set and at least one row is laid out. An empty result never meets
     * this condition, so use it only where rows are expected.
     */
    static RecyclerView loaded(AllContentActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerAC);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void itemListsOpenTheirItemWithTypeAndServerCode() throws Exception {
        // League list with server code 210 and type "2" holds one row. Its click must pass the
        // league detail URL, the type and the server code on to the detail screen.
        RecyclerView list = loaded(open(ServerConstants.ServerUrl.ALL_LEAGUE, 210, "2", false));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Man City vs Liverpool grand league tips",
                ((TextView) list.getChildAt(0).findViewById(R.id.textTitleDA)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ServerConstants.ServerUrl.LEAGUE_DETAILS, detail.getStringExtra("Url"));
        assertEquals("2", detail.getStringExtra("type"));
        // The int server code 210 reaches the detail screen as the string "210" in the mmType
        // extra.
        assertEquals("210", detail.getStringExtra("mmType"));

        assertEquals(2, loaded(open(ServerConstants.ServerUrl.ALL_NEWS, 204, "1", false)).getAdapter().getItemCount());
    }

    @Test
    public void matchListOpensTheMatchOrInContestModeItsCodes() throws Exception {
        RecyclerView list = loaded(open(ServerConstants.ServerUrl.ALL_LIVE_MATCH, 213, "2", false));
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.cardLM).performClick();
        Intent match = nextStarted();
        assertEquals(LiveMatchDetailActivity.class.getName(), match.getComponent().getClassName());
        // The trailing space in the home_type value is part of the expected text.
        assertEquals("Football ", match.getStringExtra("home_type"));
        assertEquals("2", match.getStringExtra("type"));

        // With the contest flag set, the same row's content text reads 4. A click then opens the
        // contest code list with the match name instead of the match detail.
        list = loaded(open(ServerConstants.ServerUrl.ALL_LIVE_MATCH, 213, "1", true));
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.textContent)).getText().toString());
        list.getChildAt(0).findViewById(R.id.cardLM).performClick();
        Intent codes = nextStarted();
        assertEquals(ContestCodeListActivity.class.getName(), codes.getComponent().getClassName());
        assertEquals("India vs Australia", codes.getStringExtra("match_name"));
    }

    @Test
    public void pollListOpensThePollAndAPullReloads() throws Exception {
        AllContentActivity activity = open(ServerConstants.ServerUrl.ALL_POLL_LIST, 217, "1", false);
        RecyclerView list = loaded(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.cardAPO).performClick();
        assertEquals(PollVoteActivity.class.getName(), nextStarted().getComponent().getClassName());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshAC);
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Read before the pull and compared after the refresh ends, so a refresh that changes what
        // Host.dispatchers() returns fails the test.
        long threads = Host.dispatchers();
        Host.pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        // A reload installs a new adapter object rather than updating the old one.
        assertNotSame(before, list.getAdapter());
        assertEquals(threads, Host.dispatchers());
    }

    @Test
    public void anEmptyListOrANetworkErrorClosesTheScreen() throws Exception {
        // Type "9" yields no items. The news list closes with "No data found" and the match list
        // with "No match found".
        AllContentActivity empty = open(ServerConstants.ServerUrl.ALL_NEWS, 204, "9", false);
        waitFor(empty::isFinishing);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());

        AllContentActivity noMatch = open(ServerConstants.ServerUrl.ALL_LIVE_MATCH, 213, "9", false);
        waitFor(noMatch::isFinishing);
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());

        // Port 1 on the loopback address refuses the connection. Both failure paths show the same
        // "No data found" text, checked against every shown toast rather than only the latest.
        AllContentActivity unreachable = open("http://127.0.0.1:1/api/all_news", 204, "1", false);
        waitFor(unreachable::isFinishing);
        assertTrue(ShadowToast.showedToast("No data found"));
    }
}
