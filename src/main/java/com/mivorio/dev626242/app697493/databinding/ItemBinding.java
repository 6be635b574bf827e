/*
 * Inflates the item layout and finds its image, title and description views once, so each bind
 * reuses the fields instead of searching the view tree.
 */
package com.mivorio.dev626242.app697493.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev626242.app697493.R;

/**
 * The binding of res/layout/item.xml, written by hand as no data binding compiler runs here.
 */
public class ItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;
    public final TextView description;

    private ItemBinding(View root) {
        super(root);
        // A layout without one of these ids leaves that field null.
        image = (ImageView) root.findViewById(R.id.image);
        title = (TextView) root.findViewById(R.id.title);
        description = (TextView) root.findViewById(R.id.description);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Always inflated detached, with root only supplying layout params, and attached
        // afterwards when asked; the adapter passes false because RecyclerView attaches items
        // itself.
        View view = inflater.inflate(R.layout.item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new ItemBinding(view);
    }
}
