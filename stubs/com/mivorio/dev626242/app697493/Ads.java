package com.mivorio.dev626242.app697493;

/**
 * Stand-in for the ad service's placements, which is not rebuilt here: only "no ad".
 */
public final class Ads {

    public enum Placement {
        NONE
    }
}
