package com.zx.sealguard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes its full height, for use inside a ScrollView. isOnMeasured is true during
 * a measure pass, so adapters can skip loading images then.
 */
public class CommonGridView extends GridView {
    public boolean isOnMeasured;

    public CommonGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasured = true;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasured = false;
        super.onLayout(changed, l, t, r, b);
    }
}
