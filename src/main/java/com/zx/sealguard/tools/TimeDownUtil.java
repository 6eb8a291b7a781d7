/*
 * Callers set the styles, words, colour and listener before start, since start applies the running
 * style and colour at once and the timer reads the words and listener only when it ticks or
 * finishes. A CountDownTimer rewrites the text once a second. When it ends, onFinish clears
 * running, puts back the common style and word, and keeps the colour set by start. cancel stops
 * the timer and clears running but leaves the view as the last tick drew it.
 */
package com.zx.sealguard.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A 60-second countdown shown in a TextView as "<seconds><runningWord>"; at the end it shows the
 * common word and calls the listener.
 */
public class TimeDownUtil<T extends TextView> {
    private static final long TOTAL_MS = 60 * 1000;

    public interface OnFinishTimeDownListener {
        void onFinishTimeDown();
    }

    private final T view;
    private int commonStyle;
    private int runningStyle;
    private String commonWord = "";
    private String runningWord = "";
    private int timeColor;
    private OnFinishTimeDownListener listener;
    private CountDownTimer timer;
    /**
     * True from start until onFinish or cancel; getRunStatus reports it.
     */
    private boolean running;

    public TimeDownUtil(T view) {
        this.view = view;
    }

    public void setCommonStyle(int typefaceStyle) {
        this.commonStyle = typefaceStyle;
    }

    public void setRunningStyle(int typefaceStyle) {
        this.runningStyle = typefaceStyle;
    }

    public void setCommonWord(String word) {
        this.commonWord = word;
    }

    public void setRunningWord(String word) {
        this.runningWord = word;
    }

    public void setTimeColor(int color) {
        this.timeColor = color;
    }

    public void setOnFinishTimeDownListener(OnFinishTimeDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        view.setTypeface(null, runningStyle);
        view.setTextColor(timeColor);
        timer = new CountDownTimer(TOTAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, so the first tick at about 59,990
                // ms shows 60 and a tick at 1 ms shows 1; truncating would start at 59.
                view.setText((millisUntilFinished + 999) / 1000 + runningWord);
            }

            @Override
            public void onFinish() {
                running = false;
                view.setTypeface(null, commonStyle);
                view.setText(commonWord);
                if (listener != null) {
                    listener.onFinishTimeDown();
                }
            }
        }.start();
    }

    public boolean getRunStatus() {
        return running;
    }

    /**
     * Works even if start was never called; it does not call the listener or restore the common
     * word or style.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }
}
