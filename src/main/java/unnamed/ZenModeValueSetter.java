package unnamed;

import android.widget.TextView;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * Takes the Do Not Disturb mode picked on an incoming-call screen: kind 0 the Pace screen, kind 1
 * the V2 screen. Entry i of the mode names stands for mode i + 1 (mode 2 is entry 1, as the DND
 * switch listener shows); the screen keeps the mode until it saves and the label shows the name.
 */
public final class ZenModeValueSetter extends IntCallback {
    public final int kind;
    public final Object names;
    public final Object host;
    public final Object extra;

    public ZenModeValueSetter(int kind, Object names, Object host, Object extra) {
        this.kind = kind;
        this.names = names;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onValue(int value) {
        switch (this.kind) {
            case 0:
                ((AppIncomingCallSettingsPaceActivity) this.host).zenMode = value + 1;
                showName(value);
                return;
            case 1:
                ((AppIncomingCallSettingsV2Activity) this.host).zenModeValue = value + 1;
                showName(value);
                return;
            case 7:
                // The AI reply language: extra holds the language codes in the order of the names.
                ((com.mc.miband1.ui.button.QuickReplyAiSettingsActivity) this.host).settings.setLanguage((String) ((java.util.List) this.extra).get(value));
                return;
            default:
                return;
        }
    }

    private void showName(int index) {
        String[] labels = (String[]) this.names;
        if (this.extra instanceof TextView && index >= 0 && index < labels.length) {
            ((TextView) this.extra).setText(labels[index]);
        }
    }
}
