package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.field;
import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalnero.dream11protips.activity.AllContentActivity;
import com.dalnero.dream11protips.activity.DashboardActivity;
import com.dalnero.dream11protips.fragment.FootballFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: each sport's home under the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SportHomeTest {
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private RecyclerView loaded(int recyclerId) throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView sections = dashboard.findViewById(recyclerId);
        waitFor(() -> sections.getAdapter() != null && sections.getChildCount() == sections.getAdapter().getItemCount());
        return sections;
    }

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
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.recyclerTopC)).getAdapter().getCount());

        dashboard.findViewById(R.id.textViewAllLM).performClick();
        Intent all = nextStarted();
        assertEquals(AllContentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(213, all.getIntExtra("ServerCode", 0));
        assertEquals("1", all.getStringExtra("Type"));

        sections.getChildAt(3).findViewById(R.id.textViewAll).performClick();
        Intent articles = nextStarted();
        assertEquals(210, articles.getIntExtra("ServerCode", 0));
        assertEquals("Cricket Articles", articles.getStringExtra("Title"));

        dashboard.findViewById(R.id.imageBannerC).performClick();
        assertEquals("https://offers.example/cricket", nextStarted().getDataString());

        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeCricket);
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
    public void withoutNetworkItAsksToConnect() {
        ConnectivityManager manager = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void theFloatingButtonRestartsAtTheSecondSectionBackAtTheTop() throws Exception {
        RecyclerView sections = loaded(R.id.recyclerDataF);
        NestedScrollView scroll = dashboard.findViewById(R.id.scrollviewFootball);
        FootballFragment football = (FootballFragment) dashboard.getSupportFragmentManager().getFragments().get(1);
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);

        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        scrolled.invoke(scroll.getViewTreeObserver());
        assertEquals(0, field(football, "mPositionn"));
        scroll.scrollTo(0, 0);
        scrolled.invoke(scroll.getViewTreeObserver());

        dashboard.findViewById(R.id.fabFootball).performClick();
        assertEquals(2, field(football, "mPositionn"));
    }
}
