/*
 * Watches every touch before its children see it. ACTION_DOWN records the finger's screen Y, and
 * on ACTION_UP an upward travel beyond the touch slop, while canLoad agrees, sets the loading flag
 * and fires onLoad. The flag blocks further loads until the listener clears it. The event always
 * goes on to SwipeRefreshLayout's own handling, so pull-to-refresh keeps working.
 */
package com.syretra.inception.shared.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * A SwipeRefreshLayout that also loads more: when the user drags its list up while the list is
 * already at its end, it goes into the loading state and calls the OnLoadListener. The listener ends the
 * state with setLoading(false).
 */
public class MyRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int mTouchSlop;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;
    private float mDownY;

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, compared with ACTION_UP's raw Y below.
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A positive difference means the finger moved up; with a slop of 16 px, a swipe
                // from 800 to 780 loads and one from 800 to 790 does not.
                if (mDownY - event.getRawY() > mTouchSlop && canLoad()) {
                    setLoading(true);
                    mOnLoadListener.onLoad();
                }
                break;
            default:
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * False while loading or refreshing, with no listener, or with no children. Otherwise it asks
     * the first AbsListView child whether it can still scroll down, and gives false when no child
     * is an AbsListView.
     */
    private boolean canLoad() {
        if (isLoading || isRefreshing() || mOnLoadListener == null || getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                return !child.canScrollVertically(1);
            }
        }
        return false;
    }
}
