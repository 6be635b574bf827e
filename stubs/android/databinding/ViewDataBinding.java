/*
 * Keeps only the root view; no bindings run here.
 */
package android.databinding;

import android.view.View;

/**
 * Stand-in for the data binding library's base class (its package is not served here): a binding
 * holds the root view of the layout it was made from.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
