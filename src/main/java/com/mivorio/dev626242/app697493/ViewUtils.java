package com.mivorio.dev626242.app697493;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewParent;

public final class ViewUtils
{
	/**
	 * setBackground exists from API 16, so older versions use setBackgroundDrawable.
	 */
	public static void setBackgroundCompat(View view, Drawable drawable)
	{
		if (Build.VERSION.SDK_INT >= 16)
			view.setBackground(drawable);
		else
			view.setBackgroundDrawable(drawable);
	}

	@SuppressWarnings("deprecation")
	public static void setDimensionRatio(View view, String ratio)
	{
		if (ratio != null)
		{
			ViewParent parent;
			if((parent = view.getParent()) instanceof ConstraintLayout)
			{
				ConstraintLayout constraintLayout = (ConstraintLayout) parent;
				int count = constraintLayout.getChildCount();
				android.support.constraint.a_2 constraintSet = new android.support.constraint.a_2();
				constraintSet.a.clear();

				int id;
				int i;

				for (i = 0; i < count; ++i)
				{
					View viewChild = constraintLayout.getChildAt(i);
					ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewChild.getLayoutParams();
					// A child without an id throws before anything is applied to the layout.
					if ((id = viewChild.getId()) == -1)
						throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");

					if (!constraintSet.a.containsKey(id))
						constraintSet.a.put(id, new android.support.constraint.a_2.a((byte) 0));

					android.support.constraint.a_2.a constraint = constraintSet.a.get(id);
					constraint.a(id, layoutParams);
					constraint.J = viewChild.getVisibility();
					// Transform values are copied only on API 17+, and translationZ and elevation
					// only on API 21+.
					if (Build.VERSION.SDK_INT >= 17)
					{
						constraint.U = viewChild.getAlpha();
						constraint.X = viewChild.getRotation();
						constraint.Y = viewChild.getRotationX();
						constraint.Z = viewChild.getRotationY();
						constraint.aa = viewChild.getScaleX();
						constraint.ab = viewChild.getScaleY();
						float pivotX = viewChild.getPivotX();
						float pivotY = viewChild.getPivotY();
						if (pivotX != 0.0 || pivotY != 0.0)
						{
							constraint.ac = pivotX;
							constraint.ad = pivotY;
						}

						constraint.ae = viewChild.getTranslationX();
						constraint.af = viewChild.getTranslationY();
						if (Build.VERSION.SDK_INT >= 21)
						{
							constraint.ag = viewChild.getTranslationZ();
							if (constraint.V)
							{
								constraint.W = viewChild.getElevation();
							}
						}
					}
				}

				if (!constraintSet.a.containsKey(id = view.getId()))
					constraintSet.a.put(id, new android.support.constraint.a_2.a((byte) 0));

				constraintSet.a.get(id).w = ratio;
				constraintSet.a(constraintLayout);
			}
		}
	}
}
