// Stand-in for Material Stepper (com.stepstone.stepper:material-stepper), which no registry this build reaches serves: only the members the app calls.
package com.stepstone.stepper.internal.widget;

/** One step tab. */
public class StepTab extends android.widget.RelativeLayout {
    public StepTab(android.content.Context context) {
        super(context);
    }

    public StepTab(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
