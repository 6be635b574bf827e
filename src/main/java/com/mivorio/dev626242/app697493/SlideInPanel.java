/*
 * Base for panels that inflate a layout into a parent view group and, where animation is
 * supported, schedule its removal later. show() inflates and binds the layout only when the
 * subclass reports itself enabled, then adds it to the parent. For DOWN or UP, it then posts a
 * RemoveViewTask to run after 20 seconds. Subclasses supply the layout id, the binding and the
 * enabled check.
 */
package com.mivorio.dev626242.app697493;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class SlideInPanel
{
	OverlayCallback callback;

	boolean active = false;

	protected abstract boolean bindView(Activity context, View view);

	protected abstract int getLayoutId();

	protected abstract boolean isEnabled();

	protected void onAttach(Activity context)
	{
	}

	protected void onDetach(Activity context)
	{
	}

	protected void onResume(Activity context)
	{
	}

	boolean visible = false;

	public boolean show(final Activity context, ViewGroup parent, SlideUtils.SlideDirection direction)
	{
		if (context == null || parent == null)
			return false;

		LayoutInflater layoutInflater = context.getLayoutInflater();
		int layoutId = this.getLayoutId();

		View resView;
		if (this.isEnabled() && layoutInflater != null)
		{
			resView = layoutInflater.inflate(layoutId, null);
			// The result of bindView is ignored, so the view is added whether binding succeeds or
			// not.
			if (resView != null)
				this.bindView(context, resView);
		}
		else
			resView = null;

		if (resView != null)
		{
			parent.addView(resView);
			switch (direction)
			{
				case DOWN:
				{
					if (SlideUtils.AnimationSupport.isSupported(context))
					{
						Handler handler = new Handler();
						// Translation is relative to the view's own size: Y goes from 0 to 1f, one
						// full height down, over 500 ms. The UP case uses -1f instead.
						TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, 1f);
						animation.setDuration(500L);
						animation.setInterpolator(new AccelerateInterpolator(1f));
						animation.setAnimationListener(new HideOnEndListener(resView));
						RemoveViewTask removeViewTask = new RemoveViewTask(resView, animation);
						// The animation is not started here. It is handed with the view to
						// RemoveViewTask, which is posted on this thread's handler for 20000 ms
						// later.
						handler.postDelayed(removeViewTask, 20000L);
					}
					else
						return true;

					break;
				}
				case UP:
				{
					if (SlideUtils.AnimationSupport.isSupported(context))
					{
						Handler handler = new Handler();
						TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, -1f);
						animation.setDuration(500L);
						animation.setInterpolator(new AccelerateInterpolator(1f));
						animation.setAnimationListener(new HideOnEndListener(resView));
						RemoveViewTask removeViewTask = new RemoveViewTask(resView, animation);
						handler.postDelayed(removeViewTask, 20000L);
					}
					else
						return true;

					break;
				}
				// Once the view has been added, true is returned even when no removal is
				// scheduled, whether for another direction or because animation is unsupported.
				default:
					return true;
			}
			return true;
		}
		else
		{
			return false;
		}
	}
}
