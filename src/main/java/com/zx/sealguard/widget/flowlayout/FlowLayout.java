/*
 * Builds its children from a TagAdapter and rebuilds them whenever the adapter reports a change.
 * Each tag gets a 4 dp margin on every side and, if a listener is set at that moment, a click
 * handler that carries its index. onMeasure and onLayout walk the children with the same wrapping
 * rule, so the measured height matches where the children end up. Call setOnTagClickListener
 * before setAdapter or before the next data change, because click handlers are attached only while
 * reloading.
 */
package com.zx.sealguard.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the adapter's tag views out left to right, wrapping to a new line when a row is full.
 */
public class FlowLayout extends ViewGroup {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier change callback with reload, then builds the views at once; a null
     * adapter throws here.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::reload);
        reload();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Drops every old view and asks the adapter for new ones, so tag views are never reused. The
     * cast to Object lets getItem's result go back into getView; both calls use the same adapter,
     * so the types agree.
     */
    @SuppressWarnings("unchecked")
    private void reload() {
        removeAllViews();
        TagAdapter<Object> tagAdapter = (TagAdapter<Object>) adapter;
        // 4 dp, which is 8 px at density 2.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View view = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            // The listener is read now; setting it later leaves the existing views without a
            // handler.
            if (onTagClickListener != null) {
                view.setOnClickListener(v -> onTagClickListener.onTagClick(position));
            }
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(view, lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inner width one row may fill.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a child wider than the row on a line of its own.
            // Example: inner width 300 with three 120-wide children (margins included): the row
            // reaches 240, the third would make 360, so it wraps.
            if (lineWidth + cw > maxWidth && lineWidth > 0) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            width = Math.max(width, lineWidth);
        }
        // The loop adds a row's height only when it wraps, so the last row is added here; with no
        // children the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates; it equals onMeasure's limit when the view
        // gets the width it was measured with.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure, with left > paddingLeft standing for lineWidth > 0.
            if (left + cw > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and onLayout
     * need; checkLayoutParams rejects other kinds.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
