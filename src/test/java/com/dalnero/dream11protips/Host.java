package com.dalnero.dream11protips;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * What the tests share: the backend replacement started once in this JVM, the host's part
 * (PicassoProvider), waiting for answers on the main looper, and finding views as a user does.
 */
public final class Host {

    private static BackendServer backend;

    private Host() {
    }

    /** Starts the backend once and points the app's setting at it; creates PicassoProvider. */
    public static void start() throws IOException {
        if (System.getProperty("server.url") == null) {
            backend = BackendServer.start(0);
            System.setProperty("server.url", backend.url());
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the backend down, as when the network fails, then starts it again. */
    public static void offline(Steps steps) throws Exception {
        offline(() -> { }, steps);
    }

    /**
     * Runs the first steps while the backend holds every answer, then stops it, so that those
     * answers fail, runs the other steps with it down and starts it again.
     */
    public static void offline(Steps held, Steps steps) throws Exception {
        HttpServer server = (HttpServer) field(backend, "server");
        int port = server.getAddress().getPort();
        Thread stopping = new Thread(() -> server.stop(0));
        synchronized (backend) {
            held.run();
            // Stopping closes every connection at once, then waits for the answer being made.
            stopping.start();
            stopping.join(500);
        }
        stopping.join();
        try {
            steps.run();
        } finally {
            backend = BackendServer.start(port);
        }
    }

    /** Runs the steps while the backend holds every answer; the answers go out after them. */
    public static void held(Steps steps) throws Exception {
        synchronized (backend) {
            steps.run();
        }
    }

    /** The Volley network threads alive in this JVM. */
    public static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** Runs the main looper for two seconds, long enough for any answer of the backend to arrive. */
    public static void settle() throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void login(String userId, String name) {
        context().getSharedPreferences("$Fantasy11", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("full_name", name).commit();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible TextViews (and Buttons) under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The first visible TextView under the view that shows exactly this text. */
    public static TextView withText(View view, String text) {
        TextView found = find(view, text);
        assertNotNull("no view shows \"" + text + "\"", found);
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user's pull: the spinner shows and the layout's listener runs. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Reads a private field of the app's own code. */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Posts form fields to a backend endpoint, as a second user of the backend would. */
    public static JSONObject post(String url, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
