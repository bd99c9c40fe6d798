/*
 * A ViewPager that, on every touch event it dispatches, first forbids its parent from intercepting
 * and then, on move events, hands the gesture back when accumulated vertical travel exceeds
 * horizontal travel or when the drag points past the first or last page. The summed distances, the
 * last position and the start x are reset at ACTION_DOWN and carried across the moves of one
 * gesture.
 */
package com.syretra.inception.shared.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ChildrenViewPager extends ViewPager {
    /**
     * Summed absolute x and y movement since the last down event; comparing them classifies the
     * whole gesture so far, not just the latest step.
     */
    private float xDistance;
    private float yDistance;
    private float xLast;
    private float yLast;
    private float xDown;

    public ChildrenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildrenViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The parent may intercept only for vertical drags or when swiping beyond the first or last page.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("touch", "ACTION_DOWN");
                // Reset per gesture, otherwise distances from an earlier drag would skew the
                // classification.
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                xDown = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Example: moves of (3,5) then (4,2) total 7 and 7, so a tie counts as horizontal
                // and the page checks below still run.
                if (xDistance < yDistance) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }

                // Direction is measured from xDown, not the previous move; on page 0 a rightward
                // drag has no earlier page to reach, so the parent may take it, and the last page
                // mirrors this.
                if (getCurrentItem() == 0) {
                    if (curX < xDown) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (getCurrentItem() == getAdapter().getCount() - 1) {
                    if (curX > xDown) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

        }

        return super.dispatchTouchEvent(event);
    }
}
