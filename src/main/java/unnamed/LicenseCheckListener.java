/*
 * Keeps the purchase dialog's licence choices exclusive and colours the card of the chosen one.
 * The four arrays are read at the same position, and index picks this listener's choice among
 * them.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.mc.miband1.ui.MainAppActivity;

/**
 * One licence choice of the purchase dialog: checking it unchecks the other choices and colours
 * its card in the licence's colour; unchecking gives the card its default colour back.
 */
public final class LicenseCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MainAppActivity activity;
    public final MaterialCardView[] containers;
    public final int index;
    public final CompoundButton[] radios;
    public final int[] colorRes;
    public final int[] defaultColors;

    public LicenseCheckListener(MainAppActivity activity, MaterialCardView[] containers, int index, CompoundButton[] radios, int[] colorRes, int[] defaultColors) {
        this.activity = activity;
        this.containers = containers;
        this.index = index;
        this.radios = radios;
        this.colorRes = colorRes;
        this.defaultColors = defaultColors;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < radios.length; i++) {
                // Unchecking another choice calls that choice's listener with false, so its card
                // gets its default colour back.
                if (i != index && radios[i].isChecked()) {
                    radios[i].setChecked(false);
                }
            }
            // colorRes holds colour resource ids, which are resolved through the activity.
            // defaultColors holds colours that are already resolved, so they are set as they are.
            containers[index].setCardBackgroundColor(ContextCompat.getColor(activity, colorRes[index]));
        } else {
            containers[index].setCardBackgroundColor(defaultColors[index]);
        }
    }
}
