/*
 * Base for activities that show one YouTube feed's videos. The subclass supplies the feed URL, and
 * the activity keeps a matching row in the channels table, asks YouTubeService to fetch the feed
 * when forced or stale, and lists the channel's videos through a CursorLoader. Broadcasts tagged
 * with the feed URL drive the refresh indicator: a FEED_STARTING one turns it on, and a final
 * FEED_PROCESSED one turns it off and stamps the channel's last_update. onCreate and onResume
 * register the start receiver and run a non-forced refresh; onPause unregisters both receivers,
 * hides progress and stops the service.
 */
package com.mivorio.dev626242.app697493;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public abstract class YouTubeActivityBase extends MivorioRecyclerActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Registered only while a fetch started by refreshFeed is pending. A FEED_PROCESSED broadcast
     * for this feed with STARTING set shows the indicator. One without STARTING ends the fetch,
     * unregisters this receiver and writes the current time into the channel's last_update, which
     * the five-minute check in refreshFeed reads. Broadcasts for other URLs are ignored.
     */
    public class YouTubeResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String urlString = intent.getStringExtra("URL");
            boolean starting = intent.getBooleanExtra("STARTING", false);

            if (intent.getAction().equals("com.mivorio.dev626242.app697493.intent.action.FEED_STARTING") ||
                    (urlString != null && urlString.equals(feedUrl) && starting)) {
                startRefreshing();
            } else if (urlString == null || !urlString.equals(feedUrl)) {
                return;
            } else {
                stopRefreshing();
                unregisterResponseReceiver();

                String updateTime = DateFormatter.currentDate();
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();
                values.put("last_update", updateTime);
                resolver.update(YouTubeContract.Channels.CONTENT_URI, values, "_id=?", new String[] { channelId + "" });
            }
        }
    }

    public class YouTubeStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String urlString = intent.getStringExtra("URL");

            if (urlString != null && urlString.equals(feedUrl)) {
                startRefreshing();
            }
        }
    }

    /**
     * Each instance compares broadcasts against its own feed's URL.
     */
    private String feedUrl;

    /**
     * Position of this class in the activity_000_classes array; it stays -1 until onCreate looks
     * it up, and also when no entry matches.
     */
    int activityIndex = -1;

    /**
     * Row id of this feed's channel, set by refreshFeed; the loader's selection and the service
     * intent both use it.
     */
    private long channelId = -1;
    private YouTubeStartReceiver startReceiver;
    private YouTubeResponseReceiver responseReceiver;
    /**
     * Set when a start broadcast arrives before the options menu exists, so onCreateOptionsMenu
     * can show the indicator then.
     */
    private boolean pendingRefresh;
    private MenuItem refreshMenuItem;

    private void registerStartReceiver() {
        if (startReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev626242.app697493.intent.action.FEED_STARTING");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            startReceiver = new YouTubeStartReceiver();
            registerReceiver(startReceiver, filter);
        }
    }

    protected abstract String getFeedUrl();

    /**
     * Does nothing while a response receiver is registered, so only one fetch is pending at a
     * time, and does nothing when the feed URL is empty. A fetch happens when forced, or when
     * last_update is missing, unparsable or more than five minutes old. With last_update 10:00, a
     * check at 10:03 compares 10:05 with 10:03 and skips, while a check at 10:06 fetches.
     * getNextPage is passed to the service as NEXT_PAGE.
     */
    public final void refreshFeed(boolean force, boolean getNextPage) {
        if (responseReceiver == null && feedUrl != null && !feedUrl.equals("")) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put("title", feedUrl);
            values.put("link", feedUrl);

            Uri channelUri = resolver.insert(YouTubeContract.Channels.CONTENT_URI, values);
            boolean fetch = false;
            String nowString = DateFormatter.currentDate();
            // If the inserted row cannot be read back, channelId keeps its old value and no fetch
            // starts.
            Cursor cursor = resolver.query(channelUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                channelId = ContentUris.parseId(channelUri);

                if (!force) {
                    String updateString = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));

                    if (updateString != null && !updateString.equals("")) {
                        Date lastUpdateDate = DateFormatter.parse(updateString);

                        if (lastUpdateDate != null) {
                            Calendar updateCal = Calendar.getInstance();
                            updateCal.setTime(lastUpdateDate);
                            updateCal.add(Calendar.MINUTE, 5);
                            Date lastUpdatePlusFive = updateCal.getTime();
                            Date now = DateFormatter.parse(nowString);

                            if (lastUpdatePlusFive == null || now == null || lastUpdatePlusFive.compareTo(now) < 0) {
                                fetch = true;
                            } else {
                                fetch = false;
                            }
                        } else {
                            fetch = true;
                        }
                    } else {
                        fetch = true;
                    }
                } else {
                    fetch = true;
                }

                cursor.close();
            }

            if (fetch) {
                if (!force) {
                    showProgress();
                }

                IntentFilter responseFilter = new IntentFilter("com.mivorio.dev626242.app697493.intent.action.FEED_PROCESSED");
                responseFilter.addCategory(Intent.CATEGORY_DEFAULT);

                responseReceiver = new YouTubeResponseReceiver();

                registerReceiver(responseReceiver, responseFilter);

                // Clearing last_update first means a fetch that never finishes, for example when
                // onPause stops the service, leaves an empty value, so the next non-forced refresh
                // fetches again.
                ContentValues clearLastUpdate = new ContentValues();
                clearLastUpdate.put("last_update", "");
                resolver.update(YouTubeContract.Channels.CONTENT_URI, clearLastUpdate, "_id=?", new String[] { channelId + "" });

                Intent intent = new Intent(this, YouTubeService.class);
                intent.putExtra("URL", feedUrl);
                intent.putExtra("CHANNEL_ID", channelId);
                intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
                intent.putExtra("NEXT_PAGE", getNextPage);
                startService(intent);
            } else {
                unregisterResponseReceiver();
            }
        }
    }
    protected abstract void hideProgress();
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    protected abstract void showProgress();

    public final void refresh() {
        refreshFeed(true, false);
    }

    /**
     * Swaps the refresh item for a progress view, or remembers the request when the menu has not
     * been created yet.
     */
    protected final void startRefreshing() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.setActionView(refreshMenuItem, R.layout.action_progress);

            pendingRefresh = false;
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Also calls hideProgress and drops any remembered request, so an indicator requested before
     * the menu existed is not shown later.
     */
    protected final void stopRefreshing() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.setActionView(refreshMenuItem, null);
        }

        hideProgress();

        pendingRefresh = false;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedUrl = getFeedUrl();

        // Matches the full class name against each array entry prefixed with the package name. An
        // entry VideosActivity at index 3 matches com.mivorio.dev626242.app697493.VideosActivity
        // and gives 3; the first match wins.
        if (activityIndex == -1) {
            int result = -1;

            Resources res = getResources();
            String[] classes = res.getStringArray(R.array.activity_000_classes);
            String localClass = this.getClass().getName();

            String localPackageStart = this.getPackageName() + ".";

            int classesSize = classes.length;

            for (int i = 0; i < classesSize; i++) {
                if (localClass.equals(localPackageStart + classes[i])) {
                    result = i;
                    break;
                }
            }

            activityIndex = result;
        }

        registerStartReceiver();

        // Runs before initLoader so channelId is set when onCreateLoader builds its selection.
        refreshFeed(false, false);

        if (feedUrl != null && !feedUrl.equals("")) {
            getSupportLoaderManager().initLoader(1, null, this);
        }

        AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    /**
     * Selects the videos of channelId. When the YouTubeRefreshDates preferences hold a date under
     * that id, only videos whose last_update is at or after it are kept.
     */
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String select;
        String[] selectionArgs = null;

        String idString = Long.toString(channelId);
        selectionArgs = new String[1];
        selectionArgs[0] = idString;

        String lastUpdateLimit = null;
        select = "channel_id = ?";
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev626242.app697493.YouTubeRefreshDates", MODE_PRIVATE);

        if (prefs != null) {
            lastUpdateLimit = prefs.getString(idString, null);
        }

        String[] projection = {"_id", "title", "video_id", "description", "pubdate", "thumb"};

        if (lastUpdateLimit != null) {
            select += " AND last_update >= ?";

            selectionArgs = new String[2];
            selectionArgs[0] = idString;
            selectionArgs[1] = lastUpdateLimit;
        }

        return new android.support.v4.content.CursorLoader(this, YouTubeContract.Videos.CONTENT_URI, projection, select, selectionArgs, null);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        refreshMenuItem = menu.findItem(R.id.refresh);

        // Replays an indicator request that arrived before the menu was created.
        if (pendingRefresh) {
            startRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        int id = loader.getId();

        // Only loader 1, created in onCreate, feeds the list.
        if (id == 1) {
            swapCursor(cursor);
        }
    }

    public void onLoaderReset(android.support.v4.content.Loader loader) {
        swapCursor(null);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.refresh) {
            refreshFeed(true, false);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();

        // Both receivers are dropped while paused so no broadcast updates a hidden activity;
        // onResume registers the start receiver again and re-checks the feed.
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }

        unregisterResponseReceiver();
        stopRefreshing();

        stopService(new Intent(this, YouTubeService.class));
    }

    protected void onResume() {
        super.onResume();

        registerStartReceiver();
        refreshFeed(false, false);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }
}
