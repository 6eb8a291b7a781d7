/*
 * Drives a WaveView by animating a value from 0 to 1 once a second, repeating without end, and
 * passing each value to setWaveShiftRatio, which redraws the view. start cancels any running
 * animator first, so repeated starts never stack. Only cancel stops the repeats.
 */
package com.zx.sealguard.login.face.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs a WaveView's waves: one shift cycle a second, repeated until cancelled.
 */
public class WaveHelper {
    private final WaveView waveView;
    private ValueAnimator animator;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Linear timing moves the waves at a steady speed. The jump from 1 back to 0 is seamless
        // because a shift of 1 is one full sine period in WaveView.
        animator.addUpdateListener(a -> waveView.setWaveShiftRatio((float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
