/*
 * Click handler for a trigger item. Action 0 opens the trigger settings screen for this trigger.
 * Any other action saves preferences and broadcasts an intent carrying the trigger's offset id and
 * its action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.assistant.TriggerSettingsActivity;
import com.mc.miband1.ui.tools.TriggersActivity;

public final class TriggerItemClickListener implements View.OnClickListener
{
    public final int action;
    public final CustomTrigger trigger;
    public final TriggersActivity activity;
    
    public TriggerItemClickListener(final TriggersActivity activity, final CustomTrigger trigger, final int action) {
        super();
        this.action = action;
        this.trigger = trigger;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final UserPreferences instance = UserPreferences.getInstance(this.activity.getApplicationContext());
                final Intent intent = new Intent(this.activity, TriggerSettingsActivity.class);
                // The trigger goes through putTransientObject, and only the value that call
                // returns is put in the intent extra.
                intent.putExtra("alexaTrigger", instance.putTransientObject(this.trigger));
                this.activity.startActivity(intent);
                return;
            }
            default: {
                UserPreferences.getInstance(this.activity.getApplicationContext()).savePreferences(this.activity.getApplicationContext());
                final Intent intent = CommonHelper.createIntent("a5334a3f-4c3f-41da-94b9-43022b475a71");
                // The id is sent with an offset of 301, so trigger id 5 goes out as 306.
                intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", this.trigger.id + 301);
                intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", this.trigger.getAction());
                CommonHelper.sendIntent(this.activity, intent);
                return;
            }
        }
    }
}
