package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

/**
 * Long click on a custom notification row of the assistant screen (kind 1): after a
 * confirmation the rule is removed, the preferences saved and the rows built again.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AlexaFragment fragment;
    public final NotificationRule rule;
    public final int kind;

    public ItemLongClickListener(AlexaFragment fragment, NotificationRule rule, int kind) {
        this.fragment = fragment;
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        final Context context = this.fragment.getContext();
        if (context == null) {
            return false;
        }
        DialogUtils.showConfirmation(context, context.getString(R.string.are_you_sure), (Runnable) () -> {
            UserPreferences prefs = UserPreferences.getInstance(context);
            prefs.getAlexaAppNotificationsCustom(context).remove(this.rule);
            prefs.savePreferences(context);
            this.fragment.refreshCustomNotifications();
        });
        return true;
    }
}
