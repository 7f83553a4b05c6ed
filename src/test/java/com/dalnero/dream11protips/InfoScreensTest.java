/*
 * Tests the information screens against the shared backend and Robolectric's shadows. The review
 * gallery loads its cards from the backend, and the test follows them to the full-screen image and
 * a pull-to-refresh. The tips and FAQ lists are driven by tapping rows and reading which answers
 * are visible. The static pages are checked by the HTML string last loaded into their WebView and
 * by the intents their buttons start, and the investment calculator by the text it writes for the
 * amounts entered.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnero.dream11protips.activity.AboutUsActivity;
import com.dalnero.dream11protips.activity.AnalyzerActivity;
import com.dalnero.dream11protips.activity.ContactUsActivity;
import com.dalnero.dream11protips.activity.F11ReviewActvity;
import com.dalnero.dream11protips.activity.FAQActivity;
import com.dalnero.dream11protips.activity.FullScreenImageViewActivity;
import com.dalnero.dream11protips.activity.GangActivity;
import com.dalnero.dream11protips.activity.PPActivity;
import com.dalnero.dream11protips.activity.TipsActivity;
import com.dalnero.dream11protips.activity.WorkForUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gallery, tips and FAQ, the pages and the investment calculator. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Starts the shared backend once per JVM and registers PicassoProvider before every test.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void galleryShowsTheReviewsAndOpensOneFullScreen() throws Exception {
        F11ReviewActvity review = Robolectric.buildActivity(F11ReviewActvity.class).setup().get();
        RecyclerView cards = review.findViewById(R.id.recyclerRA);
        // The adapter is only set once the gallery answer arrives, so its presence marks the load.
        waitFor(() -> cards.getAdapter() != null);
        assertEquals("What our users say", ((TextView) review.findViewById(R.id.textDesRA)).getText().toString());
        assertEquals(3, cards.getAdapter().getItemCount());
        // Rows are laid out after the adapter is set, so a second wait is needed before a child
        // can be clicked.
        waitFor(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        Intent image = nextStarted();
        assertEquals(FullScreenImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://server.example/adminpanel/uploads/gallery/review1.png", image.getStringExtra("mUrl"));
        // Building the full-screen activity from the captured intent checks that it opens with
        // that mUrl extra.
        Robolectric.buildActivity(FullScreenImageViewActivity.class, image).setup();

        RecyclerView.Adapter<?> before = cards.getAdapter();
        Host.pull(review.findViewById(R.id.swipeRefreshR));
        // A refresh installs a new adapter, so a changed reference shows that the reload has
        // finished.
        waitFor(() -> cards.getAdapter() != before);
        review.findViewById(R.id.imageTwitterR).performClick();
        assertEquals("https://twitter.com/ExampleFeed", nextStarted().getDataString());
    }

    @Test
    public void aFailedGalleryLoadClosesTheLoaderAndSaysSo() throws Exception {
        // With the backend stopped, the progress dialog must close and the toast must name
        // Volley's NoConnectionError.
        Host.offline(() -> {
            Robolectric.buildActivity(F11ReviewActvity.class).setup();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        });
    }

    /**
     * Idling the main looper runs any work the click posted, so visibility is up to date before it
     * is read.
     */
    private static void tap(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the indices of the rows whose answer is visible, joined together: "0" when only the
     * first row is open, "" when none is. Only rows currently laid out are checked.
     */
    private static String open(RecyclerView list) {
        StringBuilder open = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.r_list_textview_desc).getVisibility() == View.VISIBLE) open.append(i);
        }
        return open.toString();
    }

    @Test
    public void tipsAndFaqKeepAtMostOneAnswerOpen() {
        // Both screens use the same list id and row layout, so one loop checks both against four
        // rows.
        for (Class<? extends Activity> screen : new Class[]{TipsActivity.class, FAQActivity.class}) {
            RecyclerView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.f_list_recyclerview);
            assertEquals(4, list.getChildCount());
            tap(list, 0);
            assertEquals(screen.getSimpleName(), "0", open(list));
            // Opening row 2 must close row 0, and tapping row 2 again closes it, leaving nothing
            // open.
            tap(list, 2);
            assertEquals(screen.getSimpleName(), "2", open(list));
            tap(list, 2);
            assertEquals(screen.getSimpleName(), "", open(list));
        }
    }

    private static String page(Activity activity, int webView) {
        // Reads the data of the last loadDataWithBaseURL call on the WebView, which is how these
        // pages set their string resource.
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void pagesShowTheirTextAndOpenTheirLinks() {
        WorkForUsActivity work = Robolectric.buildActivity(WorkForUsActivity.class).setup().get();
        assertEquals(work.getString(R.string.work_for_us), page(work, R.id.webWorkForUs));
        work.findViewById(R.id.btnWorkForUs).performClick();
        assertEquals("https://forms.example/work-for-us", nextStarted().getDataString());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals(contact.getString(R.string.feedback_text), page(contact, R.id.webContactUs));
        contact.findViewById(R.id.f_contact_us_textview_contact).performClick();
        // The mail button starts a chooser whose EXTRA_INTENT is the SENDTO intent carrying the
        // subject.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("F11 User Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        contact.findViewById(R.id.f_contact_us_twitterBC).performClick();
        assertEquals("https://twitter.com/SampleTipsApp", nextStarted().getDataString());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.about_us), page(about, R.id.webPage));
        PPActivity privacy = Robolectric.buildActivity(PPActivity.class).setup().get();
        assertEquals(privacy.getString(R.string.privacy_policy), page(privacy, R.id.webPage));
        GangActivity join = Robolectric.buildActivity(GangActivity.class).setup().get();
        assertEquals(join.getString(R.string.join_us), page(join, R.id.webGang));
        join.findViewById(R.id.btnJoinGang).performClick();
        assertEquals("https://t.me/ExampleGroup", nextStarted().getDataString());
    }

    @Test
    public void analyzerGivesProfitOrLossAndRefusesAnEmptyAmount() {
        AnalyzerActivity analyzer = Robolectric.buildActivity(AnalyzerActivity.class).setup().get();
        EditText invested = analyzer.findViewById(R.id.editInvestedAZ);
        EditText won = analyzer.findViewById(R.id.editWonAZ);
        TextView result = analyzer.findViewById(R.id.textResultAZ);
        View calculate = analyzer.findViewById(R.id.btnCalculateAZ);

        // With only the invested amount filled, the toast shows and the result stays empty.
        invested.setText("1000");
        calculate.performClick();
        assertEquals("Please enter both amounts", ShadowToast.getTextOfLatestToast());
        assertEquals("", result.getText().toString());

        won.setText("1500");
        calculate.performClick();
        // Won 1500 minus invested 1000 gives a profit of 500.
        assertEquals("Profit: ₹ 500", result.getText().toString());
        invested.setText("151500");
        calculate.performClick();
        // Invested 151500 against won 1500 is a loss of 150000, written with Indian digit
        // grouping.
        assertEquals("Loss: ₹ 1,50,000", result.getText().toString());
        invested.setText("1500");
        calculate.performClick();
        // Equal amounts give neither a profit nor a loss.
        assertEquals("No profit, no loss", result.getText().toString());
    }
}
