/*
 * Click handler that toggles flag C on the activity's current sleep info. It then sets the
 * caffeine image's activated state to match the new value.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.sleep.SleepNotesActivity;

public final class CaffeineClickListener implements View.OnClickListener {
    public final SleepNotesActivity activity;

    public CaffeineClickListener(SleepNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SleepNotesActivity activity = this.activity;
        SleepDayData.SleepInfo info = activity.sleepInfo;
        info.setFlagC(!info.isFlagC());
        // Reads the flag back after the toggle, so the icon follows the stored value rather than a
        // locally computed one.
        activity.setImageActivated(R.id.imageViewCaffeine, activity.sleepInfo.isFlagC());
    }
}
