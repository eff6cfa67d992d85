package com.mc.miband1.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A separator or marker view that belongs to the "show more" part of a screen, shown together
 * with its LinearLayoutMore section.
 */
public class ViewMore extends View {

    public ViewMore(Context context) {
        super(context);
    }

    public ViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
