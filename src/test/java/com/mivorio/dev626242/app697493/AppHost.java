/*
 * Drives the app within one JVM. open taps a launcher row and builds the activity it started.
 * runServices then runs the YouTubeService intents that screen queued, on the calling thread.
 * waitFor spins the main looper until the list fills. The server must be listening before services
 * run, because fetch connects at once. runServices must come before waitFor, since the rows come
 * from the inserts those services make. The helpers are static so that other tests can repeat the
 * same steps.
 */
package com.mivorio.dev626242.app697493;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's host: Robolectric builds the launcher and prints its rows, or, given -Dscreen=NAME,
 * opens that screen as a tap would, with the feed stand-in serving stubs/feed-data.tsv, and prints
 * what it shows. The tests drive the app through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        ListView rows = Robolectric.setupActivity(LauncherActivity.class).getListView();
        if (screen == null) {
            for (int i = 0; i < rows.getCount(); i++) {
                // The adapter holds the title strings, so each printed row is a screen title.
                System.out.println(rows.getItemAtPosition(i));
            }
            return;
        }
        // Started before the screen opens, since the screen may queue feed fetches; finally stops
        // it with no delay.
        HttpServer server = startFeedServer(new File("stubs/feed-data.tsv"));
        try {
            Activity activity = open(screen);
            System.out.println(((AppCompatActivity) activity).getSupportActionBar().getTitle());
            // That screen shows a WebView instead of a list, so only its last loaded URL prints;
            // the finally still stops the server.
            if (activity instanceof Custompage_1583497984_16754684a0) {
                System.out.println(shadowOf(((Custompage_1583497984_16754684a0) activity).webView).getLastLoadedUrl());
                return;
            }
            // Every other screen is taken to be a MivorioRecyclerActivity, and the cast throws
            // otherwise.
            final ViewGroup list = ((MivorioRecyclerActivity) activity).recyclerView;
            runServices();
            waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    // waitFor gives up after ten seconds, and then the loop below prints nothing.
                    return list.getChildCount() > 0;
                }
            });
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only attached children print, meaning the rows laid out, not every row of the
                // cursor.
                System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText() + " | "
                        + ((TextView) list.getChildAt(i).findViewById(R.id.description)).getText());
            }
        } finally {
            server.stop(0);
        }
    }

    /** The feed stand-in on the port of the screens' feed URLs. */
    static HttpServer startFeedServer(File data) throws IOException {
        // The port comes from the app's own feed URL string, so the app's requests reach this
        // server; Uri.getPort is -1 when the URL names none.
        Uri feedUrl = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.Youtube158723_youtube_feed_url));
        return feed.FeedServer.start(feedUrl.getPort(), data);
    }

    /** Writes the rows (channel id, video id, title, description, published) for the stand-in. */
    static void writeRows(File data, String... rows) throws IOException {
        // Writes one line per row in UTF-8 and replaces any earlier content of the file.
        Files.write(data.toPath(), Arrays.asList(rows));
    }

    /** Waits for the screen's list to show count rows, and returns their titles. */
    static List<String> titles(MivorioRecyclerActivity screen, final int count) throws InterruptedException {
        final ViewGroup list = screen.recyclerView;
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Waits for an exact count; after ten seconds without it, the titles present are
                // returned.
                return list.getChildCount() == count;
            }
        });
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Taps the launcher's row of the screen and builds the screen it starts. */
    static Activity open(String screen) throws ClassNotFoundException {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        String[] classes = launcher.getResources().getStringArray(R.array.activity_000_classes);
        ListView rows = launcher.getListView();
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].equals(screen)) {
                // The click runs onListItemClick, and Robolectric records the start without
                // running it. A name missing from the array taps nothing, and the next lines then
                // fail on a null intent.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Builds from the recorded intent, so the component and extras match what the launcher
        // sent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the services the app has started, as the system would, and delivers their broadcasts. */
    static void runServices() {
        // Idles first so that posted work, such as a loader start that queues a service, has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Each intent is handled on this thread by calling onHandleIntent directly, so inserts
            // and broadcasts happen in order.
            ServiceController<YouTubeService> service = Robolectric.buildService(YouTubeService.class, intent).create();
            service.get().onHandleIntent(intent);
            service.destroy();
            // Idling after each service delivers its broadcasts and change notifications before
            // the next intent runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, as loaders deliver from their own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for at most ten seconds and returns silently on timeout, leaving
        // callers to see the state as it is.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
