/*
 * Each intent carries a feed URL, a channel row id and flags, and IntentService handles them one
 * at a time on its worker thread. onHandleIntent fetches either the feed or the next page it
 * remembered. fetch streams the Atom XML and inserts one video row per entry through the provider.
 * Afterwards the next-page link is recorded. A first-page fetch also saves its start time per
 * channel and may delete videos this fetch did not stamp.
 */
package com.mivorio.dev626242.app697493;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a channel's Atom video feed and stores its videos, between a FEED_STARTING and a
 * FEED_PROCESSED broadcast that carry the feed's URL.
 */
public class YouTubeService extends IntentService {
    private static final String TAG = "YouTubeService";

    /** The entry elements read as text, and the video columns they are stored in. */
    private static final String[][] FIELDS = {
            { "yt:videoId", "video_id" }, { "title", "title" }, { "published", "pubdate" }, { "media:description", "description" } };

    /** The next-page link of the last page fetched, by feed URL. */
    private static final Map<String, String> nextPages = new HashMap<String, String>();

    public YouTubeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL");
        // -1 when the extra is missing; rows are then stored under channel -1.
        long channelId = intent.getLongExtra("CHANNEL_ID", -1);
        boolean nextPage = intent.getBooleanExtra("NEXT_PAGE", false);
        // Taken before fetching, and every row stored by this run is stamped with exactly this
        // text. A row the feed no longer lists keeps an older stamp and compares below it in the
        // delete further down.
        String start = DateFormatter.currentDate();

        sendBroadcast(new Intent("com.mivorio.dev626242.app697493.intent.action.FEED_STARTING").putExtra("URL", url));
        try {
            // nextPages is static, so it lives as long as the process and is keyed by the feed
            // URL. A next-page request with nothing stored, at the last page or in a new process,
            // fetches nothing but still sends both broadcasts.
            String pageUrl = nextPage ? nextPages.get(url) : url;
            if (pageUrl != null) {
                // Stores the page's next link, or null at the last page, which stops paging until
                // the first page is fetched again.
                nextPages.put(url, fetch(pageUrl, channelId, start));

                if (!nextPage) {
                    // commit writes at once, which is acceptable on this worker thread; the key is
                    // the channel id as text.
                    getSharedPreferences("com.mivorio.dev626242.app697493.YouTubeRefreshDates", MODE_PRIVATE).edit()
                            .putString(Long.toString(channelId), start).commit();
                    if (intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false)) {
                        // Rows this run inserted carry start, and replaced videos carry it too
                        // through the unique (channel_id, video_id) key. Only the first page is
                        // fetched in this run, so rows stamped by earlier next-page runs are older
                        // than start and are deleted as well.
                        getContentResolver().delete(YouTubeContract.Videos.CONTENT_URI, "channel_id = ? AND last_update < ?",
                                new String[] { Long.toString(channelId), start });
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Failures are logged, not rethrown. Rows inserted before the failure stay, and the
            // next link and refresh date keep their old values.
            Log.w(TAG, "Fetching " + url + " failed", e);
        } finally {
            // Sent in finally, so listeners always learn that a started fetch ended, even after a
            // failure.
            sendBroadcast(new Intent("com.mivorio.dev626242.app697493.intent.action.FEED_PROCESSED").putExtra("URL", url));
        }
    }

    /**
     * Stores the videos of one feed page, stamped with the fetch's start, and returns the page's
     * next-page link, or null.
     */
    private String fetch(String pageUrl, long channelId, String start) throws IOException, XmlPullParserException {
        URLConnection connection = new URL(pageUrl).openConnection();
        // Allows 15 seconds each for connecting and for any single read wait; a timeout is a
        // SocketTimeoutException, an IOException caught in onHandleIntent.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        ContentResolver resolver = getContentResolver();
        // Holds the feed-level next link only; link elements inside entries are skipped, since
        // video is non-null there.
        String next = null;
        // Non-null only between an entry's start and end tags, so it both collects columns and
        // marks that the parser is inside an entry.
        ContentValues video = null;

        InputStream in = connection.getInputStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Names are read with their prefixes, as the feed writes them (yt:videoId).
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the document itself.
            parser.setInput(in, null);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                // The event is tested before the name, because getName is null for text events and
                // the short-circuit keeps them out of equals.
                if (event == XmlPullParser.END_TAG && name.equals("entry")) {
                    video.put("channel_id", channelId);
                    video.put("last_update", start);
                    // Each entry is inserted as soon as it closes, and the provider's unique key
                    // replaces an older row of the same channel and video.
                    resolver.insert(YouTubeContract.Videos.CONTENT_URI, video);
                    video = null;
                } else if (event != XmlPullParser.START_TAG) {
                    continue;
                } else if (name.equals("entry")) {
                    video = new ContentValues();
                } else if (video == null) {
                    if (name.equals("link") && "next".equals(parser.getAttributeValue(null, "rel"))) {
                        next = parser.getAttributeValue(null, "href");
                    }
                } else if (name.equals("media:thumbnail")) {
                    video.put("thumb", parser.getAttributeValue(null, "url"));
                } else {
                    // FIELDS maps each prefixed element name to a column, e.g. <title>Foo</title>
                    // inside an entry puts title=Foo. Elements not in it, inside an entry, are
                    // passed over tag by tag.
                    for (String[] field : FIELDS) {
                        if (name.equals(field[0])) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the loop's next() carries on after the element.
                            video.put(field[1], parser.nextText());
                        }
                    }
                }
            }
        } finally {
            in.close();
        }
        return next;
    }
}
