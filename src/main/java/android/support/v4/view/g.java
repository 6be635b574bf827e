package android.support.v4.view;

import android.view.MenuItem;

import com.mivorio.dev626242.app697493.R;

/**
 * The refresh item's progress indicator.
 */
public final class g {

    /**
     * Takes the spinner away, giving the item back its title.
     */
    public static void a(MenuItem item) {
        item.setActionView(null);
    }

    /**
     * Shows an indeterminate spinner in place of the item.
     */
    public static void b(MenuItem item) {
        item.setActionView(R.layout.action_progress);
    }
}
