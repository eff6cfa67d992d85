package unnamed;

import com.mc.miband1.ui.button.ButtonQrCodeActivity;

/**
 * The value shown by a number row of ButtonQrCodeActivity: the restore timeout in seconds, kept in
 * the button action's int value (DelayCallback kind 6 stores it back).
 */
public final class ValueChangeHandler extends IntGetter {
    public final ButtonQrCodeActivity activity;
    public final int kind;

    public ValueChangeHandler(ButtonQrCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        return activity.request.getValueInt1();
    }
}
