package com.mc.miband1.widget;

import android.appwidget.AppWidgetProvider;

/**
 * The dashboard widget. Its refresh runs with the steps widgets' refresh (the widget receiver's
 * steps and refresh-all actions).
 */
public class DashboardWidget extends AppWidgetProvider {

    /** Request code of the widget's pending intents, apart from the other widgets' codes. */
    public static final int requestCode = 109;
}
