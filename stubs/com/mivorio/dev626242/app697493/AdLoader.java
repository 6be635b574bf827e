package com.mivorio.dev626242.app697493;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad.
 */
public final class AdLoader {

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }
}
