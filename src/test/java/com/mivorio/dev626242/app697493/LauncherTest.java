/*
 * Robolectric tests of the launcher list, of the up button on an opened screen, and of
 * MivorioActivity.ParentChecker, which decides from a theme name and the activity's class whether
 * a screen's parent can be reached.
 */
package com.mivorio.dev626242.app697493;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** A screen that activity_000_classes does not list. */
    public static class UnlistedScreen extends Youtube158723 {
    }

    @Test
    public void launcherListsTheSevenScreensAndOpensTheTappedOneWithUpToGoBack() throws Exception {
        ListView rows = Robolectric.setupActivity(LauncherActivity.class).getListView();
        assertEquals(7, rows.getCount());
        assertEquals("Channel One", rows.getItemAtPosition(0));
        assertEquals("About", rows.getItemAtPosition(6));

        Youtube158724 screen = (Youtube158724) AppHost.open("Youtube158724");
        ActionBar bar = screen.getSupportActionBar();
        assertEquals("Channel Two", bar.getTitle());
        // The up arrow shows because DISPLAY_HOME_AS_UP is set, and pressing home finishes the
        // screen.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void parentIsReachableWithTheThemeAndAListedClassOnly() throws Exception {
        MivorioActivity.ParentChecker checker = new MivorioActivity.ParentChecker();
        Youtube158729 listed = (Youtube158729) AppHost.open("Youtube158729");
        assertTrue(listed.isParentReachable());
        assertTrue(checker.isTheme(listed, "MATERIAL"));
        // The same listed screen fails when the theme asked for is not its own.
        assertFalse(checker.isReachable(listed, "holo"));

        // This subclass runs the same code as a listed screen and is asked about the theme the
        // listed screens use, yet fails, so a matching theme alone is not enough.
        assertFalse(checker.isReachable(Robolectric.buildActivity(UnlistedScreen.class).get(), "material"));
    }
}
