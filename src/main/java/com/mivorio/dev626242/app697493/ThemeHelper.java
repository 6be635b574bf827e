/*
 * Finds the theme resource id an activity was declared with, for name checks like ThemeChecker's.
 */
package com.mivorio.dev626242.app697493;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeHelper {

    /**
     * The theme the activity runs with: its own from the manifest, else the application's.
     */
    public static int getThemeResId(Activity activity) {
        try {
            // A 0 means the manifest sets no theme on the activity, so the application's applies;
            // that one may be 0 as well.
            int theme = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme;
            if (theme != 0) {
                return theme;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not in the manifest: the application's theme applies.
        }
        return activity.getApplicationInfo().theme;
    }
}
