/*
 * Robolectric tests that build DashboardActivity and check what each sport's home shows and does:
 * section titles read from the rows of the sections RecyclerView, the slider's page count, the
 * extras of the intents that clicks start, a refresh that swaps the adapter, failure spinners and
 * toasts, recreation, and the floating button. setUp runs Host.start() before every test. loaded()
 * builds the dashboard into the shared field and returns its sections list once every row is laid
 * out. Tests about failed or late answers run their steps inside Host.offline or Host.held, and
 * the no-network test clears the ConnectivityManager shadow's active network.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.field;
import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalnero.dream11protips.activity.AllContentActivity;
import com.dalnero.dream11protips.activity.DashboardActivity;
import com.dalnero.dream11protips.adapter.ParentAdapter;
import com.dalnero.dream11protips.fragment.FootballFragment;
import com.dalnero.dream11protips.model.ChildModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Each sport's home under the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SportHomeTest {
    /**
     * Set by loaded() or by the test itself; lambdas passed to waitFor read it, so it has to be a
     * field rather than a local that is reassigned.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * setup() takes the activity through create, start and resume to visible, so the fragments'
     * views exist before the lookup by id.
     */
    private RecyclerView loaded(int recyclerId) throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView sections = dashboard.findViewById(recyclerId);
        // The condition checks for an adapter first, so getItemCount is never called on null; it
        // then asks for one child view per item, so titles() below sees every section and not only
        // the first few rows.
        waitFor(() -> sections.getAdapter() != null && sections.getChildCount() == sections.getAdapter().getItemCount());
        return sections;
    }

    /**
     * Reads only attached children, so it relies on loaded()'s wait; a row without textCatNAme
     * would fail here with a NullPointerException.
     */
    private static List<String> titles(RecyclerView sections) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            titles.add(((TextView) sections.getChildAt(i).findViewById(R.id.textCatNAme)).getText().toString());
        }
        return titles;
    }

    @Test
    public void cricketShowsSliderBannerAndSectionsEachWithViewAll() throws Exception {
        RecyclerView sections = loaded(R.id.recyclerDataC);
        assertEquals("[Team Guide, Match Preview, Research and analysis, Articles, Poll]", titles(sections).toString());
        // The cricket slider pager is expected to hold two pages.
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.recyclerTopC)).getAdapter().getCount());

        dashboard.findViewById(R.id.textViewAllLM).performClick();
        Intent all = nextStarted();
        assertEquals(AllContentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(213, all.getIntExtra("ServerCode", 0));
        assertEquals("1", all.getStringExtra("Type"));

        // Child 3 is the fourth row, "Articles" in the order asserted above, so its view-all has
        // to carry code 210 and that sport's articles title.
        sections.getChildAt(3).findViewById(R.id.textViewAll).performClick();
        Intent articles = nextStarted();
        assertEquals(210, articles.getIntExtra("ServerCode", 0));
        assertEquals("Cricket Articles", articles.getStringExtra("Title"));

        // The banner click is expected to start an intent whose data is the banner's link.
        dashboard.findViewById(R.id.imageBannerC).performClick();
        assertEquals("https://offers.example/cricket", nextStarted().getDataString());

        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeCricket);
        // Keeping the old adapter lets assertNotSame show that the refresh installed a new
        // adapter, not merely new data in the old one.
        RecyclerView.Adapter<?> before = sections.getAdapter();
        Host.pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertNotSame(before, sections.getAdapter());
    }

    @Test
    public void othersShowsItsLeaguesAsArticles() throws Exception {
        assertEquals("[Team Guide, Match Preview, Research and analysis, Articles, Poll]",
                titles(loaded(R.id.recyclerDataO)).toString());
    }

    @Test
    public void sectionsWithoutEntriesHideViewAll() {
        // Odd indices (1 "Team guide", 3 "Team league") get empty common and poll lists, while
        // indices 0, 2 and 4 leave them unset. Every row must still hide its view-all, so an unset
        // list and an empty list both count as having no entries.
        String[] types = {"News", "Team guide", "Team preview", "Team league", "10"};
        ArrayList<Object> sections = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            ChildModel section = new ChildModel();
            section.setmType(types[i]);
            if (i % 2 == 1) {
                section.setCommonList(new ArrayList<>());
                section.setPollList(new ArrayList<>());
            }
            sections.add(section);
        }
        // A plain AppCompatActivity hosts the list, so ParentAdapter is tested without the
        // dashboard or any network call.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ParentAdapter(host, sections));
        host.setContentView(list);
        // Idling the main looper lets the pending layout pass run, so the five rows exist before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(types.length, list.getChildCount());
        for (int i = 0; i < types.length; i++) {
            // types[i] is the assertion message, so a failure names the section whose view-all
            // stayed visible.
            assertEquals(types[i], View.GONE, list.getChildAt(i).findViewById(R.id.textViewAll).getVisibility());
        }
    }

    @Test
    public void theSportHomesComeBackWhenTheSystemRecreatesTheDashboard() throws Exception {
        // recreate() destroys the activity and builds it again as the system would. The loop then
        // requires all three homes, cricket, football and other, to come back with five rows each.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().recreate().get();
        for (int id : new int[]{R.id.recyclerDataC, R.id.recyclerDataF, R.id.recyclerDataO}) {
            RecyclerView sections = dashboard.findViewById(id);
            waitFor(() -> sections.getAdapter() != null && sections.getChildCount() == 5);
        }
    }

    @Test
    public void aFailedLoadStopsTheSpinnersAndSaysSo() throws Exception {
        Host.offline(() -> {
            dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            // Each pair holds one home's progress bar id and its swipe layout id, in the order
            // cricket, football, other.
            int[][] views = {{R.id.progressBarCH, R.id.swipeCricket}, {R.id.progressBarFH, R.id.swipeFootball}, {R.id.progressBarOH, R.id.swipeOther}};
            for (int[] each : views) {
                // The spinner must leave VISIBLE even though the load failed. Only after that is a
                // refresh pulled, which in turn must stop refreshing.
                waitFor(() -> dashboard.findViewById(each[0]).getVisibility() != View.VISIBLE);
                SwipeRefreshLayout swipe = dashboard.findViewById(each[1]);
                Host.pull(swipe);
                waitFor(() -> !swipe.isRefreshing());
            }
            // The latest toast is expected to carry the failed request's error name.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        });
    }

    @Test
    public void answersThatArriveAfterTheDashboardClosedAreHarmless() throws Exception {
        List<List<Fragment>> homes = new ArrayList<>();
        // Inside held(), the dashboard is built and then taken through pause, stop and destroy,
        // and its fragment list is captured before it is destroyed.
        Host.held(() -> {
            ActivityController<DashboardActivity> loaded = Robolectric.buildActivity(DashboardActivity.class).setup();
            homes.add(loaded.get().getSupportFragmentManager().getFragments());
            loaded.pause().stop().destroy();
        });
        for (Fragment home : homes.get(0)) {
            // Each destroyed home's private list must still fill, which shows that answers
            // reaching a closed dashboard are stored without throwing.
            waitFor(() -> !((List<?>) field(home, "list")).isEmpty());
        }
        // The second pass is offline. The three homes' failures must each still toast after
        // destroy, giving exactly three toasts.
        Host.offline(() -> Robolectric.buildActivity(DashboardActivity.class).setup().pause().stop().destroy(),
                () -> waitFor(() -> ShadowToast.shownToastCount() == 3));
    }

    @Test
    public void withoutNetworkItAsksToConnect() {
        ConnectivityManager manager = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how "no connection" is set up. The dashboard must toast
        // "Connect to internet" and stay open rather than finish.
        shadowOf(manager).setActiveNetworkInfo(null);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void theFloatingButtonRestartsAtTheSecondSectionBackAtTheTop() throws Exception {
        RecyclerView sections = loaded(R.id.recyclerDataF);
        NestedScrollView scroll = dashboard.findViewById(R.id.scrollviewFootball);
        // Fragment index 1 is assumed to be the football home; if the manager's order changes,
        // this cast fails.
        FootballFragment football = (FootballFragment) dashboard.getSupportFragmentManager().getFragments().get(1);
        // The observer's scroll listeners are normally dispatched during a frame draw. Calling
        // this non-public method through reflection makes them run after each scrollTo.
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);

        // Scrolling to the bottom of the content must leave mPositionn at 0; the view is then
        // scrolled back to the top.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        scrolled.invoke(scroll.getViewTreeObserver());
        assertEquals(0, field(football, "mPositionn"));
        scroll.scrollTo(0, 0);
        scrolled.invoke(scroll.getViewTreeObserver());

        // Once back at the top, a click on the floating button is expected to set mPositionn to 2.
        dashboard.findViewById(R.id.fabFootball).performClick();
        assertEquals(2, field(football, "mPositionn"));
    }
}
