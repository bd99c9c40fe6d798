package com.syretra.inception.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimUtils {

    /**
     * The two hint arrows bob endlessly: the lower one moves down and back, the upper one up and
     * back.
     */
    public static void startLowerUpperAnim(ImageView lower, ImageView upper) {
        lower.startAnimation(bob(UIUtils.dip2px(6)));
        upper.startAnimation(bob(-UIUtils.dip2px(6)));
    }

    private static Animation bob(int dy) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, dy);
        anim.setDuration(600);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

    /**
     * One full turn about the view's centre (refresh icon).
     */
    public static void rotateSelfAnim(View view) {
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Shows the view and grows its height from start to end.
     */
    public static void animateScheduleOpen(View view, int start, int end) {
        view.setVisibility(View.VISIBLE);
        heightAnimator(view, start, end).start();
    }

    /**
     * Shrinks the view's height from start to end, then hides it.
     */
    public static void animateScheduleClose(final View view, int start, int end) {
        ValueAnimator animator = heightAnimator(view, start, end);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private static ValueAnimator heightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        return animator;
    }
}
