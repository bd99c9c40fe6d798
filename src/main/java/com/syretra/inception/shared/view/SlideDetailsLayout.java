/*
 * Lays both children out at full size, one screen apart, and shows either one by scrolling this
 * view by 0 or by its height. Touches drive it in two stages. onInterceptTouchEvent records the
 * down point and takes the gesture only once it moves past the slop toward the hidden panel while
 * the shown one cannot scroll that way. onTouchEvent then follows the finger and, on release,
 * settles open or closed. mStatus records which panel is shown and is read by layout,
 * canScrollVertically and getCurrentPanel.
 */
package com.syretra.inception.shared.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-height panels stacked vertically: the front one (first child) is shown, the detail one
 * (second child) lies below it. Dragging up at the end of the front panel opens the details,
 * dragging down at the top of the details closes them; smoothOpen and smoothClose do the same
 * from code. setEnabled(false) turns dragging off.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        /**
         * Called only when the status actually changes, right after the move starts rather than
         * when its animation ends.
         */
        void onStatucChanged(Status status);
    }

    private final int mTouchSlop;
    private OnSlideDetailsListener mListener;
    private Status mStatus = Status.CLOSE;
    private float mDownY;
    private int mDownScroll;
    private boolean mDragging;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    /**
     * 0 while the front panel is shown, 1 while the details are.
     */
    public int getCurrentPanel() {
        return mStatus == Status.OPEN ? 1 : 0;
    }

    public void smoothOpen(boolean smooth) {
        // Opening scrolls by one full height, which is where onLayout places the second child.
        moveTo(getHeight(), smooth, Status.OPEN);
    }

    public void smoothClose(boolean smooth) {
        moveTo(0, smooth, Status.CLOSE);
    }

    private void moveTo(int target, boolean smooth, Status status) {
        if (smooth) {
            // Animates from the current scroll, so a settle after a drag continues from where the
            // finger left it, over 300 ms either way.
            ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), target);
            animator.setDuration(300);
            animator.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
            animator.start();
        } else {
            scrollTo(0, target);
        }
        // The status flips at once, before any animation frame, so getCurrentPanel and
        // canScrollVertically already answer for the target panel.
        if (mStatus != status) {
            mStatus = status;
            if (mListener != null) {
                mListener.onStatucChanged(status);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets exactly this layout's size, whatever its own layout params ask for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Only the first two children are placed; child 1 sits directly below child 0, e.g. from
        // 1000 to 2000 for a height of 1000.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Reapplying the scroll after each layout keeps the open panel in view when the height
        // changes.
        scrollTo(0, mStatus == Status.OPEN ? height : 0);
    }

    /**
     * Answers for the panel shown, so a parent (e.g. a SwipeRefreshLayout) only takes a drag the
     * panel cannot use.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (getChildCount() < 2) {
            return super.canScrollVertically(direction);
        }
        if (mStatus == Status.OPEN) {
            // While open, upward movement (negative direction) is always possible because the
            // front panel lies above.
            return direction < 0 || getChildAt(1).canScrollVertically(direction);
        }
        return direction > 0 || getChildAt(0).canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownScroll = getScrollY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Takes the gesture when closed and pulled up past the slop with the front panel
                // at its end, or when open and pulled down past the slop with the details at their
                // top.
                if (mStatus == Status.CLOSE && dy < -mTouchSlop && !getChildAt(0).canScrollVertically(1)
                        || mStatus == Status.OPEN && dy > mTouchSlop && !getChildAt(1).canScrollVertically(-1)) {
                    mDragging = true;
                }
                break;
            default:
        }
        // Once this is true, the parent routes the rest of the gesture to onTouchEvent; the flag
        // resets on the next down.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        int height = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger from its value at the down: starting closed at 0,
                // a finger 300 px above its down point gives 300, clamped to 0..height.
                int y = mDownScroll - (int) (ev.getY() - mDownY);
                scrollTo(0, Math.max(0, Math.min(height, y)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int moved = Math.abs(getScrollY() - mDownScroll);
                // A drag beyond a fifth of the height switches panels, otherwise it springs back.
                // With a height of 1000, moving 250 from closed opens, and moving 150 closes
                // again.
                boolean toggle = moved > height / 5;
                boolean open = mStatus == Status.OPEN ? !toggle : toggle;
                if (open) {
                    smoothOpen(true);
                } else {
                    smoothClose(true);
                }
                return true;
            default:
                return true;
        }
    }
}
