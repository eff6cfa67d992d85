package unnamed;

import android.content.Context;

import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;

/**
 * A choice list's callback, told apart by kind; host made it, extra was given along.
 * Kind 0 (button actions page): the chosen action (a ChoiceItem) becomes a new button action,
 * saved, then opened for editing.
 * Kinds 11 and 14 (the file format lists of the export pages): label a ChoiceItem by its text.
 */
public final class ChoiceCallback extends ResultCallback3 implements ItemLabeler {
    public final int kind;
    public final Object host;
    public final Object extra;

    public ChoiceCallback(int kind, Object host, Object extra) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    public ChoiceCallback(Object host, int kind) {
        this(kind, host, null);
    }

    @Override
    public final String apply(Object item) {
        return item instanceof ChoiceItem ? ((ChoiceItem) item).label : String.valueOf(item);
    }

    @Override
    public final void onResult(Object result) {
        if (this.kind != 0 || !(result instanceof ChoiceItem)) {
            return;
        }
        ButtonActionsFragment fragment = (ButtonActionsFragment) ((ActionClickListener3) this.host).host;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        ButtonSetting setting = new ButtonSetting(((ChoiceItem) result).value);
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.getButtonSettings().add(setting);
        userPreferences.savePreferences(context);
        fragment.editButtonAction(setting);
    }
}
