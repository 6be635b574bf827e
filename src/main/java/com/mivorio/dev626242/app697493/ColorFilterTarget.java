package com.mivorio.dev626242.app697493;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.load.resource.a.b;

public class ColorFilterTarget extends com.bumptech.glide.f.b.c
{
	private b drawable;
	private int loopCount;
	private ColorMatrix colorMatrix;

	public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix)
	{
		this(view, colorMatrix, (byte) 0);
	}

	private ColorFilterTarget(ImageView view, ColorMatrix colorMatrix, byte reserved)
	{
		super(view);
		// -1 is handed to every drawable this target sets or re-filters.
		this.loopCount = -1;
		this.colorMatrix = colorMatrix;
	}

	private void setDrawableOnView(b z)
	{
		((ImageView) this.h).setImageDrawable(z);
	}

	/**
	 * A null matrix is stored, but the filter already on the current drawable stays.
	 */
	public final void setColorMatrix(ColorMatrix value)
	{
		this.colorMatrix = value;
		if (this.drawable != null && value != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(value);
			// mutate() before setColorFilter keeps the filter from reaching other drawables that
			// share the same constant state.
			this.drawable.mutate();
			this.drawable.setColorFilter(colorFilter);
			this.drawable.a(this.loopCount);

			this.setDrawableOnView(this.drawable);
		}
	}

	public void a(Drawable resource)
	{
		super.a(resource);
	}

	public void setResource(b resource, c<? super b> transition)
	{
		// Only when both the view and the image are within 5% of square is the resource wrapped at
		// the view width, for example a 100x98 view with a 64x64 image. A zero height gives
		// Infinity or NaN, which fails the check.
		if (!resource.a())
		{
			float width = (float) ((ImageView) this.h).getWidth() / (float) ((ImageView) this.h).getHeight();
			float height = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
			if (Math.abs(width - 1.0F) <= 0.05F && Math.abs(height - 1.0F) <= 0.05F)
				resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) this.h).getWidth());
		}

		if (resource != null && this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}

		super.a(resource, transition);
		// The drawable is kept only after the superclass has handled it, so b() and c() start and
		// stop the one on screen.
		this.drawable = resource;
		resource.a(this.loopCount);
		resource.start();
	}

	public void a(Exception e, Drawable errorDrawable)
	{
		super.a(e, errorDrawable);
	}

	protected final void a(Object resource)
	{
		this.setDrawableOnView((b) resource);
	}

	public void a(Object resource, c transition)
	{
		this.setResource((b) resource, transition);
	}

	public final void b()
	{
		if (this.drawable != null)
			this.drawable.start();
	}

	public final void b(Drawable placeholder)
	{
		super.b(placeholder);
	}

	public final void c()
	{
		if (this.drawable != null)
			this.drawable.stop();
	}

	public final void c(Drawable currentDrawable)
	{
		// Placeholder and error drawables get the same color filter as loaded resources.
		if (currentDrawable != null && this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
			currentDrawable.mutate();
			currentDrawable.setColorFilter(colorFilter);
		}

		((ImageView) this.h).setImageDrawable(currentDrawable);
	}
}
