/*
 * Shows Glide drawables in an ImageView with an optional ColorMatrix filter, and keeps the last
 * loaded drawable so it can be started, stopped or re-filtered. onResourceReady squares
 * near-square static images, applies the filter, passes the drawable to the superclass, then
 * stores it and starts it looping. setColorMatrix later reapplies a new filter to that stored
 * drawable and sets it on the view again.
 */
package com.mivorio.dev626242.app697493;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterTarget extends com.bumptech.glide.request.target.ImageViewTarget
{
	private GlideDrawable drawable;
	private int loopCount;
	private ColorMatrix colorMatrix;

	public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix)
	{
		this(view, colorMatrix, (byte) 0);
	}

	private ColorFilterTarget(ImageView view, ColorMatrix colorMatrix, byte reserved)
	{
		super(view);
		// LOOP_FOREVER is handed to every drawable this target sets or re-filters.
		this.loopCount = GlideDrawable.LOOP_FOREVER;
		this.colorMatrix = colorMatrix;
	}

	private void setDrawableOnView(GlideDrawable resource)
	{
		((ImageView) this.view).setImageDrawable(resource);
	}

	public final void setColorMatrix(ColorMatrix value)
	{
		this.colorMatrix = value;
		// A null matrix is stored but leaves the current drawable's filter in place. The new
		// matrix then only affects drawables filtered later.
		if (this.drawable != null && value != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(value);
			// mutate() gives the drawable its own state, so the filter does not spread to other
			// drawables that share its constant state.
			this.drawable.mutate();
			this.drawable.setColorFilter(colorFilter);
			this.drawable.setLoopCount(this.loopCount);

			this.setDrawableOnView(this.drawable);
		}
	}

	public void onLoadStarted(Drawable placeholder)
	{
		super.onLoadStarted(placeholder);
	}

	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition)
	{
		if (!resource.isAnimated())
		{
			// Before layout, a zero view height gives an infinite or NaN ratio, so the square
			// check below fails and no squaring happens.
			float viewRatio = (float) this.view.getWidth() / this.view.getHeight();
			float drawableRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
			// Ratios within 0.05 of 1:1 count as square. For example, a 200x210 view (ratio about
			// 0.952) showing a 100x100 image gets a SquaringDrawable of width 200.
			if (Math.abs(viewRatio - 1.0F) <= 0.05F && Math.abs(drawableRatio - 1.0F) <= 0.05F)
				resource = new SquaringDrawable(resource, this.view.getWidth());
		}

		if (resource != null && this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}

		super.onResourceReady(resource, transition);
		// The drawable is kept only after the superclass has handled it, so onStart() and onStop()
		// start and stop the one on screen.
		this.drawable = resource;
		resource.setLoopCount(this.loopCount);
		resource.start();
	}

	public void onLoadFailed(Exception e, Drawable errorDrawable)
	{
		super.onLoadFailed(e, errorDrawable);
	}

	protected final void setResource(Object resource)
	{
		this.setDrawableOnView((GlideDrawable) resource);
	}

	/**
	 * Bridges the untyped callback to the GlideDrawable overload, and a resource of any other type
	 * fails the cast.
	 */
	public void onResourceReady(Object resource, GlideAnimation transition)
	{
		this.onResourceReady((GlideDrawable) resource, transition);
	}

	public final void onStart()
	{
		if (this.drawable != null)
			this.drawable.start();
	}

	public final void onLoadCleared(Drawable placeholder)
	{
		super.onLoadCleared(placeholder);
	}

	public final void onStop()
	{
		if (this.drawable != null)
			this.drawable.stop();
	}

	public final void setDrawable(Drawable currentDrawable)
	{
		// Drawables that an animation sets get the same color filter as loaded resources.
		if (currentDrawable != null && this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
			currentDrawable.mutate();
			currentDrawable.setColorFilter(colorFilter);
		}

		((ImageView) this.view).setImageDrawable(currentDrawable);
	}
}
