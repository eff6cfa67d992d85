/*
 * Handles a click in a choice dialog for one workout step row, picking either the step's target
 * type (mode 0) or its duration type (any other mode). The clicked position is mapped through the
 * options list to a type code. If that code differs from the step's current one, it is stored,
 * default values for that type are written into the owner's step, and the owner's refreshStepRows
 * redraws the rows.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class DurationPickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the target-type branch; every other value selects the duration-type branch.
     */
    public final int mode;
    public final WorkoutStepRowController owner;
    /**
     * Integer type codes in dialog order; the clicked position indexes into it, so it must line up
     * with the items the dialog shows.
     */
    public final ArrayList options;

    public DurationPickListener(WorkoutStepRowController owner, ArrayList options, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                // Dismissed before the comparison, so the dialog closes even when the same type is
                // picked again.
                dialogInterface.dismiss();
                int option = (Integer) this.options.get(which);
                // Picking the current type again returns here, keeping any values already set for
                // it instead of resetting them to defaults.
                if (option == this.owner.step.targetType) {
                    return;
                }
                this.owner.step.targetType = option;
                // Only types 4 and 1 read this: their defaults depend on whether the owner's list
                // index is 1, e.g. type 1 gives 540 and 600 there, 330 and 360 otherwise.
                boolean listOne = this.owner.listIndex == 1;
                switch (option) {
                    // Codes without their own case, including 0, reset both values to 0.
                    default: {
                        this.owner.step.targetDown = 0;
                        this.owner.step.targetUp = 0;
                        break;
                    }
                    case 5: {
                        this.owner.step.targetDown = 20;
                        this.owner.step.targetUp = 35;
                        break;
                    }
                    case 4: {
                        this.owner.step.targetDown = listOne ? 12 : 20;
                        this.owner.step.targetUp = listOne ? 16 : 25;
                        break;
                    }
                    case 3: {
                        this.owner.step.targetDown = 120;
                        this.owner.step.targetUp = 130;
                        break;
                    }
                    case 2: {
                        this.owner.step.targetDown = 170;
                        this.owner.step.targetUp = 180;
                        break;
                    }
                    case 1: {
                        this.owner.step.targetDown = listOne ? 540 : 330;
                        this.owner.step.targetUp = listOne ? 600 : 360;
                    }
                }
                this.owner.refreshStepRows();
                break;
            }
            default: {
                dialogInterface.dismiss();
                int option = (Integer) this.options.get(which);
                if (option == this.owner.step.durationType) {
                    return;
                }
                this.owner.step.durationType = option;
                // Reuses option to hold the default durationValue for the new type: 0 gives 1000,
                // 1 gives 300, 2, 3 and 5 give 100, 4 gives 140, 7 gives 200.
                switch (option) {
                    default: {
                        // Among codes without their own case, only 10 keeps itself as the value;
                        // any other, such as 6, ends up as -1.
                        switch (option) {
                            default: {
                                option = -1;
                                break;
                            }
                            case 10: {
                                option = 10;
                            }
                        }
                        break;
                    }
                    case 7: {
                        option = 200;
                        break;
                    }
                    case 5: {
                        option = 100;
                        break;
                    }
                    case 4: {
                        option = 140;
                        break;
                    }
                    case 3: 
                    case 2: {
                        option = 100;
                        break;
                    }
                    case 1: {
                        option = 300;
                        break;
                    }
                    case 0: {
                        option = 1000;
                    }
                }
                // The type was stored above, so refreshStepRows sees the new type and its default
                // value together.
                this.owner.step.durationValue = option;
                this.owner.refreshStepRows();
            }
        }
    }
}
