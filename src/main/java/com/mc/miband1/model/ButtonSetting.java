/*
 * Models one configurable button action that Gson and the export keys persist and that Android
 * passes between components as a Parcelable. Each entry holds an action code, an enabled flag and
 * optional extras: a timer, additional parameters, reply text, a custom title and a colour. The
 * timer and the extras are created lazily by their getters, so callers that read them through
 * those getters never receive null. Static helpers build a default action list that grows when
 * certain apps are installed. They also rebuild the music button action list in UserPreferences
 * from its ten slots, falling back to the defaults when no slot is enabled.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.ui.tools.TaskerSettingsActivity;

import keys.TriggerKeys;

import unnamed.AppConstants;
import unnamed.CommonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import actions.ActionLabel;

import serialization.ExportKey;

public class ButtonSetting implements Serializable, Parcelable {
    /**
     * Neither constructor here sets this; only setType, the Parcel constructor or deserialization
     * fill it, so it is 0 by default.
     */
    @SerializedName("type")
    @ExportKey(name = "type")
    private int type;
    @SerializedName("enabled")
    @ExportKey(name = "enabled")
    private boolean enabled;
    @SerializedName("action")
    @ExportKey(name = "action")
    private int action;
    /**
     * Can stay null after construction or unparceling until getTimer(Context) creates it.
     */
    @SerializedName("timer")
    @ExportKey(name = "timer")
    private Timer timer;
    /**
     * Additional parameters of the action; can be null after deserialization or unparceling, so
     * read it through getButtonSettingAdd rather than the field.
     */
    @SerializedName("IFTTTWebhook")
    @ExportKey(name = "IFTTTWebhook")
    private ButtonSettingAdd buttonSettingAdd;
    @SerializedName("reply")
    @ExportKey(name = "reply")
    private String reply;
    /**
     * A null or empty title makes getDisplayName build the name from the action code instead.
     */
    @SerializedName("cT")
    @ExportKey(name = "cT")
    private String customTitle;
    @SerializedName("cC")
    @ExportKey(name = "cC")
    private int customColor;

    /**
     * Used for deserialization; leaves action 0 and enabled false, so the result reports
     * isConfigured() as false until an action is set.
     */
    public ButtonSetting() {
    }

    /**
     * Builds a new list on every call. It starts with four base entries and adds one more when
     * either of two apps is installed. It then adds eight entries when the automation check
     * passes, or only action 40 when it does not. With no extra apps that is 4 + 1 = 5 entries,
     * and with all of them 4 + 1 + 8 = 13. Every entry comes from the int constructor, so each one
     * is enabled.
     */
    public static List<ButtonSetting> buildDefaultSettings(final Context context) {

        List<ButtonSetting> settings = new ArrayList<>();

        settings.add(new ButtonSetting(91));
        settings.add(new ButtonSetting(45));
        settings.add(new ButtonSetting(42));
        settings.add(new ButtonSetting(116));

        // Either package is enough, and the entry is added only once even when both are installed.
        if (CommonHelper.isAppInstalled(context, TriggerKeys.ASSISTANT_APP_PACKAGE) || CommonHelper.isAppInstalled(context, AppConstants.alexaPackageName)) {

            settings.add(new ButtonSetting(118));

        }

        // Extra actions are offered only when an automation app is available
        if (TaskerSettingsActivity.isTaskerAvailable(context) || CommonHelper.isAppInstalled(context, TriggerKeys.AUTOMATION_APP_PACKAGE)) {
            // Action 40 appears in both branches, so it is always in the result; only the seven
            // entries after it depend on this check.
            settings.add(new ButtonSetting(40));

            settings.add(new ButtonSetting(101));

            settings.add(new ButtonSetting(117));

            settings.add(new ButtonSetting(126));
            settings.add(new ButtonSetting(127));
            settings.add(new ButtonSetting(128));
            settings.add(new ButtonSetting(129));
            settings.add(new ButtonSetting(130));

        } else {
            settings.add(new ButtonSetting(40));

        }

        return settings;
    }

    /**
     * Replaces buttonMusicActions with a new list of the enabled slots 1 to 10 in slot order,
     * leaving no gaps. If only slots 2 and 7 are enabled, the list is [slot 2, slot 7].
     */
    public static void fillMusicButtonActions(UserPreferences userPreferences) {
        userPreferences.buttonMusicActions = new ArrayList<>();

        if (userPreferences.getButtonMusicAction1().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction1());
        }
        if (userPreferences.getButtonMusicAction2().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction2());
        }
        if (userPreferences.getButtonMusicAction3().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction3());
        }
        if (userPreferences.getButtonMusicAction4().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction4());
        }
        if (userPreferences.getButtonMusicAction5().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction5());
        }
        if (userPreferences.getButtonMusicAction6().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction6());
        }
        if (userPreferences.getButtonMusicAction7().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction7());
        }
        if (userPreferences.getButtonMusicAction8().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction8());
        }
        if (userPreferences.getButtonMusicAction9().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction9());
        }
        if (userPreferences.getButtonMusicAction10().isEnabled()) {
            userPreferences.buttonMusicActions.add(userPreferences.getButtonMusicAction10());
        }

        // Fall back to the defaults when no music action is enabled
        if (userPreferences.buttonMusicActions.isEmpty()) {
            // Uses the application context because no Context is passed in; every default entry is
            // enabled.
            userPreferences.buttonMusicActions = ButtonSetting.buildDefaultSettings(ApplicationMC.getContext());
        }
    }

    /**
     * Creates an empty extras object on the first call and stores it, so the result is never null
     * and later calls return the same instance.
     */
    public ButtonSettingAdd getButtonSettingAdd() {
        if (buttonSettingAdd == null) {
            buttonSettingAdd = new ButtonSettingAdd();
        }
        return buttonSettingAdd;
    }

    /**
     * Follows the same lazy pattern as getButtonSettingAdd; the Context is only used on the first
     * call, when the timer is created.
     */
    public Timer getTimer(Context context) {
        if (timer == null) {
            timer = new Timer(context);
        }
        return timer;
    }

    /**
     * A non-empty custom title is returned as is. Otherwise the name is the action label, then the
     * extras' event name after a space if it is non-empty, then for action 42 the formatted timer
     * duration after a space. For example, action 42 with event name "x" and no title gives label
     * + " x" + " " + duration.
     */
    public String getDisplayName(Context context) {
        String name;
        if (!TextUtils.isEmpty(customTitle)) {
            return customTitle;
        }
        ActionLabel actionLabel = new ActionLabel(action);
        name = actionLabel.getLabel(context);

        // The getter can create and store an empty extras object as a side effect, and
        // getEventName turns a null name into "".
        ButtonSettingAdd buttonSettingAdd = getButtonSettingAdd();

        if (!TextUtils.isEmpty(buttonSettingAdd.getEventName())) {
            name += " " + buttonSettingAdd.getEventName();
        }

        // Goes through getTimer, so a missing timer is created here with the given Context.
        if (getAction() == 42) {
            name += " " + CommonHelper.formatDuration(getTimer(context).getTime3(), context);
        }

        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.action);
        dest.writeParcelable(this.timer, flags);
        dest.writeParcelable(this.buttonSettingAdd, flags);
        dest.writeString(this.reply);
        dest.writeString(this.customTitle);
        dest.writeInt(this.customColor);
    }

    /**
     * Starts enabled, unlike the no-argument constructor.
     */
    public ButtonSetting(int action) {
        setAction(action);
        this.enabled = true;
    }

    /**
     * Reads fields in the order writeToParcel wrote them; the nested timer and extras can come
     * back null, which the lazy getters cover.
     */
    public ButtonSetting(Parcel in) {
        this.type = in.readInt();
        this.enabled = in.readByte() != 0;
        this.action = in.readInt();
        this.timer = in.readParcelable(Timer.class.getClassLoader());
        this.buttonSettingAdd = in.readParcelable(ButtonSettingAdd.class.getClassLoader());
        this.reply = in.readString();
        this.customTitle = in.readString();
        this.customColor = in.readInt();
    }

    public static final Creator<ButtonSetting> CREATOR = new Creator<ButtonSetting>() {
        @Override
        public ButtonSetting createFromParcel(Parcel source) {
            return new ButtonSetting(source);
        }

        @Override
        public ButtonSetting[] newArray(int size) {
            return new ButtonSetting[size];
        }
    };

    public int getAction() {
        return action;
    }

    public int getCustomColor() {
        return customColor;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public int getType() {
        return type;
    }

    /**
     * True when an action is set; action 0 means none.
     */
    public boolean isConfigured() {
        return action != 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCustomColor(int customColor) {
        this.customColor = customColor;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }
}
