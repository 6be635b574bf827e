/*
 * A Glide target that only stores its request in a RequestHolder and reads it back from there,
 * ignoring every load, lifecycle and resource callback.
 */
package com.mivorio.dev626242.app697493;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;

public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z>
{
	private RequestHolder holder;

	public ClearingTarget(RequestHolder holder)
	{
		this.holder = holder;
	}

	public final Request getRequest()
	{
		return this.holder.getRequest();
	}

	public final void onLoadStarted(Drawable placeholder)
	{
	}

	public final void getSize(SizeReadyCallback cb)
	{
		// Reports Integer.MIN_VALUE for both dimensions to the callback and then throws
		// IllegalArgumentException anyway, so a caller gets the exception after its callback has
		// already run.
		cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
		throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn\'t expect this to get called!)");
	}

	public final void setRequest(Request request)
	{
		this.holder.setRequest(request);
	}

	public final void onLoadFailed(Exception e, Drawable errorDrawable)
	{
	}

	public final void onResourceReady(Z resource, GlideAnimation<? super Z> transition)
	{
	}

	public final void onStart()
	{
	}

	public final void onLoadCleared(Drawable placeholder)
	{
	}

	public final void onStop()
	{
	}

	public final void onDestroy()
	{
	}
}
