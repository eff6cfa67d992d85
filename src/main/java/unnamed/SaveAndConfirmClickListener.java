/*
 * Any button using this listener turns on notification button profiles and saves the preferences,
 * then sends an internal action and a message with the done text. which is ignored, so every
 * button wired to it does the same.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public final class SaveAndConfirmClickListener implements DialogInterface.OnClickListener {

    final Context context;

    public SaveAndConfirmClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserPreferences instance = UserPreferences.getInstance(this.context);
        instance.setNotificationButtonProfiles(true);
        instance.savePreferences(this.context);
        CommonHelper.sendInternalAction(this.context, "44bab626-d864-4f39-982f-c458fcd3a854");
        CommonHelper.sendTypedMessage(this.context, 0, this.context.getString(R.string.done));
    }
}
