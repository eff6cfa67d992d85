package com.mc.miband1.ui.helper;

import android.content.Context;
import android.util.AttributeSet;

/** The vertical adapter layout under the name the weight and heart pages use. */
public class AdapterVerticalLinearLayout extends AdapterLinearLayout {

    public AdapterVerticalLinearLayout(Context context) {
        super(context);
    }

    public AdapterVerticalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
