package com.mivorio.dev626242.app697493;

/**
 * The app's styleables, declared in res/values/attrs.xml.
 */
public final class AppStyleables {

    public static final class Styleable {
        /** Index 0: the tint, a colour or a colour state list. */
        public static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
