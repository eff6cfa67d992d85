// Stand-in for Material Stepper (com.stepstone.stepper:material-stepper), which no registry this build reaches serves: only the members the app calls.
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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

    /** The pages of the steps: how many, how one is shown in the layout, and whether one may be left. */
    public interface StepAdapter {
        int getCount();

        void showStep(ViewGroup container, int position);

        /** Asked before going on from position; false keeps the layout on it. */
        boolean canLeave(int position);
    }

    /** Told when proceed() is called on the last step. */
    public interface StepperListener {
        void onCompleted(View completeButton);
    }

    private StepAdapter adapter;
    private StepperListener listener;

    public int getCurrentStepPosition() { return currentStepPosition; }

    public void setCurrentStepPosition(int position) {
        currentStepPosition = position;
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            adapter.showStep(this, position);
        }
        requestLayout();
    }

    public void setAdapter(StepAdapter adapter) {
        this.adapter = adapter;
        setCurrentStepPosition(currentStepPosition);
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /** Goes to the next step once the current one may be left; on the last step the listener is told. */
    public void proceed() {
        if (adapter == null || !adapter.canLeave(currentStepPosition)) {
            return;
        }
        if (currentStepPosition < adapter.getCount() - 1) {
            setCurrentStepPosition(currentStepPosition + 1);
        } else if (listener != null) {
            listener.onCompleted(this);
        }
    }

    /** Goes back one step; on the first step nothing happens. */
    public void onBackClicked() {
        if (currentStepPosition > 0) {
            setCurrentStepPosition(currentStepPosition - 1);
        }
    }

    public int getSelectedColor() { return selectedColor; }
    public int getUnselectedColor() { return unselectedColor; }
    public int getErrorColor() { return errorColor; }
    /** Width of the line between tabs in pixels; -1: the tabs' own default. */
    public int getTabStepDividerWidth() { return tabStepDividerWidth; }
    /** Drawable resource over the content while a step works; 0: none. */
    public int getContentOverlayBackground() { return contentOverlayBackground; }
}
