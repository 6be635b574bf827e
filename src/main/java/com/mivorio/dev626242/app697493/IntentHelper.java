/*
 * Builds and starts intents for links: the app's own screens by class name, SMS links, and URLs
 * handed to other apps.
 */
package com.mivorio.dev626242.app697493;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentHelper {

    /**
     * Opens the screen that an app link names, mivorio://<screen class relative to the
     * package>[/<page>], handing it the page. Returns false when the app has no such screen.
     */
    public static boolean launch(Activity activity, Uri uri) {
        // The host names a class relative to the package, e.g. host "Foo" in package p becomes
        // "p.Foo"; resolveActivity checks that it is declared before anything starts.
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        String page = uri.getPath();
        // Only a non-empty path is passed on, so a bare link gives the screen no extra; the path
        // keeps its leading slash, e.g. "/2".
        if (page != null && !page.equals("")) {
            intent.putExtra("com.mivorio.dev626242.app697493.NAVIGATION_PAGE", page);
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * The SENDTO intent for an sms or smsto link, its body query parameter as the message.
     */
    public static Intent buildIntent(Uri uri, String scheme) {
        // The limit of 2 splits at the first '?' only, so a later '?' stays in the query, and the
        // encoded form keeps its escapes until getQueryParameter decodes them.
        String[] parts = uri.getEncodedSchemeSpecificPart().split("\\?", 2);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(scheme + ":" + parts[0]));
        if (parts.length > 1) {
            // The "?" prefix makes the rest parse as a query, e.g. "123?body=hi%20there" gives "hi
            // there"; with no body parameter the extra is null.
            intent.putExtra("sms_body", Uri.parse("?" + parts[1]).getQueryParameter("body"));
        }
        return intent;
    }

    /**
     * Views the URL in another app; an ActivityNotFoundException passes to the caller.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
