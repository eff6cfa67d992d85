package com.mc.miband1.ui.tasker;

/** Plug-in action edit screen: Plays a custom vibration. The value goes under "com.mc.miband.extra.CUSTOM_VIBRATION". */
public class CustomVibrationTaskerActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.CUSTOM_VIBRATION";
    }

    @Override
    protected int getInputKind() {
        return 2;
    }
}
