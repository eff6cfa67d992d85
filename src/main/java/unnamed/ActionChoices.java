package unnamed;

import android.content.Context;

import com.mc.miband1.model.ButtonSetting;

import java.util.ArrayList;

/** The actions offered for a new button action: those of the default button list, by name. */
public final class ActionChoices {

    private ActionChoices() {
    }

    /** One ChoiceItem per default action: its display name and its action code. */
    public static ArrayList build(Context context) {
        ArrayList list = new ArrayList();
        for (ButtonSetting setting : ButtonSetting.buildDefaultSettings(context)) {
            list.add(new ChoiceItem(setting.getDisplayName(context), setting.getAction()));
        }
        return list;
    }
}
