/*
 * Tints an ImageView's drawable with a color filter taken from a ColorStateList, read from the
 * tint XML attribute or set in code. The constructors load the attribute and apply it at once,
 * setTint replaces the list and mode later, and drawableStateChanged reapplies the color so a
 * stateful list follows the view's current state.
 */
package com.mivorio.dev626242.app697493;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's shape (its alpha) and replaces its color with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadTintAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Picks the color matching the current drawable state. When no state in the list matches, it
     * uses 0, a fully transparent color, which with SRC_IN hides the drawable. Without a tint list
     * it does nothing and leaves any existing filter in place.
     */
    private void applyTint() {
        if (tintList != null) {
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    private void loadTintAttributes(Context ctx, AttributeSet attrs, int defStyle) {
        if (ctx != null) {
            try {
                TintTypedArray array = TintTypedArray.obtainStyledAttributes(ctx, attrs,
                        R.styleable.TintableImageView,
                        defStyle, 0);

                int tintId = array.getResourceId(R.styleable.TintableImageView_tint, 0);
                // A resource reference takes precedence and is resolved through
                // AppCompatResources; otherwise the attribute is read as an inline color or list.
                tintList = (tintId != 0)
                        ? android.support.v7.content.res.AppCompatResources.getColorStateList(ctx, tintId)
                        : array.getColorStateList(R.styleable.TintableImageView_tint);

                array.recycle();

                applyTint();
            } catch (Resources.NotFoundException e) {
                // Not much we can do here...
            }
        }
    }

    /**
     * A null list clears the filter instead of applying one; the mode is stored even then.
     */
    public final void setTint(ColorStateList tintList, PorterDuff.Mode tintMode) {
        this.tintList = tintList;
        this.tintMode = tintMode;

        if (tintList != null) {
            super.setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
            this.invalidate();
            return;
        }

        super.clearColorFilter();
    }

    /**
     * Only a stateful list can change color with state, so other lists skip the work.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
