// Stand-in for Material Stepper (com.stepstone.stepper:material-stepper), which no registry this build reaches serves: only the members the app calls.
package com.stepstone.stepper.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The row of step tabs of a StepperLayout, and the colors it draws them in. */
public class TabsContainer extends FrameLayout {
    private int selectedColor;
    private int unselectedColor;
    private int errorColor;
    private int dividerWidth = -1;

    public TabsContainer(Context context) {
        super(context);
    }

    public TabsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedColor(int color) { selectedColor = color; }
    public void setUnselectedColor(int color) { unselectedColor = color; }
    public void setErrorColor(int color) { errorColor = color; }
    public void setDividerWidth(int width) { dividerWidth = width; }
}
