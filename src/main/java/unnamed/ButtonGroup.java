/*
 * Collects compound buttons so that all of them share the one ClickHandler created per group,
 * which is given this group. Buttons arrive either as objects or as ids looked up in a view.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

public class ButtonGroup {
    public final ArrayList<CompoundButton> views = new ArrayList();
    public final ClickHandler clickHandler = new ClickHandler(this, 15);

    public ButtonGroup(CompoundButton... compoundButtonArr) {
        for (CompoundButton compoundButton : compoundButtonArr) {
            this.views.add(compoundButton);
            compoundButton.setOnClickListener(this.clickHandler);
        }
    }

    public ButtonGroup(View view, int... iArr) {
        for (int i : iArr) {
            CompoundButton compoundButton = (CompoundButton) view.findViewById(i);
            // Ids that are not found in the view are skipped rather than added as null.
            if (compoundButton != null) {
                this.views.add(compoundButton);
                compoundButton.setOnClickListener(this.clickHandler);
            }
        }
    }
}
