/*
 * Lets the recycler screens pick views out of a binding without knowing its concrete class; each
 * screen supplies an implementation through getItemBindingUtils.
 */
package com.mivorio.dev626242.app697493;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Finds the views of a list item's binding, or null where the binding has no such view.
 */
public interface ItemBindingUtils {
    View getHeaderView(ViewDataBinding binding);

    View getFooterView(ViewDataBinding binding);

    View getImageView(ViewDataBinding binding);

    View getTitleView(ViewDataBinding binding);

    View getDescriptionView(ViewDataBinding binding);
}
