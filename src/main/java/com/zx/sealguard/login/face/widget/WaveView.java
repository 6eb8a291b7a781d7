/*
 * Paints two filled sine waves across the middle of the view, clipped to a circle, with an
 * optional border ring. An outside shift ratio slides both waves sideways, and the back wave runs
 * a quarter period ahead of the front one so they never line up. Colours and border are set
 * through setWaveColor and setBorder, each of which triggers a redraw.
 */
package com.zx.sealguard.login.face.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Water waves filling half of a circle: two sine waves shifted by the wave shift ratio (0-1).
 */
public class WaveView extends View {
    public enum ShapeType { CIRCLE }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waveShiftRatio;

    public WaveView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The circle fits the shorter side, so a non-square view gets margins along its longer
        // axis.
        float r = Math.min(w, h) / 2;
        // save and restore limit the circular clip to the waves, so the border drawn afterwards is
        // not cut by it.
        canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            clip.reset();
            clip.addCircle(w / 2, h / 2, r, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        // Adding 0.25 offsets the back wave by a quarter period from the front wave.
        drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindPaint);
        drawWave(canvas, w, h, waveShiftRatio, frontPaint);
        canvas.restore();
        // A new Paint has stroke width 0, so no border is drawn until setBorder sets a positive
        // width.
        if (borderPaint.getStrokeWidth() > 0) {
            // Inset by half the stroke so the whole line stays inside the view; a 4 px border on a
            // 200 px square is drawn at radius 98.
            canvas.drawCircle(w / 2, h / 2, r - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, float w, float h, float shift, Paint paint) {
        wave.reset();
        // Starts at the bottom-left, follows the wave, then returns along the bottom-right, so the
        // closed path fills everything below the wave.
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // x/w runs from 0 to 1, so one full sine period spans the width, sampled every 4
            // pixels.
            double angle = 2 * Math.PI * (x / w + shift);
            // Centred at half height with an amplitude of 5% of the height: on a 200 px view the
            // wave swings between y=90 and y=110.
            wave.lineTo(x, (float) (h / 2 + h * 0.05 * Math.sin(angle)));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }
}
