/*
 * A ScrollView whose onRequestFocusInDescendants returns true without passing the request down, so
 * no child takes focus through that path when the scroll view is asked to focus. The three
 * constructors only forward to ScrollView.
 */
package com.mc.miband1.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NonFocusingScrollView extends ScrollView{
    /** Construct the view. */
    public NonFocusingScrollView(Context context) {
        super(context);
    }

    /** Construct the view. */
    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Construct the view. */
    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }
}
