package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * The "REM supported?" button of the sleep settings: tells whether the paired band records REM
 * sleep (yes when it has heart activities, else the band feature is not supported).
 */
public final class RemSupportCheckListener implements View.OnClickListener {
    public final SleepFragment fragment;

    public RemSupportCheckListener(SleepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        boolean supported = UserPreferences.getInstance(context).isSleepRemHintSupported();
        DialogUtils.showToast(context, context.getString(supported ? R.string.yes : R.string.band_feature_not_supported));
    }
}
