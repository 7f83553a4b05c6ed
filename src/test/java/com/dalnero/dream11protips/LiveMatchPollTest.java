/*
 * Tests LiveMatchDetailActivity and poll voting against the shared backend. A match screen is
 * built from intent extras, and the test waits until every section row is laid out before it
 * inspects the teams, the place and the nested news list, or clicks into the detail and view-all
 * screens. The voting test reaches a poll through AllContentTest's helpers, votes and checks the
 * shares on screen and in the backend's own answer. The last test checks the share arithmetic of
 * calculatePer for each screen class that lists polls.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.texts;
import static com.dalnero.dream11protips.Host.waitFor;
import static com.dalnero.dream11protips.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnero.dream11protips.activity.AllContentActivity;
import com.dalnero.dream11protips.activity.DetailActivity;
import com.dalnero.dream11protips.activity.LiveMatchDetailActivity;
import com.dalnero.dream11protips.activity.PollVoteActivity;
import com.dalnero.dream11protips.adapter.DataAdapter;
import com.dalnero.dream11protips.fragment.CricketFragment;
import com.dalnero.dream11protips.fragment.FootballFragment;
import com.dalnero.dream11protips.fragment.OthersFragment;
import com.dalnero.dream11protips.server_constants.ServerConstants;
import com.daimajia.numberprogressbar.NumberProgressBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A match's detail, and voting in a poll. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchPollTest {

    /**
     * Starts the shared backend once per JVM before every test.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Builds the match screen from the match id, code, type and home_type extras, passing
     * home_type exactly as given, trailing space included.
     */
    private static RecyclerView sectionsOf(String matchId, String code, String type, String homeType) throws Exception {
        Intent intent = new Intent(Host.context(), LiveMatchDetailActivity.class).putExtra("match_id", matchId)
                .putExtra("match_code", code).putExtra("type", type).putExtra("home_type", homeType);
        LiveMatchDetailActivity match = Robolectric.buildActivity(LiveMatchDetailActivity.class, intent).setup().get();
        RecyclerView sections = match.findViewById(R.id.recyclerDataMD);
        // Waits until the adapter exists and each of its items has a laid-out child, so callers
        // can index sections by position.
        waitFor(() -> sections.getAdapter() != null && sections.getChildCount() == sections.getAdapter().getItemCount());
        return sections;
    }

    @Test
    public void matchShowsItsTeamsAndOnlyItsSections() throws Exception {
        RecyclerView sections = sectionsOf("1", "INDAUS1", "1", "Cricket ");
        View screen = sections.getRootView();
        assertEquals("India", ((TextView) screen.findViewById(R.id.textTeamA)).getText().toString());
        assertEquals("Australia", ((TextView) screen.findViewById(R.id.textTeamB)).getText().toString());
        assertEquals("Mumbai", ((TextView) screen.findViewById(R.id.textPlaceMD)).getText().toString());
        // One news item of the two belongs to this match; its card shows the time of its update.
        RecyclerView news = sections.getChildAt(0).findViewById(R.id.recyclerParentA);
        // The first section holds the nested news list for this match.
        assertEquals(1, news.getAdapter().getItemCount());
        assertEquals(DataAdapter.convertDate("2026-12-17 09:00:00"),
                ((TextView) news.getChildAt(0).findViewById(R.id.textTimeDA)).getText().toString());
    }

    @Test
    public void aFootballMatchsSectionsStayFootball() throws Exception {
        RecyclerView sections = sectionsOf("3", "MCILIV2", "2", "Football ");
        RecyclerView news = sections.getChildAt(0).findViewById(R.id.recyclerParentA);
        news.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // A football match, type "2", passes type "2" on to the detail screen it opens.
        assertEquals("2", detail.getStringExtra("type"));

        sections.getChildAt(0).findViewById(R.id.textViewAll).performClick();
        Intent all = nextStarted();
        assertEquals(AllContentActivity.class.getName(), all.getComponent().getClassName());
        // View all passes the same type and a title naming the sport and section.
        assertEquals("2", all.getStringExtra("Type"));
        assertEquals("Football Research and analysis", all.getStringExtra("Title"));
    }

    @Test
    public void aVoteIsSentAndTheSharesShow() throws Exception {
        Host.login("52", "Dev");
        // User 52 has not voted in this poll before, so the single vote below decides all shares.
        RecyclerView polls = AllContentTest.loaded(AllContentTest.open(ServerConstants.ServerUrl.ALL_POLL_LIST, 217, "3", false));
        polls.getChildAt(1).findViewById(R.id.cardAPO).performClick();
        // The poll card starts PollVoteActivity, which is then built from that captured intent.
        PollVoteActivity vote = Robolectric.buildActivity(PollVoteActivity.class, nextStarted()).setup().get();
        assertEquals("Best kabaddi captain pick this week?", ((TextView) vote.findViewById(R.id.textQuestionPV)).getText().toString());

        vote.findViewById(R.id.btnSubmitPV).performClick();
        // Submitting with no option chosen only shows a toast.
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());

        RecyclerView options = vote.findViewById(R.id.recyclerOptionPV);
        assertEquals("[Captain A, Captain B, Captain C]", texts(options).toString());
        withText(options, "Captain B").performClick();
        vote.findViewById(R.id.btnSubmitPV).performClick();
        // After the vote the list is rebound with rows that carry a progress bar, which marks the
        // backend's answer.
        waitFor(() -> options.getAdapter() != null && options.getChildAt(0).findViewById(R.id.ProgressAO) != null);

        assertEquals(View.GONE, vote.findViewById(R.id.btnSubmitPV).getVisibility());
        // The one vote went to Captain B, so that row shows 100 and Captain A shows 0.
        assertEquals(100, ((NumberProgressBar) options.getChildAt(1).findViewById(R.id.ProgressAO)).getProgress());
        assertEquals(0, ((NumberProgressBar) options.getChildAt(0).findViewById(R.id.ProgressAO)).getProgress());
        // Reading the poll list straight from the backend confirms that the vote was stored for
        // option index 1.
        JSONObject poll = Host.post(ServerConstants.ServerUrl.ALL_POLL_LIST, "type", "3").getJSONArray("all_list").getJSONObject(1);
        assertEquals(1, poll.getJSONArray("options_list").getJSONObject(1).getInt("option_vote_count"));
    }

    @Test
    public void aFailedLoadStopsTheSpinnersAndSaysSo() throws Exception {
        // Offline, the spinner must stop with a NoConnectionError toast, and a pull must also end
        // its refreshing state.
        Host.offline(() -> {
            Intent intent = new Intent(Host.context(), LiveMatchDetailActivity.class).putExtra("match_id", "1")
                    .putExtra("match_code", "INDAUS1").putExtra("type", "1").putExtra("home_type", "Cricket ");
            LiveMatchDetailActivity match = Robolectric.buildActivity(LiveMatchDetailActivity.class, intent).setup().get();
            waitFor(() -> match.findViewById(R.id.progressBarLM).getVisibility() != View.VISIBLE);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
            SwipeRefreshLayout swipe = match.findViewById(R.id.swipeAM);
            Host.pull(swipe);
            waitFor(() -> !swipe.isRefreshing());
        });
    }

    @Test
    public void voteShares() {
        CricketFragment cricket = new CricketFragment();
        // 7 votes out of 20 give 7 / 20 * 100 = 35.
        assertEquals(35.0f, cricket.calculatePer("7", "20"), 0.001f);
        // An empty vote count counts as 0, giving 0.
        assertEquals(0.0f, cricket.calculatePer("", "4"), 0.001f);
        // 0 votes out of 0 divides zero by zero, which gives NaN.
        assertTrue(Float.isNaN(cricket.calculatePer("0", "0")));
        // A poll without its total counts it as 0 votes, in every screen that lists polls.
        assertTrue(Float.isInfinite(cricket.calculatePer("3", "")));
        assertTrue(Float.isInfinite(new FootballFragment().calculatePer("3", "")));
        assertTrue(Float.isInfinite(new OthersFragment().calculatePer("3", "null")));
        assertTrue(Float.isInfinite(new AllContentActivity().calculatePer("3", "")));
        assertTrue(Float.isInfinite(new LiveMatchDetailActivity().calculatePer("3", "")));
    }
}
