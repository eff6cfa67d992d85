/*
 * Click handler that makes the holder's two options act as a pair: mode 0 checks the first and
 * unchecks the second.
 */
package unnamed;

import android.view.View;

public final class CheckToggleClickListener implements View.OnClickListener {

    public final OptionToggleHolder holder;
    public final int mode;

    public CheckToggleClickListener(OptionToggleHolder holder, int mode) {
        super();
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0:
                holder.firstOption.setChecked(true);
                holder.secondOption.setChecked(false);
                break;

            // Any other mode, negative values included, checks the second option and unchecks the
            // first.
            default:
                holder.firstOption.setChecked(false);
                holder.secondOption.setChecked(true);
                break;
        }

    }

}
