/*
 * Robolectric tests of the channel screens, each a YouTubeActivityBase opened by class name
 * through AppHost and fed by a local feed server that serves tab-separated rows written to a
 * temporary file. A test writes its rows and starts the server through serve, opens a screen, then
 * runs the queued services with AppHost.runServices so the fetch finishes before it checks the
 * list, the toolbar refresh item or the swipe layouts. Service starts are read from the
 * application shadow's started-service queue. The spinner state is caught inside the FEED_STARTING
 * broadcast, because it is already off again when runServices returns. The server field links
 * serve to stop, which shuts the server down after each test.
 */
package com.mivorio.dev626242.app697493;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {
    /**
     * Class names of the six channel screens; the row builder below turns each one into its
     * channel id.
     */
    private static final String[] SCREENS = { "Youtube158723", "Youtube158724", "Youtube158725", "Youtube158726", "Youtube158728", "Youtube158729" };

    /**
     * Gives each test a fresh folder for its row file, removed once the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by serve, so it stays null in tests that never start a feed server, which stop
     * allows for.
     */
    private HttpServer server;

    /**
     * Writes the rows into a new file and starts the feed server on it; call it before opening a
     * screen, since the fetch that follows the opening reads from this server.
     */
    private void serve(String... rows) throws Exception {
        File data = folder.newFile();
        AppHost.writeRows(data, rows);
        server = AppHost.startFeedServer(data);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Opens the first screen, runs the queued fetch service, and reads count titles through
     * AppHost.titles so those rows are in the list before the caller asserts; the titles
     * themselves are dropped.
     */
    private static YouTubeActivityBase openFirstScreenWithVideos(int count) throws Exception {
        YouTubeActivityBase screen = (YouTubeActivityBase) AppHost.open("Youtube158723");
        AppHost.runServices();
        AppHost.titles(screen, count);
        return screen;
    }

    /**
     * Sends one touch event straight to the view at x 100 and the given y, with a down time of 0
     * and no meta state.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void eachScreenShowsItsChannelsVideosNewestFirstWithThumbsAt16By9() throws Exception {
        // Two rows per screen, the older dated one day before the newer, so a newest-first list
        // starts with "New i".
        String[] rows = new String[SCREENS.length * 2];
        for (int i = 0; i < SCREENS.length; i++) {
            // substring(7) drops the seven letters of "Youtube", so "Youtube158723" gives the
            // channel id "UCchannel158723".
            String channel = "UCchannel" + SCREENS[i].substring(7);
            rows[2 * i] = channel + "\told" + i + "\tOld " + i + "\tFirst of " + i + "\t2026-11-01T10:00:00+00:00";
            rows[2 * i + 1] = channel + "\tnew" + i + "\tNew " + i + "\tLatest of " + i + "\t2026-11-02T10:00:00+00:00";
        }
        serve(rows);

        for (int i = 0; i < SCREENS.length; i++) {
            YouTubeActivityBase screen = (YouTubeActivityBase) AppHost.open(SCREENS[i]);
            // Runs the fetch started by the opening, so the rows are stored before the titles are
            // read.
            AppHost.runServices();

            assertEquals(Arrays.asList("New " + i, "Old " + i), AppHost.titles(screen, 2));
            // Child 0 is the top row, which holds the newest video.
            View row = screen.recyclerView.getChildAt(0);
            assertEquals("Latest of " + i, ((TextView) row.findViewById(R.id.description)).getText().toString());
            final ImageView image = (ImageView) row.findViewById(R.id.image);
            assertEquals("16:9", ((ConstraintLayout.LayoutParams) image.getLayoutParams()).dimensionRatio);
            // The thumbnail comes from the URL the feed gives, so the drawable is set only after
            // loading; waitFor is given this condition to wait on before the assert below.
            AppHost.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return image.getDrawable() != null;
                }
            });
            assertNotNull(image.getDrawable());
        }
    }

    /**
     * Looks the item up again on each call, so the caller sees its current action view.
     */
    private static MenuItem refreshItem(YouTubeActivityBase screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
    }

    /** Records whether the refresh item spins once the service announces its fetch. */
    private static boolean[] watchSpinner(YouTubeActivityBase screen) {
        final MenuItem refresh = refreshItem(screen);
        // A one-slot array lets the anonymous receiver hand its result back to the test.
        final boolean[] spinning = new boolean[1];
        screen.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A set action view means the spinner is showing at the moment the service
                // announces its fetch; by the time runServices returns it has been removed, so it
                // is caught here.
                spinning[0] = refresh.getActionView() != null;
            }
        }, new IntentFilter("com.mivorio.dev626242.app697493.intent.action.FEED_STARTING"));
        return spinning;
    }

    @Test
    public void refreshItemAndTopPullFetchAgainWithTheIndicatorOnThenOff() throws Exception {
        serve("UCchannel158723\tv1\tVideo 1\tAbout 1\t2026-11-01T10:00:00+00:00");
        YouTubeActivityBase screen = openFirstScreenWithVideos(1);
        boolean[] spinning = watchSpinner(screen);

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
        // Tapping refresh queues a fetch service; peek leaves it queued so runServices below still
        // runs it.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        AppHost.runServices();
        assertTrue(spinning[0]);
        assertNull(refreshItem(screen).getActionView());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);
        // Real animations let SwipeRefreshLayout's spinner animation run under Robolectric; the
        // last line of the test turns this back off.
        ShadowView.setUseRealViewAnimations(true);
        // A pull from y 100 to 700 in 30 moves of 20 pixels, far enough for the layout to start a
        // refresh.
        touch(swipe, MotionEvent.ACTION_DOWN, 100);
        for (int y = 120; y <= 700; y += 20) {
            touch(swipe, MotionEvent.ACTION_MOVE, y);
        }
        touch(swipe, MotionEvent.ACTION_UP, 700);
        // The spinner's animation runs as the layout draws; its end calls the listener.
        for (int frame = 0; frame < 20; frame++) {
            // Twenty 50 ms steps advance the main looper by one second in all, so the animation's
            // posted work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Sets the attach info's drawing time to now; View.getDrawingTime returns it, and the
            // animation steps by it when the layout draws.
            ReflectionHelpers.setField(ReflectionHelpers.getField(swipe, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            swipe.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
        // The animation's end called the refresh listener, which marked the layout refreshing and
        // queued another fetch.
        assertTrue(swipe.isRefreshing());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        AppHost.runServices();
        // Once that fetch service has run, the layout's indicator is turned off.
        assertFalse(swipe.isRefreshing());
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void screenReturnedToAfterAnotherRefreshesItsOwnFeed() throws Exception {
        // The first screen is set up and then paused, as when another screen comes in front of it.
        ActivityController<Youtube158723> first = Robolectric.buildActivity(Youtube158723.class).setup().pause();
        AppHost.open("Youtube158724");
        // Clears the starts made while both screens opened, so the next started service is the one
        // the resume triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        first.resume();
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The resumed screen fetches its own feed URL, not that of the screen opened after it.
        assertEquals(first.get().getString(R.string.Youtube158723_youtube_feed_url), fetch.getStringExtra("URL"));
    }

    @Test
    public void bottomPullAddsTheNextPage() throws Exception {
        // Seven rows dated 1 to 7 November; with the feed server's five-video pages, the first
        // fetch yields videos 7 down to 3 and the next page adds 2 and 1.
        String[] rows = new String[7];
        for (int i = 1; i <= 7; i++) {
            rows[i - 1] = "UCchannel158723\tv" + i + "\tVideo " + i + "\tAbout\t2026-11-0" + i + "T10:00:00+00:00";
        }
        serve(rows);
        YouTubeActivityBase screen = openFirstScreenWithVideos(5);
        BottomSwipeRefreshLayout bottom = (BottomSwipeRefreshLayout) screen.findViewById(R.id.bottom_swipe_container);

        // Dragging up from y 300 to 100 pulls the bottom layout, which marks itself refreshing at
        // once and queues the next-page fetch.
        touch(bottom, MotionEvent.ACTION_DOWN, 300);
        touch(bottom, MotionEvent.ACTION_MOVE, 100);
        assertTrue(bottom.refreshing);
        AppHost.runServices();
        assertEquals(7, AppHost.titles(screen, 7).size());
        // The bottom indicator is off once the main looper has run for 350 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertFalse(bottom.refreshing);
    }

    @Test
    public void tappingARowOpensItsWatchUrl() throws Exception {
        serve("UCchannel158723\tabc123\tVideo\tAbout\t2026-11-01T10:00:00+00:00");
        YouTubeActivityBase screen = openFirstScreenWithVideos(1);

        // The watch URL is the fixed YouTube address followed by the row's video id, abc123 here.
        screen.recyclerView.getChildAt(0).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=abc123", view.getDataString());
    }

    @Test
    public void screenWhoseFeedGetsNoAnswerShowsAnEmptyListAndStopsItsIndicator() throws Exception {
        // No server is started, so the screen's fetch gets no answer.
        YouTubeActivityBase screen = (YouTubeActivityBase) AppHost.open("Youtube158723");
        boolean[] spinning = watchSpinner(screen);

        AppHost.runServices();
        assertTrue(spinning[0]);
        assertNull(refreshItem(screen).getActionView());
        // Even so the spinner came on and went off, and the list is left empty.
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void gridHasFourSpansInPortraitAndFiveInLandscape() throws Exception {
        YouTubeActivityBase portrait = (YouTubeActivityBase) AppHost.open("Youtube158723");
        assertEquals(4, ((GridLayoutManager) portrait.recyclerView.getLayoutManager()).getSpanCount());

        // The qualifier applies to activities created afterwards, so the second screen is built in
        // landscape.
        RuntimeEnvironment.setQualifiers("land");
        YouTubeActivityBase landscape = (YouTubeActivityBase) AppHost.open("Youtube158723");
        assertEquals(5, ((GridLayoutManager) landscape.recyclerView.getLayoutManager()).getSpanCount());
    }
}
