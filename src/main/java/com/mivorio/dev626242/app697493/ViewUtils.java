/*
 * Small view helpers: one sets a background using the method suited to the API level, and one sets
 * a view's dimension ratio through ConstraintSet.
 */
package com.mivorio.dev626242.app697493;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewParent;

public final class ViewUtils
{
	public static void setBackgroundCompat(View view, Drawable drawable)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.setBackground(drawable);
		else
			view.setBackgroundDrawable(drawable);
	}

	@SuppressWarnings("deprecation")
	public static void setDimensionRatio(View view, String ratio)
	{
		if (ratio != null)
		{
			ViewParent parent = view.getParent();
			if (parent instanceof ConstraintLayout)
			{
				ConstraintLayout constraintLayout = (ConstraintLayout) parent;
				ConstraintSet constraintSet = new ConstraintSet();
				// Cloning the parent's current constraints first keeps those of all other views
				// when applyTo rewrites the layout. A null ratio, or a parent that is not a
				// ConstraintLayout, leaves the view untouched.
				constraintSet.clone(constraintLayout);
				constraintSet.setDimensionRatio(view.getId(), ratio);
				constraintSet.applyTo(constraintLayout);
			}
		}
	}
}
