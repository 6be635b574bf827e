/*
 * Serves the adapter's view lookups for the item layout, handing back the fields that ItemBinding
 * found when it was built.
 */
package com.mivorio.dev626242.app697493;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev626242.app697493.databinding.ItemBinding;

/**
 * Only an ItemBinding yields views, and any other binding gets null. Header and footer are always
 * null.
 */
public final class ItemBindingHelper implements ItemBindingUtils 
{
	@Override
	public final View getHeaderView(ViewDataBinding binding)
	{
		return null;
	}

	@Override
	public final View getFooterView(ViewDataBinding binding)
	{
		return null;
	}

	@Override
	public final View getImageView(ViewDataBinding binding)
	{
		// instanceof is false for null, so a null binding yields null instead of throwing.
		return binding instanceof ItemBinding ? ((ItemBinding) binding).image : null;
	}

	@Override
	public final View getTitleView(ViewDataBinding binding)
	{
		return binding instanceof ItemBinding ? ((ItemBinding) binding).title : null;
	}

	@Override
	public final View getDescriptionView(ViewDataBinding binding)
	{
		return binding instanceof ItemBinding ? ((ItemBinding) binding).description : null;
	}
}
