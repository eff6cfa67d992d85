package com.mc.miband1.ui.tasker;

/** Plug-in action edit screen: Sets the weather. The value goes under "com.mc.miband.extra.WEATHER_SET". */
public class TaskerWeatherActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.WEATHER_SET";
    }

    @Override
    protected int getInputKind() {
        return 25;
    }
}
