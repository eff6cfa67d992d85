package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.model.UserPreferences;

/**
 * Whether a workouts licence key is stored whose state the licence server has to confirm; the
 * startup then syncs the licence state.
 */
public final class BackupSyncCheck {

    public final boolean isActive(Context context) {
        // The settings field that holds the key is named by a hidden string of this build.
        return !TextUtils.isEmpty(CommonHelper.getStringField(UserPreferences.getInstance(context), AppConstants.extLicenseKey()));
    }
}
