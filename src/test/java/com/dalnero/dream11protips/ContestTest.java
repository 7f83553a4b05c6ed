/*
 * Robolectric tests of the contest screens: match tabs showing contest counts and prize pools, and
 * a match's contest codes split across three tabs. They cover voting, copying a code, sorting,
 * adding a code, loading offline, recreation by the system, and results that arrive after the
 * screen is gone. The tall w360dp-h1600dp screen lays out every row, so child counts stand for
 * item counts. codesIntent, codesOf and tab build the code-list screen for a match id and reach a
 * tab's list through the fragment manager, whose fragment order follows the tab order. codes reads
 * the code text of each laid-out row.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.field;
import static com.dalnero.dream11protips.Host.waitFor;
import static com.dalnero.dream11protips.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnero.dream11protips.activity.ContestCodeListActivity;
import com.dalnero.dream11protips.activity.ContestMatchTabActivity;
import com.dalnero.dream11protips.fragment.ContestMatchListFragment;
import com.dalnero.dream11protips.server_constants.ServerConstants;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The matches with their contests, and a match's contest codes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ContestTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void matchTabsShowContestCountAndPrizePoolInIndianGrouping() throws Exception {
        // Fragment 0 is the cricket tab. The wait holds until both of its match rows are laid out.
        ContestMatchTabActivity tabs = Robolectric.buildActivity(ContestMatchTabActivity.class).setup().get();
        RecyclerView cricket = tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerCML);
        waitFor(() -> cricket.getChildCount() == 2);
        View first = cricket.getChildAt(0);
        assertEquals("India", ((TextView) first.findViewById(R.id.textTeamA)).getText().toString());
        assertEquals("4", ((TextView) first.findViewById(R.id.textContent)).getText().toString());
        // A prize pool of 151280 is shown in Indian digit grouping, the last three digits and then
        // pairs: 1,51,280.
        assertEquals("1,51,280", ((TextView) first.findViewById(R.id.textPrizePool)).getText().toString());

        SwipeRefreshLayout swipe = tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipeCML);
        // The value read here must equal the one read once the pull-to-refresh has finished.
        long threads = Host.dispatchers();
        Host.pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(threads, Host.dispatchers());
    }

    @Test
    public void theTabsComeBackWhenTheSystemRecreatesTheScreens() throws Exception {
        // recreate() tears the activity down and rebuilds it, so the fragments the system restores
        // must still load their lists. Fragment 1 is the football tab.
        ContestMatchTabActivity tabs = Robolectric.buildActivity(ContestMatchTabActivity.class).setup().recreate().get();
        RecyclerView football = tabs.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerCML);
        waitFor(() -> football.getChildCount() == 2);
        assertEquals("Man City", ((TextView) football.getChildAt(0).findViewById(R.id.textTeamA)).getText().toString());

        // A user id and name are stored before the code list opens, for the vote cast below.
        Host.login("65", "Arun");
        ContestCodeListActivity codes = Robolectric.buildActivity(ContestCodeListActivity.class, codesIntent("1")).setup().recreate().get();
        RecyclerView winnerTakesAll = tab(codes, 1);
        waitFor(() -> winnerTakesAll.getChildCount() == 1);
        // Tab 1's header puts contest size and winner count on two lines: size 9 or less, and one
        // winner.
        assertEquals("Contest Size = 9 or Less \nTotal Winner = 1",
                ((TextView) codes.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.textTitle)).getText().toString());
        winnerTakesAll.getChildAt(0).findViewById(R.id.linearEmptyPCL).performClick();
        // The vote result arrives after the click returns, so the test polls until the toast text
        // appears.
        waitFor(() -> "Vote recorded".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadStopsTheSpinnersAndSaysSo() throws Exception {
        // With Host.offline wrapping the block, both the match list and the code list must stop
        // their refresh spinners. The latest toast must name NoConnectionError.
        Host.offline(() -> {
            ContestMatchTabActivity tabs = Robolectric.buildActivity(ContestMatchTabActivity.class).setup().get();
            SwipeRefreshLayout matches = tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipeCML);
            waitFor(() -> !matches.isRefreshing());
            SwipeRefreshLayout codes = codesOf("1").getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.refreshContestData);
            waitFor(() -> !codes.isRefreshing());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        });
    }

    @Test
    public void codesThatArriveAfterTheScreenClosedAreHarmless() throws Exception {
        // Three codes for match 3 are posted straight to the add endpoint before any screen
        // exists, so the list has data to load.
        for (String code : new String[]{"DUO1", "DUO2", "DUO3"}) {
            Host.post(ServerConstants.ServerUrl.ADD_PRIVATE_CODE, "user_id", "66", "match_type", "2", "match_id", "3",
                    "platform", "Dream 11", "contest_name", "Duel", "contest_code", code, "contest_entry_amount", "10",
                    "first_prize", "18", "total_wining", "18", "contest_size", "2", "total_winner", "1", "teams", "Single");
        }
        // The screen is created and then paused, stopped and destroyed at once inside Host.held,
        // and Host.settle runs afterward. The test passes as long as nothing throws.
        Host.held(() -> Robolectric.buildActivity(ContestCodeListActivity.class, codesIntent("3")).setup().pause().stop().destroy());
        Host.settle();
    }

    @Test
    public void aSportWithNoMatchShowsTheNoMatchText() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The match-list fragment for sport "9" is added alone to a bare activity. commitNow
        // attaches it at once, so its view exists for the next line; that sport has no match, so
        // the no-match text must become visible.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ContestMatchListFragment.newInstance("9")).commitNow();
        View noMatch = host.findViewById(R.id.textNMF);
        waitFor(() -> noMatch.getVisibility() == View.VISIBLE);
    }

    private static Intent codesIntent(String matchId) {
        return new Intent(Host.context(), ContestCodeListActivity.class)
                .putExtra("mMatchId", matchId).putExtra("mMatchType", "1").putExtra("match_name", "A vs B");
    }

    private static ContestCodeListActivity codesOf(String matchId) {
        return Robolectric.buildActivity(ContestCodeListActivity.class, codesIntent(matchId)).setup().get();
    }

    private static RecyclerView tab(ContestCodeListActivity activity, int position) {
        return activity.getSupportFragmentManager().getFragments().get(position).getView().findViewById(R.id.recyclerContestData);
    }

    /**
     * Reads only the rows that are laid out, in display order, so the result reflects what is on
     * screen.
     */
    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            codes.add(((TextView) list.getChildAt(i).findViewById(R.id.textCodeACL)).getText().toString());
        }
        return codes;
    }

    @Test
    public void codesSitInTheirTabsAndCanBeCopiedAndVotedOn() throws Exception {
        // Match 1 yields JP100 and FJ20 in the jackpot tab, HH2 in winner-takes-all and SL5 in the
        // last tab.
        Host.login("63", "Kiran");
        ContestCodeListActivity activity = codesOf("1");
        TabLayout tabs = activity.findViewById(R.id.tabLayoutD);
        assertEquals("Jackpot Contest", tabs.getTabAt(0).getText().toString());
        assertEquals("Winner Takes All", tabs.getTabAt(1).getText().toString());
        assertEquals("More Contest", tabs.getTabAt(2).getText().toString());
        RecyclerView jackpot = tab(activity, 0);
        waitFor(() -> jackpot.getChildCount() == 2 && tab(activity, 1).getChildCount() == 1 && tab(activity, 2).getChildCount() == 1);
        assertEquals("[JP100, FJ20]", codes(jackpot).toString());
        assertEquals("[HH2]", codes(tab(activity, 1)).toString());
        assertEquals("[SL5]", codes(tab(activity, 2)).toString());

        View jp = jackpot.getChildAt(0);
        // A prize pool of 150000 is shown as 1,50,000, in the same grouping as the match rows.
        assertEquals("1,50,000", ((TextView) jp.findViewById(R.id.textPrizePoolACL)).getText().toString());
        // Tapping join puts the contest code text itself, JP100, on the clipboard.
        jp.findViewById(R.id.textJoinACL).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JP100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // As the only vote, Empty becomes 1 of 1, so 100 % Empty and 0 % Full. The same user then
        // voting Full moves that vote, so Full reads 100 % and the toast says updated instead of
        // recorded.
        jp.findViewById(R.id.linearEmptyPCL).performClick();
        // Each check looks up the row again instead of reusing jp, so a row rebound after the vote
        // is still the one read.
        waitFor(() -> "100 %".equals(((TextView) jackpot.getChildAt(0).findViewById(R.id.textEmptyPCL)).getText().toString()));
        assertEquals("0 %", ((TextView) jackpot.getChildAt(0).findViewById(R.id.textFullPCL)).getText().toString());
        jackpot.getChildAt(0).findViewById(R.id.linearFullPCL).performClick();
        waitFor(() -> "100 %".equals(((TextView) jackpot.getChildAt(0).findViewById(R.id.textFullPCL)).getText().toString()));
        assertEquals("Vote updated", ShadowToast.getTextOfLatestToast());

        View tabView = jackpot.getRootView();
        // Each info button opens a dialog. Close dismisses the first before the second is opened.
        withText(tabView, "Read this").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        withText(tabView, "Why us").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sortingFlipsItsDirectionOnEachTapAndLeavesAdsOut() throws Exception {
        ContestCodeListActivity activity = codesOf("1");
        Fragment jackpotTab = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView jackpot = tab(activity, 0);
        waitFor(() -> jackpot.getChildCount() == 2);
        // Takes the jackpot fragment's list field through Host.field and appends a stub native ad.
        // After every sort, that same list must hold only the two codes.
        @SuppressWarnings("unchecked")
        ArrayList<Object> rows = (ArrayList<Object>) field(jackpotTab, "list");
        rows.add(new UnifiedNativeAd() {
            public String getHeadline() { return "ad"; }
            public String getBody() { return "ad"; }
            public String getCallToAction() { return "ad"; }
            public NativeAd.Image getIcon() { return null; }
        });
        View screen = jackpot.getRootView();
        // Each entry is a sort label, the order expected after the first tap, and the order after
        // the second tap. Prize Pool puts FJ20 first on the first tap; the other three put JP100
        // first. A second tap always reverses the order.
        String[][] taps = {{"Prize Pool", "[FJ20, JP100]", "[JP100, FJ20]"}, {"Spots", "[JP100, FJ20]", "[FJ20, JP100]"},
                {"Winners", "[JP100, FJ20]", "[FJ20, JP100]"}, {"Entry", "[JP100, FJ20]", "[FJ20, JP100]"}};
        for (String[] sort : taps) {
            withText(screen, sort[0]).performClick();
            waitFor(() -> jackpot.getChildCount() == 2);
            assertEquals(sort[0], sort[1], codes(jackpot).toString());
            withText(screen, sort[0]).performClick();
            waitFor(() -> jackpot.getChildCount() == 2);
            assertEquals(sort[0], sort[2], codes(jackpot).toString());
        }
        assertEquals(2, rows.size());
    }

    @Test
    public void anAddedCodeAppearsInItsTabAndAnEmptyFieldIsRefused() throws Exception {
        Host.login("64", "Nila");
        ContestCodeListActivity activity = codesOf("2");
        RecyclerView winnerTakesAll = tab(activity, 1);
        // The add form opens as a dialog. Pressing Add with every field blank is refused with a
        // toast asking for the contest name.
        activity.findViewById(R.id.floatingAddContest).performClick();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(form, "Add").performClick();
        assertEquals("Please enter contest name", ShadowToast.getTextOfLatestToast());

        // Fields and values are paired by index, ending with a contest size of 5 and one winner.
        int[] fields = {R.id.editContestName, R.id.editContestCode, R.id.editEntryAmount, R.id.editFirstPrize,
                R.id.editTotalWining, R.id.editContestSize, R.id.editTotalWinner};
        String[] values = {"Duel of five", "WTA5", "20", "90", "90", "5", "1"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        withText(form, "Add").performClick();
        // A contest of size 5 with a single winner appears in tab 1, the winner-takes-all tab, and
        // the success toast is shown.
        waitFor(() -> winnerTakesAll.getChildCount() == 1);
        assertTrue(ShadowToast.showedToast("Contest code added successfully"));
        assertEquals("[WTA5]", codes(winnerTakesAll).toString());
        // The row shows team kind Single, though no team value was typed into the form.
        assertEquals("Single", ((TextView) winnerTakesAll.getChildAt(0).findViewById(R.id.textTeamACL)).getText().toString());
    }
}
