/*
 * A text view that always reports itself as focused. TextView runs its marquee ellipsize scrolling
 * only for a focused or selected view, so this lets a marquee run without the view actually
 * holding focus.
 */
package com.zx.sealguard.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MarquisTextView extends AppCompatTextView {
    public MarquisTextView(Context context) {
        super(context);
    }

    public MarquisTextView(Context context,  @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    public MarquisTextView(Context context,  @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
