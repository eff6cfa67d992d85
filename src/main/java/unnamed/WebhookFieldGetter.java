package unnamed;

import androidx.core.util.Supplier;

import com.mc.miband1.ui.button.IFTTTWebhookActivity;

/**
 * The current value of one field of the webhook the screen edits: field 0 is the event name, any
 * other field the API key.
 */
public final class WebhookFieldGetter implements Supplier {
    public final IFTTTWebhookActivity activity;
    public final int field;

    public WebhookFieldGetter(IFTTTWebhookActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final Object get() {
        if (this.field == 0) {
            return this.activity.message.getEventName();
        }
        return this.activity.message.getApikey();
    }
}
