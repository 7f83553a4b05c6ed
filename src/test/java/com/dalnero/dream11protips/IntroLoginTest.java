/*
 * Tests the first-run path. IntroActivity's pager steps forward with each Next tap, and on its
 * last page Next reads Continue and opens LoginActivity, while Skip opens it at once.
 * LoginActivity sends the entered name to the backend, saves the returned user id and name in the
 * "$Fantasy11" preferences and opens DashboardActivity. A blank name is refused before any request
 * is made.
 */
package com.dalnero.dream11protips;

import static com.dalnero.dream11protips.Host.nextStarted;
import static com.dalnero.dream11protips.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnero.dream11protips.activity.DashboardActivity;
import com.dalnero.dream11protips.activity.IntroActivity;
import com.dalnero.dream11protips.activity.LoginActivity;
import com.dalnero.dream11protips.server_constants.ServerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The intro pages lead to the login, the login to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class IntroLoginTest {

    /**
     * Starts the shared backend once per JVM before every test.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void nextWalksTheFivePagesThenContinueOpensLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpagerIntro);
        TextView next = intro.findViewById(R.id.textNext);
        // Four taps move the pager from page 0 to page 4, the last of five pages, where Skip is
        // hidden.
        for (int page = 1; page <= 4; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("Continue", next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.textSkip).getVisibility());

        // On the last page Next starts LoginActivity and finishes the intro.
        next.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipOpensLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.textSkip).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void loginSavesTheUserAndOpensTheDashboard() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editNameLogin)).setText("Ravi Kumar");
        login.findViewById(R.id.btnLogin).performClick();
        // The login request is asynchronous, so the test runs the looper until the activity
        // finishes.
        waitFor(() -> login.isFinishing());

        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        SharedPreferences preferences = login.getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE);
        assertEquals("Ravi Kumar", preferences.getString("full_name", null));
        // The same name logs in as the same user.
        assertEquals(preferences.getString("user_id", null),
                Host.post(ServerConstants.ServerUrl.LOGIN, "full_name", "Ravi Kumar").getString("user_id"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editNameLogin)).setText("   ");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        // No activity was started, so no request led anywhere.
        assertNull(nextStarted());
    }
}
