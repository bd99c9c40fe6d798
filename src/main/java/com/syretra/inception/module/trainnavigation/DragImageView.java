package com.syretra.inception.module.trainnavigation;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose image is moved with one finger and zoomed with two (pinch), around the
 * middle of the two fingers.
 */
public class DragImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private float mLastX, mLastY, mLastDistance;
    // Set by a second finger; the image then only zooms until all fingers are lifted.
    private boolean mZooming;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Starts from the image as it is shown now, then takes over its placement.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(mMatrix);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mZooming = false;
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mZooming = true;
                    mLastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mZooming && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    if (mLastDistance > 0 && d > 0) {
                        mMatrix.postScale(d / mLastDistance, d / mLastDistance,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    mLastDistance = d;
                } else if (!mZooming) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                setImageMatrix(mMatrix);
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
