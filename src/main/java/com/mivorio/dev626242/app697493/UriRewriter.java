package com.mivorio.dev626242.app697493;

import android.net.Uri;

public final class UriRewriter {

    /** The link an outside app gets: its scheme normalized. */
    public static Uri normalize(Uri uri) {
        return uri.normalizeScheme();
    }

    /** The link is handed on as it is; what the code means is not known here. */
    public static Uri rewrite(Uri uri, int code) {
        return uri;
    }
}
