/*
 * Robolectric test that follows TintableImageView's colour filter through three sources in turn:
 * the tint attribute from the layout, a stateful ColorStateList with a blend mode, and a null list
 * that clears it.
 */
package com.mivorio.dev626242.app697493;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TintableImageViewTest {

    @Test
    public void tintComesFromTheLayoutThenFollowsAStatefulListAndClears() {
        TintableImageView view = new TintableImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#ff0000").build());
        // A tint given only in the layout, "#ff0000", becomes a red filter in SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getColorFilter());

        // The empty state set matches every state, so it is the fallback: green while not pressed,
        // and blue when pressed, since the pressed entry comes first.
        int[][] states = { { android.R.attr.state_pressed }, {} };
        view.setTint(new ColorStateList(states, new int[] { Color.BLUE, Color.GREEN }), PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY), view.getColorFilter());
        // A state change recomputes the filter from the list without another setTint call.
        view.setPressed(true);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY), view.getColorFilter());

        // A null list removes the filter whatever mode is passed.
        view.setTint(null, PorterDuff.Mode.MULTIPLY);
        assertNull(view.getColorFilter());
    }
}
