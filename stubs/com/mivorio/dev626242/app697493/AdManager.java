package com.mivorio.dev626242.app697493;

/**
 * Stand-in for the ad service's manager, which is not rebuilt here: it manages no ad.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }
}
