/*
 * The start command's host part: runs the backend replacement, points the app's "server.url"
 * setting at it, creates the PicassoProvider as Android does from the manifest and opens the
 * launcher activity under Robolectric; then prints the texts on the screen and saves a PNG of it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnero.dream11protips.activity.IntroActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * NATIVE graphics mode makes root.draw render real pixels into the bitmap. The qualifiers fix a
 * 360x640 dp screen at xhdpi (2x), so the decor view and the PNG come out at 720x1280 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without the server.port property the port is 0, which lets the socket bind any free
        // port; url() then reports the port actually bound.
        BackendServer backend = BackendServer.start(Integer.getInteger("server.port", 0));
        // The setting is made before the launcher activity is built, so it is already in place
        // when the app starts.
        System.setProperty("server.url", backend.url());
        System.out.println("Backend replacement at " + backend.url());
        // The provider is created before any activity, matching the order in which Android creates
        // manifest providers.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Idling runs work posted during startup, so the texts and the screenshot show the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // createBitmap throws IllegalArgumentException if the decor view has not been laid out to
        // a non-zero width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to app/target/start.png");
    }

    /**
     * The walk is depth-first in child order. A view that is not VISIBLE returns early, so its
     * whole subtree is skipped. A TextView is printed only when it has text and some part of it
     * lies on screen.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
