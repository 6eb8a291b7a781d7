/*
 * Draws one string at a time from a list and, while scrolling, slides it leftwards from the right
 * edge by speed pixels per frame, calling invalidate after every frame until the string has fully
 * left the view. Texts come from setText, which holds one string and scrolls it only when it is
 * longer than 11 characters, or from setTextUrl, which reads the speed, the interval and the lines
 * from a remote file. A Handler runnable calls startScroll each interval to move to the next text.
 * onDraw recomputes its geometry whenever the text or the width changes. The step and isStarting
 * fields survive state saving through SavedState.
 */
package com.zx.sealguard.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * 自定义TextView跑马灯效果
 */
public class AutoText extends AppCompatTextView {
    /**
     * TAG
     */
    public static final String TAG = "AutoText";

    /**
     * 文字串长度
     */
    private float textLength = 0f;
    /**
     * 控件显示长度(控件全长)
     */
    private float viewWidth = 0f;
    /**
     * 移动步长
     */
    private float step = 0f;
    /**
     * 文字的纵坐标
     */
    private float y = 0f;
    /**
     * 文字的横坐标
     */
    private float x = 0f;
    /**
     * 画布移动坐标
     */
    private float temp_view_plus_text_length = 0f;
    /**
     * 画布移动坐标
     */
    private float temp_view_plus_two_text_length = 0f;


    /**
     * 开始移动
     */
    public boolean isStarting = false;

    /**
     * TextView画笔
     */
    private Paint paint = null;
    /**
     * 跑广告的所有文字
     */
    private ArrayList<String> texts = new ArrayList<>();
    /**
     * 是否第一次进入
     */
    private boolean first = true;
    /**
     * 跑广告文字串数量
     */
    private int adTextNum = 0;
    /**
     * 正在跑广告文字段数
     */
    private int adTextIndex = 0;
    /**
     * 是否手动设置了静态文字
     */
    private boolean setStr = false;

    /**
     * 广告文字滚屏
     */
    private Handler autoTextHandler = new Handler();
    /**
     * 广告文字重新滚动的间隔时间(秒)
     */
    private int AutoTextTime = 10;

    /**
     * 滚动速度(每帧移动距离)
     */
    private float speed = SPEED_NORMAL;
    /**
     * 慢速
     */
    public final static float SPEED_SLOW = 1.0F;
    /**
     * 正常速度
     */
    public final static float SPEED_NORMAL = 2.5F;
    /**
     * 快
     */
    public final static float SPEED_FAST = 5.0F;

    /**
     * 设置走马灯速度，非预设值时使用正常速度
     *
     * @param speedRate 速度
     */
    public void setSpeed(float speedRate) {
        // The comparison is exact, so only the three preset floats are kept; for example 3.0
        // becomes SPEED_NORMAL (2.5).
        if (speedRate != SPEED_FAST && speedRate != SPEED_NORMAL && speedRate != SPEED_SLOW) {
            speedRate = SPEED_NORMAL;
        }
        this.speed = speedRate;
    }

    /**
     * Reposts itself every AutoTextTime seconds (10 gives 10000 ms), each time showing the view
     * again and advancing to the next text, until stopScroll or the view's detach removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Showing the view again undoes the INVISIBLE that onDraw sets when a pass of a
            // url-loaded text ends.
            setVisibility(View.VISIBLE);
            AutoText.this.startScroll();
            autoTextHandler.postDelayed(this, AutoTextTime * 1000);
        }
    };

    /**
     * 构造函数 定义焦点获取 初始化TextView参数
     *
     * @param context 上下文
     */
    public AutoText(final Context context) {
        super(context);
        setFocusable(true);
        init();
    }

