package unnamed;

import android.content.Context;

import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;

/**
 * The text typed in a button action's edit dialog (SwitchCallbackHandler kind 7, whose source is
 * the page of the button actions). Kind 1: the action's custom title; it is stored with the
 * preferences and the page is shown again.
 */
public final class ActionEditCallback extends MessageHandler {

    public final SwitchCallbackHandler handler;
    public final ButtonSetting action;
    public final int kind;

    public ActionEditCallback(SwitchCallbackHandler handler, ButtonSetting action, int kind) {
        this.handler = handler;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void handle(String text) {
        BaseFragment page = (BaseFragment) this.handler.source;
        Context context = page.getContext();
        if (context == null || this.kind != 1) {
            return;
        }
        this.action.setCustomTitle(text == null ? "" : text.trim());
        UserPreferences.getInstance(context).savePreferences(context);
        page.refresh();
    }
}
