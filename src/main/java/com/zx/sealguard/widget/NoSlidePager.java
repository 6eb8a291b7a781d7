/*
 * Both touch callbacks return false, so setCurrentItem is the only way to change page and the
 * pages' children still get every touch.
 */
package com.zx.sealguard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages only by code (tabs), never by swiping.
 */
public class NoSlidePager extends ViewPager {
    public NoSlidePager(Context context) {
        super(context);
    }

    public NoSlidePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never takes a gesture away from a child, so taps and child scrolls still work.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Consumes no touch, so a drag never starts paging.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
