package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * A tap on a row or card that belongs to a switch or choice. Kinds 8 and 9 are two options that
 * exclude each other: turning the tapped one on turns the other (target) off. Kinds 11 to 13 are
 * the licence cards of the purchase dialog, which select their choice. Every other kind toggles
 * the row's switch.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final CompoundButton target;
    public final int kind;

    public ButtonClickListener(CompoundButton target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8:
            case 9:
                if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                    target.setChecked(false);
                }
                break;
            case 11:
            case 12:
            case 13:
                target.setChecked(true);
                break;
            default:
                target.setChecked(!target.isChecked());
                break;
        }
    }
}
