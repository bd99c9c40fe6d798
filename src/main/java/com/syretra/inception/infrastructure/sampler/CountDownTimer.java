package com.syretra.inception.infrastructure.sampler;

/**
 * A countdown on the main looper: onTick every countDownInterval ms until millisInFuture has
 * passed, then onFinish.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
