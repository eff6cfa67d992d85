/*
 * Check-change listener in which every index, 0 through 3 and any other, does the same thing. When
 * the button becomes checked it calls SettingsActivity.onOptionChecked, and unchecking does
 * nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.settings.SettingsActivity;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Selects a switch branch, but every branch behaves the same, so the value does not change the
     * outcome.
     */
    public final int index;
    public final SettingsActivity activity;
    
    public SettingsCheckListener(final SettingsActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final int index = this.index;
        final SettingsActivity activity = this.activity;
        switch (index) {
            case 0: {
                // Only a change to checked reaches the activity; unchecking is ignored.
                if (checked) {
                    final int requestCode = SettingsActivity.REQUEST_CODE;
                    activity.onOptionChecked();
                }
                return;
            }
            case 1: {
                if (checked) {
                    final int requestCode = SettingsActivity.REQUEST_CODE;
                    activity.onOptionChecked();
                }
                return;
            }
            case 2: {
                if (checked) {
                    final int requestCode = SettingsActivity.REQUEST_CODE;
                    activity.onOptionChecked();
                }
                return;
            }
            case 3: {
                if (checked) {
                    final int requestCode = SettingsActivity.REQUEST_CODE;
                    activity.onOptionChecked();
                }
                return;
            }
            default: {
                if (checked) {
                    final int requestCode = SettingsActivity.REQUEST_CODE;
                    activity.onOptionChecked();
                }
                return;
            }
        }
    }
}
