/*
 * Converts density-independent pixels to pixels for the current display and truncates: density 1.5
 * and 10 dp give 15, while density 1.33 and 10 dp give 13.
 */
package com.mivorio.dev626242.app697493;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
