/*
 * Click handler for one colour swatch of the card editor: it holds the editing activity and the
 * swatch's colour, and each click passes that colour to the activity's selectColor.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.ui.settings.LoyaltyCardEditActivity;

/**
 * Colour swatch of the card editor: selects its colour.
 */
public final class ColorClickListener implements View.OnClickListener {

    public final LoyaltyCardEditActivity activity;
    public final int color;

    public ColorClickListener(LoyaltyCardEditActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectColor(this.color);
    }
}
