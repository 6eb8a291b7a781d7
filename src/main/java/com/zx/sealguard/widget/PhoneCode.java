/*
 * A FrameLayout with two layers: a row of six equal bordered boxes, and on top a numeric EditText
 * whose text, background and cursor are invisible and which takes the real typing. After every
 * edit a watcher copies the input one character per box, then notifies the listener. A length
 * filter caps the input at six characters, so the boxes always have room.
 */
package com.zx.sealguard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SMS code entry: a row of digit boxes over one transparent input. Every change reports onInput;
 * the last digit reports onSuccess with the whole code.
 */
public class PhoneCode extends FrameLayout {
    private static final int LENGTH = 6;
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * May stay null; then boxes still update but no callback runs.
     */
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        // 44 dp in pixels is both the box height and the input height, so the hidden field covers
        // the row. Each margin is a quarter of that: at density 2, 88 px gives 11 px a side.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            // Width 0 with weight 1 splits the row's width evenly among the boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins(size / 8, 0, size / 8, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        // Added before the input, so the input lies on top and receives touches and focus.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer pasted or typed text is cut to LENGTH, so afterTextChanged never sees more than
        // six characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites every box on each change and empties those past the text's length, so a
                // deletion clears the trailing boxes.
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (onInputListener == null) {
                    return;
                }
                onInputListener.onInput();
                // Comes after onInput on the change that reaches six characters; deleting and
                // retyping the last digit fires it again.
                if (s.length() == LENGTH) {
                    onInputListener.onSuccess(s.toString());
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onSuccess(String code);

        void onInput();
    }
}
