/*
 * Robolectric tests of the feed path from the fetch service to the content provider and on to the
 * screen's list. A local feed server is started on a temporary row file before each test and
 * stopped after it. videos rewrites that file, and openWithVideos opens the first screen and runs
 * its queued services so the fetched rows are stored and shown. Tests then call refreshFeed or
 * refresh and check the application shadow's started-service queue, the Channels and Videos tables
 * through the ContentResolver, or the titles on the screen. The last test writes to the provider
 * directly to see how it treats a repeated channel and a repeated video.
 */
package com.mivorio.dev626242.app697493;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YouTubeFeedTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Row file the server reads; videos may rewrite it after the server has started.
     */
    private File data;
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        data = folder.newFile();
        server = AppHost.startFeedServer(data);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Videos v<first>..v<last> of the first screen's channel, each published a day after the one before. */
    private void videos(int first, int last) throws Exception {
        String[] rows = new String[last - first + 1];
        for (int i = first; i <= last; i++) {
            // For i = 7 this gives video v7, "Video 7", "About 7", published 2026-11-07; %02d pads
            // the day to two digits.
            rows[i - first] = String.format("UCchannel158723\tv%d\tVideo %d\tAbout %d\t2026-11-%02dT10:00:00+00:00", i, i, i, i);
        }
        AppHost.writeRows(data, rows);
    }

    private YouTubeActivityBase openWithVideos(int first, int last) throws Exception {
        videos(first, last);
        YouTubeActivityBase screen = (YouTubeActivityBase) AppHost.open("Youtube158723");
        AppHost.runServices();
        return screen;
    }

    @Test
    public void serviceStoresTheChannelsVideosAndTheLoaderSeesThemNewestFirst() throws Exception {
        // Rows out of date order, plus one from another channel: only the three rows of
        // UCchannel158723 are expected, sorted by published day, 05, then 03, then 01.
        AppHost.writeRows(data, "UCchannel158723\ta\tOlder\tx\t2026-11-01T10:00:00+00:00",
                "UCother\tb\tOther channel\tx\t2026-11-09T10:00:00+00:00",
                "UCchannel158723\tc\tNewest\tx\t2026-11-05T10:00:00+00:00",
                "UCchannel158723\td\tMiddle\tx\t2026-11-03T10:00:00+00:00");
        YouTubeActivityBase screen = (YouTubeActivityBase) AppHost.open("Youtube158723");
        AppHost.runServices();

        assertEquals(Arrays.asList("Newest", "Middle", "Older"), AppHost.titles(screen, 3));
    }

    @Test
    public void automaticRefreshWithinFiveMinutesOfTheStampDoesNotFetchAForcedOneDoes() throws Exception {
        YouTubeActivityBase screen = openWithVideos(1, 2);
        // Just after the first fetch the channel's stamp is fresh, so a refresh with false as its
        // first argument starts no service, while true starts one anyway.
        screen.refreshFeed(false, false);
        assertNull(shadowOf(app).getNextStartedService());

        screen.refreshFeed(true, false);
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void refreshFetchesWhenTheStampDoesNotParse() throws Exception {
        YouTubeActivityBase screen = openWithVideos(1, 2);
        ContentValues values = new ContentValues();
        // A stamp that DateFormatter.parse cannot read, as the assert below confirms, makes the
        // next automatic refresh fetch.
        values.put("last_update", "yesterday");
        // With no selection, every channel row gets the unreadable stamp.
        app.getContentResolver().update(YouTubeContract.Channels.CONTENT_URI, values, null, null);

        assertNull(DateFormatter.parse("yesterday"));
        screen.refreshFeed(false, false);
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void nextPageAddsItsRowsToTheFirstPages() throws Exception {
        YouTubeActivityBase screen = openWithVideos(1, 7);
        // Seven videos, but the first page holds five: the newest, 7 down to 3.
        assertEquals(Arrays.asList("Video 7", "Video 6", "Video 5", "Video 4", "Video 3"), AppHost.titles(screen, 5));

        // Both arguments true asks for the next page, which adds videos 2 and 1 to those already
        // shown.
        screen.refreshFeed(true, true);
        AppHost.runServices();
        assertEquals(7, AppHost.titles(screen, 7).size());
    }

    @Test
    public void nextPageWithoutNextLinkFetchesNothing() throws Exception {
        YouTubeActivityBase screen = openWithVideos(1, 2);
        // Three rows now exist, but the first page was fetched when there were two; page 1 times 5
        // is not below 2, so that page had no next link and the next-page request fetches nothing.
        videos(1, 3);

        screen.refreshFeed(true, true);
        AppHost.runServices();
        assertEquals(2, storedVideos());
    }

    private int storedVideos() {
        // Counts the video rows of all channels.
        return app.getContentResolver().query(YouTubeContract.Videos.CONTENT_URI, null, null, null, null).getCount();
    }

    @Test
    public void failedFetchStillEndsWithFeedProcessedAndTheRowsStay() throws Exception {
        YouTubeActivityBase screen = openWithVideos(1, 2);
        // Stopping the server makes the next fetch fail.
        server.stop(0);

        screen.refresh();
        AppHost.runServices();
        // FEED_PROCESSED reached the screen: its receiver stamped the channel.
        Cursor channel = app.getContentResolver().query(YouTubeContract.Channels.CONTENT_URI, null, null, null, null);
        channel.moveToFirst();
        assertNotNull(DateFormatter.parse(channel.getString(channel.getColumnIndexOrThrow("last_update"))));
        // The failed fetch removed none of the stored videos.
        assertEquals(2, storedVideos());
    }

    @Test
    public void providerKeepsAChannelByLinkAndReplacesAStoredVideo() {
        ContentResolver resolver = app.getContentResolver();
        ContentValues channel = new ContentValues();
        channel.put("link", "http://feed");
        channel.put("last_update", "2026-12-01 10:00:00");
        // A second insert with the same link returns the first row's URI, and its empty
        // last_update does not replace the stored one.
        Uri first = resolver.insert(YouTubeContract.Channels.CONTENT_URI, channel);
        channel.put("last_update", "");
        assertEquals(first, resolver.insert(YouTubeContract.Channels.CONTENT_URI, channel));
        Cursor stored = resolver.query(first, null, null, null, null);
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals("2026-12-01 10:00:00", stored.getString(stored.getColumnIndexOrThrow("last_update")));

        ContentValues video = new ContentValues();
        // Inserting the same channel_id and video_id twice keeps one row, with the later title.
        video.put("channel_id", 1);
        video.put("video_id", "v");
        video.put("title", "Old title");
        resolver.insert(YouTubeContract.Videos.CONTENT_URI, video);
        video.put("title", "New title");
        resolver.insert(YouTubeContract.Videos.CONTENT_URI, video);
        Cursor videos = resolver.query(YouTubeContract.Videos.CONTENT_URI, new String[] { "title" }, null, null, null);
        assertEquals(1, videos.getCount());
        videos.moveToFirst();
        assertEquals("New title", videos.getString(0));
    }
}
