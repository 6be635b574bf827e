/*
 * Shows one video feed as a grid screen: onCreate sets the toolbar title, sends a top pull to
 * refresh() and a bottom pull to refreshFeed(true, true). The feed URL and title come from string
 * resources, and the grid settings are fixed constants. showProgress switches on only the top
 * indicator. hideProgress stops the top one at once, and stops a running bottom one after a delay.
 */
package com.mivorio.dev626242.app697493;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Youtube158728 extends YouTubeActivityBase{
	/**
	 * Static, so every instance of this class shares one checker.
	 */
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	private SwipeRefreshLayout swipeContainer;
	private BottomSwipeRefreshLayout bottomSwipeContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Youtube158728_activity_title);

		// findViewById returns null when the layout lacks the id, so each container gets a
		// listener only if it is present.
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		if (swipeContainer != null) {
			swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					Youtube158728.this.refresh();
				}
			});
		}

		bottomSwipeContainer = (BottomSwipeRefreshLayout) findViewById(R.id.bottom_swipe_container);
		if (bottomSwipeContainer != null) {
			bottomSwipeContainer.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
				@Override
				public void onBottomRefresh() {
					Youtube158728.this.refreshFeed(true, true);
				}
			});
		}
	}

	/**
	 * Static and built lazily: the first call to getItemBindingUtils creates it, and later calls
	 * from any instance reuse the same helper.
	 */
	private static ItemBindingHelper bindingUtils;

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (bindingUtils == null) {
			bindingUtils = new ItemBindingHelper();
		}
		return bindingUtils;
	}

	@Override
	protected final void hideProgress() {
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(false);
		}

		if (bottomSwipeContainer != null) {
			// Only a bottom load still marked refreshing gets the delayed stop. If recyclerView is
			// null, nothing is posted and the bottom indicator is not changed.
			if (bottomSwipeContainer.refreshing) {
				if (recyclerView != null) {
					// Stop the bottom indicator after a short delay, then scroll the list by 64dp
					recyclerView.postDelayed(new Runnable() {
						// Runs on the main thread 350 ms after posting, and reads both fields when
						// it runs rather than when it was posted.
						@Override
						public void run() {
							bottomSwipeContainer.setRefreshing(false);
							recyclerView.smoothScrollBy(0, DisplayUtils.dpToPx(Youtube158728.this, 64.0F));
						}
					}, 350);
				}
			}
		}

	}

	@Override
	protected final void showProgress() {
		// Only the top container is switched on here; the bottom one is never touched by this
		// method.
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(true);
		}
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		return new AspectRatioAdapter(this, "16:9");
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Youtube158728_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "YouTube";
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Youtube158728_youtube_feed_url);
	}

	@Override
	protected float getDecorationSize() {
		return 4F;
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected int getLayoutColumns() {
		return 4;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}

	@Override
	protected float getLayoutMaxSpanSize() {
		return 0;
	}

	@Override
	protected int getLayoutMaxSpansLandscape() {
		return 5;
	}

	@Override
	protected int getLayoutMaxSpansPortrait() {
		return 4;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180F;
	}

	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected int getLayoutStyle() {
		return 0;
	}

	@Override
	public String[] getParentClassNamesArray() {
		Resources resources = getResources();
		return resources.getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Asks the shared static checker with this activity and the key "material".
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Inflates this screen's menu before calling super, so its items are added first; super's
		// return value decides whether the menu is shown.
		inflater.inflate(R.menu.youtube_list_options_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only delegates, since this class keeps no state of its own to save or restore.
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		// Supplies the layout for the no-argument hook; the swipe_container and
		// bottom_swipe_container lookups in onCreate depend on the ids in this layout.
		setContentView(R.layout.youtube_main);
	}
}
