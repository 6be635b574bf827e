package com.mivorio.dev626242.app697493;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.f.b_2;

/**
 * Glide target that only stores and returns its request through holder. All resource, placeholder
 * and lifecycle callbacks do nothing.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z>
{
	private RequestHolder holder;

	public ClearingTarget(RequestHolder holder)
	{
		this.holder = holder;
	}

	public final b_2 a()
	{
		return this.holder.getRequest();
	}

	public final void a(Drawable d)
	{
	}

	/**
	 * Reports Integer.MIN_VALUE for both dimensions to the callback, then throws, so a size
	 * request always ends in an exception.
	 */
	public final void a(g cb)
	{
		cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
		throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn\'t expect this to get called!)");
	}

	public final void a(b_2 request)
	{
		this.holder.setRequest(request);
	}

	public final void a(Exception e, Drawable errorDrawable)
	{
	}

	public final void a(Z resource, c<? super Z> transition)
	{
	}

	public final void b()
	{
	}

	public final void b(Drawable d)
	{
	}

	public final void c()
	{
	}

	public final void e_()
	{
	}
}
