/*
 * Every child is measured as a square whose side is the content height, then placed left to right,
 * each step two thirds of that side. The height comes from an exact spec; otherwise it is a 30 dp
 * default, capped by an at-most spec. The width follows from the child count. Later indexes are
 * laid out over the right third of the one before.
 */
package com.zx.sealguard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (avatars) out in a row as squares of the view's height, each overlapping the
 * previous one by a third; later children are drawn on top.
 */
public class OverlapView extends ViewGroup {

    public OverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The 30 dp default is 90 px at density 3.
            int normal = (int) (30 * getResources().getDisplayMetrics().density);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(normal, height) : normal;
        }
        int size = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Example: height 90 with no padding gives side 90 and step 60, so three children need 90
        // + 2×60 = 210 px; with no children only the padding counts.
        int width = getPaddingLeft() + getPaddingRight() + (count == 0 ? 0 : size + (count - 1) * step(size));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredHeight();
            // Uses the child's measured height, which onMeasure set to the shared side, so
            // positions match the measured width.
            int x = left + i * step(size);
            child.layout(x, top, x + size, top + size);
        }
    }

    private int step(int size) {
        // Multiplying before dividing keeps the step right in integer maths: 90 gives 60, where 2
        // / 3 first would give 0.
        return size * 2 / 3;
    }
}
