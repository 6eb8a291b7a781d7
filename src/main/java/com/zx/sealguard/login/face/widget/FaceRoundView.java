/*
 * Draws a white overlay with a circular hole over the camera preview, plus a ring around the hole.
 * The hole's geometry is recomputed on every size change and kept in faceRect, which callers read
 * to know where a face should sit. The ring's colour follows the no-face flag set through
 * processDrawState.
 */
package com.zx.sealguard.login.face.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * White mask with a round window for the face; the window's ring turns grey while no face is in it.
 */
public class FaceRoundView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final Rect faceRect = new Rect();
    private boolean noFace;

    public FaceRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is a third of the width, and the centre sits at 2/5 of the height. Example:
        // 900x1600 gives r=300, centre (450,640), faceRect (150,340)-(750,940).
        int r = w / 3;
        int cx = w / 2;
        int cy = h * 2 / 5;
        faceRect.set(cx - r, cy - r, cx + r, cy + r);
        maskPath.reset();
        // EVEN_ODD turns the circle inside the full rectangle into a hole, so the white fill skips
        // the face area.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addCircle(cx, cy, r, Path.Direction.CW);
    }

    /** The round window, in this view's coordinates. */
    public Rect getFaceRoundRect() {
        // Returns the internal Rect itself, not a copy; onDraw draws the ring from it, so changing
        // it moves the ring.
        return faceRect;
    }

    public void processDrawState(boolean noFace) {
        // Redraws only when the flag actually changes, so per-frame calls with an unchanged state
        // cost nothing; postInvalidate also allows calls from a non-UI thread.
        if (this.noFace != noFace) {
            this.noFace = noFace;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(maskPath, maskPaint);
        ringPaint.setColor(noFace ? Color.LTGRAY : Color.parseColor("#2F7CF6"));
        canvas.drawCircle(faceRect.exactCenterX(), faceRect.exactCenterY(), faceRect.width() / 2f, ringPaint);
    }
}
