/*
 * Runs after the base class has set the layout. It finds the recycler view, gives it a grid with
 * the span count for the current orientation, and sets the adapter from createAdapter. swapCursor
 * feeds new data into that adapter. Of the span getters, only the two maximum counts are read
 * here.
 */
package com.mivorio.dev626242.app697493;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A screen whose items stand in a grid: the layout's recycler_view, with the screen's spans for the
 * orientation and the screen's adapter.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once at creation; by default a rotation recreates the activity, which reads the
        // orientation again.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, landscape ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait()));
        recyclerView.setAdapter(createAdapter());
    }

    /**
     * The cast holds only when createAdapter returned an AspectRatioAdapter, and recyclerView is
     * null before onCreate.
     */
    public void swapCursor(Cursor cursor) {
        ((AspectRatioAdapter) recyclerView.getAdapter()).swapCursor(cursor);
    }

    protected abstract RecyclerView.Adapter createAdapter();

    public abstract ItemBindingUtils getItemBindingUtils();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutStyle();
}
