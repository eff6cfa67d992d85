package unnamed;

import com.mc.miband1.ui.button.IFTTTWebhookActivity;

/**
 * Stores the text typed for one field of the webhook the screen edits: field 0 is the event name,
 * any other field the API key.
 */
public final class WebhookFieldSetter extends MessageHandler {
    public final IFTTTWebhookActivity activity;
    public final int field;

    public WebhookFieldSetter(IFTTTWebhookActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void handle(String value) {
        if (this.field == 0) {
            this.activity.message.setEventName(value);
        } else {
            this.activity.message.setApikey(value);
        }
    }
}
