package com.mc.miband1.ui.customNotification;

/**
 * The custom notification screen as an automation plug-in action; inputText holds the value typed
 * for it (ActivityStringCallback kind 1).
 */
public class CustomNotificationTaskerActivity extends CustomNotificationActivity {

    public String inputText;
}
