/*
 * Robolectric tests of the web page screen, which shows HTML from its asset folder in a WebView.
 * Each test opens the screen afresh in open and keeps its WebView and the WebViewClient set on it.
 * It then calls the client's callbacks directly, as the WebView would on a link, an error or a
 * page load. Outcomes are read from the WebView shadow (last loaded URL, back calls), from the
 * activity shadow's started-activity queue, and from dialogs and toasts. The chrome client and
 * download listener set on the same WebView are reached through its shadow in the same way.
 */
package com.mivorio.dev626242.app697493;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String FOLDER = "file:///android_asset/Custompage_1583497984_16754684a0/";
    private Custompage_1583497984_16754684a0 screen;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void open() throws Exception {
        screen = (Custompage_1583497984_16754684a0) AppHost.open("Custompage_1583497984_16754684a0");
        webView = screen.webView;
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void opensItsPageAndAnAppLinksPage() {
        assertEquals(FOLDER + "index.html", shadowOf(webView).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Custompage_1583497984_16754684a0/contact.html"));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Custompage_1583497984_16754684a0 page = Robolectric.buildActivity(Custompage_1583497984_16754684a0.class, intent).setup().get();
        assertEquals(FOLDER + "contact.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void routesEachKindOfLink() {
        // Each row gives a link, the action expected for it and the expected data: a tel: link is
        // dialled with its dashes removed, an upper-case HTTPS scheme is lowered, and the others
        // are viewed as given.
        String[][] links = {
                { "tel:+1-555-010-0000", Intent.ACTION_DIAL, "tel:+15550100000" },
                { "mailto:team@example.com", Intent.ACTION_VIEW, "mailto:team@example.com" },
                { "geo:0,0?q=harbour", Intent.ACTION_VIEW, "geo:0,0?q=harbour" },
                { "market://details?id=com.example", Intent.ACTION_VIEW, "market://details?id=com.example" },
                { "vnd.youtube:abc123", Intent.ACTION_VIEW, "vnd.youtube:abc123" },
                { "HTTPS://example.com/news", Intent.ACTION_VIEW, "https://example.com/news" } };
        for (String[] link : links) {
            assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(link[0], link[1], intent.getAction());
            assertEquals(link[2], intent.getDataString());
        }

        // A page in the same folder is not overridden, so the WebView loads it itself and no
        // activity starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, FOLDER + "other.html"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Youtube158723"));
        assertEquals(Youtube158723.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // An unknown screen name is still reported as handled, so the WebView does not load it;
        // the user gets a toast instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Nowhere"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Failed to open mivorio://Nowhere", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedMainPageLoadBlanksTheViewAndRetryLoadsItAgain() {
        // Marks index.html as the page being loaded, so the errors below can be told apart by
        // their URL.
        client.onPageStarted(webView, FOLDER + "index.html", null);
        // An error for another resource, such as a stylesheet, shows no dialog.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "https://example.com/style.css");
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the main page blanks the view with about:blank and offers Retry.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", FOLDER + "index.html");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the click runs on the idled main looper before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FOLDER + "index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refreshItemReloadsThePageAndSpinsWhileItLoads() {
        MenuItem refresh = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
        // While a page loads, between onPageStarted and onPageFinished, the refresh item carries a
        // spinner action view.
        client.onPageStarted(webView, FOLDER + "second.html", null);
        assertNotNull(refresh.getActionView());
        client.onPageFinished(webView, FOLDER + "second.html");
        assertNull(refresh.getActionView());

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
        // Refresh reloads the page last started, second.html, not the screen's first page.
        assertEquals(FOLDER + "second.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksThePageHistory() {
        // Two history entries give the WebView a page to go back to.
        shadowOf(webView).pushEntryToHistory(FOLDER + "index.html");
        shadowOf(webView).pushEntryToHistory(FOLDER + "second.html");

        // The back key goes back one page in the WebView and is reported as handled.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // After the render process is gone, the client reports it handled and the screen drops its
        // WebView; the back key that follows must then work without one, since any exception fails
        // the test.
        assertTrue(client.onRenderProcessGone(webView, null));
        assertNull(screen.webView);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageAskingForLocationIsRefused() {
        // Slots for the origin and the allow flag passed to the callback.
        final Object[] answer = new Object[2];
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answer[0] = origin;
                answer[1] = allow;
            }
        });
        assertEquals("https://example.com", answer[0]);
        // The prompt is answered at once, refusing the asking origin.
        assertEquals(false, answer[1]);
    }

    @Test
    public void downloadOpensAViewerForItsTypeElseTheUrl() {
        // With activity checks off, the download opens a viewer intent that carries both the URL
        // and the MIME type.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        assertEquals("https://example.com/a.pdf", viewer.getDataString());

        // From here startActivity fails for intents that no registered activity resolves, so the
        // fallback path runs.
        shadowOf(screen.getApplication()).checkActivities(true);
        // Only a browser, which views links and no file type.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("https");
        links.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, links);
        // No activity views application/x-unknown, so the screen falls back to opening the bare
        // URL, which the browser's https filter matches.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.xyz", "agent", "", "application/x-unknown", 10);
        Intent url = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertNull(url.getType());
        assertEquals("https://example.com/a.xyz", url.getDataString());
    }
}
