/*
 * Tests which kind a link is and turns links into display text or a dialable tel: link.
 */
package com.mivorio.dev626242.app697493;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public final class UriUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /** A link to one of the app's own screens: mivorio://<screen>[/<page>]. */
    public static boolean isAppLink(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    public static String getDisplayText(Uri uri) {
        // Decodes percent escapes for display, e.g. "a%20b" shows as "a b"; a "+" stays as it is.
        return Uri.decode(uri.toString());
    }

    /** The text without the prefix of the app's own pages. */
    public static String cleanDisplayText(String text) {
        return text.startsWith(ASSET_PREFIX) ? text.substring(ASSET_PREFIX.length()) : text;
    }

    /** The tel: link without its visual separators. */
    public static Uri toDialUri(Uri uri) {
        // The scheme-specific part comes decoded, and stripSeparators keeps only dialable
        // characters, e.g. "tel:555-12 34" becomes "tel:5551234".
        return Uri.parse("tel:" + PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()));
    }

    /** The app's own pages, which the WebView loads itself. */
    public static boolean isLocalUri(Uri uri) {
        // Only the scheme is checked, so any file: or about: link counts as local whatever follows
        // it.
        return "file".equals(uri.getScheme()) || "about".equals(uri.getScheme());
    }
}
