// Stand-in for Material Stepper (com.stepstone.stepper:material-stepper), which no registry this build reaches serves: only the members the app calls.
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A layout of steps, one shown at a time, with tabs over them: the current step and the tab colors. */
public class StepperLayout extends LinearLayout {
    private int currentStepPosition;
    private int selectedColor = Color.rgb(0x00, 0x96, 0x88);
    private int unselectedColor = Color.rgb(0xBD, 0xBD, 0xBD);
    private int errorColor = Color.rgb(0xF4, 0x43, 0x36);
    private int tabStepDividerWidth = -1;
    private int contentOverlayBackground;

    public StepperLayout(Context context) {
        super(context);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentStepPosition() { return currentStepPosition; }

    public void setCurrentStepPosition(int position) {
        currentStepPosition = position;
        requestLayout();
    }

    public int getSelectedColor() { return selectedColor; }
    public int getUnselectedColor() { return unselectedColor; }
    public int getErrorColor() { return errorColor; }
    /** Width of the line between tabs in pixels; -1: the tabs' own default. */
    public int getTabStepDividerWidth() { return tabStepDividerWidth; }
    /** Drawable resource over the content while a step works; 0: none. */
    public int getContentOverlayBackground() { return contentOverlayBackground; }
}