    /**
     * 构造函数 定义焦点获取 初始化TextView参数
     *
     * @param context 上下文
     * @param attrs   样式参数
     */
    public AutoText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        init();
    }

    /**
     * 构造函数 定义焦点获取 初始化TextView参数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public AutoText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        init();
    }

    /**
     * 初始化,获取画笔
     */
    private void init() {
        // getPaint returns the view's own text paint, so measureText and drawText in onDraw use
        // its text size and typeface. onDraw never calls the superclass drawing, so the color set
        // here is the one actually drawn.
        paint = getPaint();
        paint.setColor(Color.BLACK);
    }


    @Override
    public Parcelable onSaveInstanceState() {
        // Only step and isStarting are saved; the text list and the index are not.
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.step = step;
        ss.isStarting = isStarting;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // A state not created by this class goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        step = ss.step;
        isStarting = ss.isStarting;
    }

    public static class SavedState extends BaseSavedState {
        public float step = 0.0f;
        public boolean isStarting = false;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            // The write order (boolean array, then float) must match the read order in the Parcel
            // constructor.
            dest.writeBooleanArray(new boolean[]{isStarting});
            dest.writeFloat(this.step);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }

            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source);
            }
        };

        private SavedState(final Parcel in) {
            super(in);
            // The length must be 1 to match the one-element array that writeToParcel writes.
            boolean[] booleans = new boolean[1];
            in.readBooleanArray(booleans);
            this.isStarting = booleans[0];
            this.step = in.readFloat();
        }
    }

    /**
     * 开始滚动_法0
     */
    public void startScroll() {
        isStarting = true;
        // Wraps the index, so with 3 texts the index goes 2 to 3 and then resets to 0. With no
        // texts loaded (adTextNum 0) it stays 0.
        adTextIndex++;
        if (adTextIndex >= adTextNum) adTextIndex = 0;
        invalidate();
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        isStarting = false;
        // Removing the runnable ends the periodic restarts, and the redraw lets onDraw draw the
        // text statically at the padding.
        autoTextHandler.removeCallbacks(runnable);
        invalidate();
    }

    /**
     * 开始滚动_法1
     */
    public void startAutoText() {
        setVisibility(View.VISIBLE);
        AutoText.this.startScroll();
        // The runnable runs about 1 ms later and calls startScroll again, so the index advances
        // once here and once there before the interval timing begins.
        autoTextHandler.postDelayed(runnable, 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the rotation that onDetachedFromWindow removed, as startAutoText starts it.
        if (isStarting) {
            // Removing first keeps a re-attach from queueing a second copy of the runnable.
            autoTextHandler.removeCallbacks(runnable);
            autoTextHandler.postDelayed(runnable, 1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the runnable from reposting itself while the view is off the window.
        autoTextHandler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }


    /**
     * 自绘函数
     */
    @Override
    public void onDraw(final Canvas canvas) {

        // Nothing is drawn until setText or setTextUrl has filled the list.
        if (texts.size() == 0) {
            return;
        }

        // Width and text length are measured on the first draw and again whenever either changes
        // (a new string or the next text), which restarts the pass at the right edge.
        if (first || viewWidth != getWidth() || textLength != paint.measureText(texts.get(adTextIndex))) {
            //初始化各参数
            viewWidth = getWidth();
            textLength = paint.measureText(texts.get(adTextIndex));
            // Scrolling continues only if it was requested and the text has width, so an empty
            // string stops it.
            if (isStarting && textLength > 0) {
                isStarting = true;
            } else isStarting = false;
            // Starting step at textLength puts the first x at viewWidth, just past the right edge.
            // For example, with width 300 and text 200, x = 500 - step runs from 300 down to -200,
            // where step passes 700 and the text has fully left.
            step = textLength;
            temp_view_plus_text_length = viewWidth + textLength;
            temp_view_plus_two_text_length = viewWidth + textLength * 2;
            // The baseline is approximated as the text size below the top padding.
            y = getTextSize() + getPaddingTop();
            x = getPaddingLeft();
            first = false;
        }

        if (!isStarting) {
            //静态文本直接从头画
            canvas.drawText(texts.get(adTextIndex), x, y, paint);
            return;
        }

        canvas.drawText(texts.get(adTextIndex), temp_view_plus_text_length - step, y, paint);
        //移动画布
        step += speed;
        //跑完一串重置步长
        if (step > temp_view_plus_two_text_length) {
            step = textLength;
            if (!setStr) setVisibility(View.INVISIBLE);
        }
        // Requesting a redraw on every frame drives the animation; a 500 px pass at speed 2.5
        // takes 200 frames.
        invalidate();

    }

    /**
     * 设置显示字符串
     *
     * @param str : 希望显示的该条字符串内容
     */
    public void setText(final String str) {
        texts.clear();
        texts.add(str);
        adTextNum = 1;
        adTextIndex = 0;
        setStr = true;
        // The threshold counts characters, not measured pixels: 12 or more characters scroll, and
        // a shorter string stays static whatever its width.
        if (str.length() > 11) {
            startAutoText();
        } else stopScroll();
    }

    /**
     * 设置文字颜色
     */
    // #2C91FF
    public void setTextColor() {
        // Like init, this changes only the paint, which takes effect at the next onDraw.
        paint.setColor(Color.parseColor("#2C91FF"));
    }

    /**
     * 设置远程获取配置文件地址
     * 配置文件格式：第一行和第二行代表移动速度和移动时间，后面几行代表滚动内容
     *
     * @param textUrl : 远程获取配置文件的url:
     */
    public void setTextUrl(String textUrl) {

        try {

            URL url = new URL(textUrl);
            BufferedReader br = null;
            InputStream is = null;
            is = url.openConnection().getInputStream();
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // All but digits and the decimal point are stripped before parsing, so "2.5" yields 2.5
            // and a line without digits throws. The value bypasses setSpeed's preset check.
            speed = Float.parseFloat(br.readLine().replaceAll("[^\\d.]+", "").replaceAll("\r", "").replaceAll("\n", "").trim());
            // \D+ strips every non-digit, so "10s" gives 10 and "1.5" gives 15.
            AutoTextTime = Integer.parseInt(br.readLine().replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim());
            // The list and counts are reset only after both header lines have parsed, so a failure
            // in the header leaves the previous texts in place.
            adTextNum = 0;
            adTextIndex = 0;
            texts.clear();

            String eachLine;

            while ((eachLine = br.readLine()) != null)  //判断最后一行不存在，为空结束循环
            {
                // Every line, empty ones included, becomes a text, which keeps adTextNum equal to
                // texts.size().
                texts.add(eachLine);
                adTextNum++;
            }
        } catch (Exception e) {
        }


    }

}
