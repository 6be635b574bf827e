/*
 * Wraps its first child, a scrollable list, in a frame and adds a spinner pinned to the bottom
 * once inflation ends. While intercepting touches, it records where each gesture starts. An upward
 * drag past the touch slop fires a refresh, but only when the list cannot scroll further down and
 * no refresh runs. The refresh marks the layout refreshing, shows the spinner and calls the
 * listener once. The rest of that gesture is then consumed, until the owner ends the state with
 * setRefreshing(false).
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a list, its first child, and refreshes from the bottom: pulling up past the list's end
 * shows a spinner at the bottom and calls the listener.
 */
public class BottomSwipeRefreshLayout extends FrameLayout {

    public interface OnBottomRefreshListener {
        void onBottomRefresh();
    }

    /** True while a bottom refresh runs. */
    public boolean refreshing;

    private OnBottomRefreshListener listener;
    private ProgressBar spinner;
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN, kept between intercept calls so that each MOVE measures the drag
     * from the start of its gesture.
     */
    private float downY;

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Made after inflation and appended, so the layout's own child stays at index 0, which
        // getChildAt(0) relies on below.
        spinner = new ProgressBar(getContext());
        spinner.setVisibility(View.GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Needs onFinishInflate to have run first, as the spinner is made there.
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    /**
     * Follows the list, so that a parent's top pull starts only at the list's top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return getChildAt(0).canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && downY - event.getY() > touchSlop
                && !getChildAt(0).canScrollVertically(1)) {
            // Reached on an upward drag: with a slop of 16 px and a down at y=500, a move to y=480
            // gives 20 > 16 and fires if canScrollVertically(1) says the list is at its end, while
            // a move to y=490 does not.
            setRefreshing(true);
            if (listener != null) {
                listener.onBottomRefresh();
            }
            // Returning true takes the gesture from the list, so its later events come to
            // onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes events only while refreshing; otherwise returns false and they pass on.
        return refreshing;
    }
}
