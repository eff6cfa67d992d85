/*
 * Like MainActivity, reuses StartupActivity unchanged under another activity name.
 */
package com.mc.miband1.ui;

public class MainActivityNight extends StartupActivity {
}
