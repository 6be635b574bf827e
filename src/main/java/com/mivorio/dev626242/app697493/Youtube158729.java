/*
 * A YouTube feed list screen that configures its base activity through overrides: feed URL,
 * titles, a 16:9 aspect-ratio adapter, grid span limits and decoration. onCreate wires the top
 * pull-to-refresh to refresh() and the bottom one to refreshFeed(true, true). showProgress starts
 * only the top spinner. hideProgress stops the top spinner at once, and the bottom one only after
 * a 350 ms delay followed by a 64 dp scroll.
 */
package com.mivorio.dev626242.app697493;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Youtube158729 extends YouTubeActivityBase
{
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	private static ItemBindingHelper itemBindingUtils;

	private SwipeRefreshLayout swipeRefresh;
	private BottomSwipeRefreshLayout bottomSwipeRefresh;

	protected final String getFeedUrl()
	{
		return getString(R.string.Youtube158729_youtube_feed_url);
	}

	protected final void hideProgress()
	{
		if (swipeRefresh != null)
			swipeRefresh.setRefreshing(false);

		// Если поддержка смахивания к концу списка данных включена
		// и в данный момент такое обновление запущено...
		if (this.bottomSwipeRefresh != null && this.bottomSwipeRefresh.refreshing && this.recyclerView != null)
		{
			// ... то запускаем анимацию остановки показа спиннера
			this.recyclerView.postDelayed(new Runnable()
			{
				public final void run()
				{
					bottomSwipeRefresh.setRefreshing(false);
					// The scroll runs after the bottom spinner is cleared, moving the list down by
					// 64 dp converted to pixels for this activity.
					recyclerView.smoothScrollBy(0, DisplayUtils.dpToPx(Youtube158729.this, 64f));
				}
			}, 350L);
		}
	}

	protected final void showProgress()
	{
		if (this.swipeRefresh != null)
			this.swipeRefresh.setRefreshing(true);
	}

	protected RecyclerView.Adapter createAdapter()
	{
		return new AspectRatioAdapter(this, "16:9");
	}

	protected String getActivityTitleForAnalytics()
	{
		return this.getString(R.string.Youtube158729_activity_title);
	}

	protected String getActivityTypeForAnalytics()
	{
		return "YouTube";
	}

	protected float getDecorationSize()
	{
		return 4.0F;
	}

	protected int getDecorationType()
	{
		return 1;
	}

	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	public ItemBindingUtils getItemBindingUtils()
	{
		// The helper is static, so the one created by the first call here serves every instance of
		// this activity.
		if (itemBindingUtils == null)
			itemBindingUtils = new ItemBindingHelper();

		return itemBindingUtils;
	}

	protected int getLayoutColumns()
	{
		return 4;
	}

	protected boolean getLayoutMatchNaturalSpanSize()
	{
		return true;
	}

	protected float getLayoutMaxSpanSize()
	{
		return 0.0F;
	}

	protected int getLayoutMaxSpansLandscape()
	{
		return 5;
	}

	protected int getLayoutMaxSpansPortrait()
	{
		return 4;
	}

	protected float getLayoutMinSpanSize()
	{
		return 180.0F;
	}

	protected int getLayoutMinSpans()
	{
		return 4;
	}

	protected int getLayoutStyle()
	{
		return 0;
	}

	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isDetailActivity()
	{
		return false;
	}

	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	protected boolean isToolbarEnabled()
	{
		return true;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setToolbarTitle(R.string.Youtube158729_activity_title);
		// Both refresh views are optional: findViewById returns null when the layout lacks the id,
		// and the listener setup and progress methods then skip that view.
		this.swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
		if (this.swipeRefresh != null)
			this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				public final void onRefresh()
				{
					refresh();
				}
			});

		this.bottomSwipeRefresh = (BottomSwipeRefreshLayout) this.findViewById(R.id.bottom_swipe_container);
		if (this.bottomSwipeRefresh != null)
			this.bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener()
			{
				public final void onBottomRefresh()
				{
					// A bottom swipe reloads through refreshFeed(true, true) rather than
					// refresh(). hideProgress clears the bottom spinner only when its refreshing
					// flag is set.
					refreshFeed(true, true);
				}
			});

	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.youtube_list_options_menu, menu);
		// Inflates this screen's menu resource before delegating, then returns whatever the
		// superclass decides about showing the menu.
		return super.onCreateOptionsMenu(menu);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume()
	{
		super.onResume();
	}

	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	protected void setContentView()
	{
		this.setContentView(R.layout.youtube_main);
	}
}
