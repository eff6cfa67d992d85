/*
 * Writes a checkbox's state to the preference store as a boolean, under a key chosen by kind.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/** The uploader's alternative method boxes: kind 0 the first, kind 1 the second; each choice is stored. */
public final class AlternativeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AmazfitWatchfaceUploadActivity activity;
    public final int kind;

    public AlternativeCheckListener(AmazfitWatchfaceUploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any kind other than 0 falls to the second key, so kind 1 and kind 5 both write
        // firmwareUpdateAlternative2.
        String key = this.kind == 0 ? "firmwareUpdateAlternative1" : "firmwareUpdateAlternative2";
        // Each change is written at once, so the stored value follows the box's latest state.
        PreferenceStore.setBoolean(this.activity.getApplicationContext(), key, checked);
    }
}
