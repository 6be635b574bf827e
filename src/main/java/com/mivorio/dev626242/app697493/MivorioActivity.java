/*
 * onCreate first lets the subclass set its layout. When the toolbar is enabled, it then installs
 * the toolbar view as the action bar and shows Up per isParentReachable. Tapping Up finishes this
 * screen; it does not start a parent. Subclasses supply the layout, flags, parent names and
 * analytics strings through abstract methods. ThemeChecker and ParentChecker test the running
 * theme's name and the class against those parent names.
 */
package com.mivorio.dev626242.app697493;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of every screen: the screen's layout, then its toolbar as the action bar, with the Up arrow
 * when the screen's parent is reachable.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tests the name of the theme the activity runs with.
     */
    public static class ThemeChecker {
        public boolean isTheme(Activity activity, String style) {
            // A resource name has the form package:style/Name, and the test is a case-insensitive
            // substring match, e.g. style "dark" matches a name ending in "AppTheme.Dark".
            String themeName = activity.getResources().getResourceName(ThemeHelper.getThemeResId(activity));
            return themeName.toLowerCase().contains(style.toLowerCase());
        }
    }

    /**
     * The theme test, and the activity's class listed among its parent class names.
     */
    public static class ParentChecker extends ThemeChecker {
        public boolean isReachable(Activity activity, String style) {
            if (isTheme(activity, style)) {
                String localClass = activity.getClass().getName();
                // The cast requires a MivorioActivity, and each parent name is relative to the
                // package, like the launcher's class names.
                for (String parent : ((MivorioActivity) activity).getParentClassNamesArray()) {
                    // True only when the theme matches and the activity's own class is in the
                    // list, e.g. class p.Foo with parents {"Foo"}.
                    if (localClass.equals(activity.getPackageName() + "." + parent)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes first, because findViewById below needs the toolbar to be in it.
        setContentView();

        if (isToolbarEnabled()) {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            // With the toolbar enabled, the layout must contain a Toolbar under that id.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns to whatever started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int resId) {
        // Needs an action bar, which onCreate installs from the toolbar.
        getSupportActionBar().setTitle(resId);
    }

    /**
     * An empty hook that subclasses may override.
     */
    public void onDelayedAdLoad() {
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();
}
