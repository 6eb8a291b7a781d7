/*
 * Touch listener that lets a RecyclerView row be dragged sideways by scrolling the row view
 * itself, clamped between 0 and a per-row range from the Callback. onInterceptTouchEvent records
 * the touched row on down and claims the gesture once a horizontal move passes the touch slop;
 * onTouchEvent then scrolls that row and settles it on release. mTargetView is the only row state
 * kept between gestures.
 */
package com.zx.sealguard.mine.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a row left to reveal its hidden end part (up to the callback's range), snapping open or
 * shut on release. A touch outside an open row closes it.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {
    private final Callback mCallback;
    /**
     * Distance in pixels a finger must travel before a move counts as a drag, scaled for the
     * device.
     */
    private final int mTouchSlop;
    private RecyclerView mRecyclerView;
    /**
     * Row under the last down event, or the row left open; null when findTargetView found no row.
     */
    private View mTargetView;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public ItemSlideHelper(Context context, Callback callback) {
        mCallback = callback;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The attach listener is added once per RecyclerView; without this check every intercepted
        // event would add another listener.
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            // a recycled row must not come back open
            rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    view.scrollTo(0, 0);
                }
            });
        }
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                View view = mCallback.findTargetView(x, y);
                // Returning true claims the rest of this gesture, so the tap that closes the open
                // row does not also reach the row under the finger.
                if (mTargetView != null && mTargetView.getScrollX() != 0 && view != mTargetView) {
                    smoothScrollTo(mTargetView, 0);
                    mTargetView = null;
                    return true;
                }
                mTargetView = view;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTargetView == null) {
                    return false;
                }
                float dx = x - mDownX;
                // A drag starts only when horizontal travel beats both the slop and the vertical
                // travel and the row has a positive range; with a slop of 8, a move of 12 across
                // and 5 down starts a drag, while 12 across and 15 down is left to the list's own
                // scrolling.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY) && getRange() > 0) {
                    mDragging = true;
                    mLastX = x;
                    // Stops the RecyclerView's parent from taking the gesture while the row is
                    // being dragged.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (mTargetView == null || !mDragging) {
            return;
        }
        int range = getRange();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Scroll grows as the finger moves left: at scrollX 40, mLastX 300 and a new x of
                // 280, scroll becomes 60 before being clamped to the range.
                int scroll = (int) (mTargetView.getScrollX() + mLastX - e.getX());
                mTargetView.scrollTo(Math.max(0, Math.min(range, scroll)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases past the halfway point open fully and others close: with range 120, a
                // scrollX of 61 snaps to 120 and 60 snaps to 0.
                smoothScrollTo(mTargetView, mTargetView.getScrollX() > range / 2 ? range : 0);
                mDragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Returns 0 when the Callback finds no holder or reports a negative range, which also keeps a
     * drag from starting.
     */
    private int getRange() {
        RecyclerView.ViewHolder holder = mCallback.getChildViewHolder(mTargetView);
        return holder == null ? 0 : Math.max(0, mCallback.getHorizontalRange(holder));
    }

    private static void smoothScrollTo(View view, int x) {
        // Animates from the current scrollX to x over 200 ms, calling scrollTo on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(view.getScrollX(), x).setDuration(200);
        animator.addUpdateListener(a -> view.scrollTo((int) a.getAnimatedValue(), 0));
        animator.start();
    }

    public interface Callback {
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);
    }
}
