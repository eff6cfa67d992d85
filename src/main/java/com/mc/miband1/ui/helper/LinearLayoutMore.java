package com.mc.miband1.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A settings section that belongs to the "show more" part of a screen: it stays as the layout
 * sets it until the screen shows its extra options.
 */
public class LinearLayoutMore extends LinearLayout {

    public LinearLayoutMore(Context context) {
        super(context);
    }

    public LinearLayoutMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
