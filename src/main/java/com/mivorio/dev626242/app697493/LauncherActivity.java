/*
 * Reads screen class names from a string array, shows a title for each, and starts the tapped
 * class within this package.
 */
package com.mivorio.dev626242.app697493;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the screens of activity_000_classes by title and opens the one tapped.
 */
public class LauncherActivity extends ListActivity {
    /**
     * Kept from onCreate so that a tap at position n starts classes[n]; the titles in the adapter
     * share that order.
     */
    private String[] classes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        classes = getResources().getStringArray(R.array.activity_000_classes);
        String[] titles = new String[classes.length];
        for (int i = 0; i < classes.length; i++) {
            // Each name needs a string resource named <class>_activity_title; if one is missing,
            // the id is 0 and getString throws Resources.NotFoundException.
            titles[i] = getString(getResources().getIdentifier(classes[i] + "_activity_title", "string", getPackageName()));
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The class name is relative to the package, as in IntentHelper.launch.
        startActivity(new Intent().setClassName(this, getPackageName() + "." + classes[position]));
    }
}
