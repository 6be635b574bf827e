/*
 * Names the provider's authority and the content URIs of its two tables. Each CONTENT_URI is the
 * authority followed by the table name, which YouTubeProvider reads back as the first path
 * segment.
 */
package com.mivorio.dev626242.app697493;

import android.net.Uri;

/**
 * The channels and videos of YouTubeProvider.
 */
public final class YouTubeContract {
    public static final String AUTHORITY = "com.mivorio.dev626242.app697493.youtube";

    /** _id, title, link (unique), last_update. */
    public static final class Channels {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channels");
    }

    /** _id, channel_id, video_id, title, description, pubdate, thumb, last_update. */
    public static final class Videos {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/videos");
    }
}
