/*
 * Inherits all behaviour from StartupActivity and adds no members.
 */
package com.mc.miband1.ui;

public class MainActivity extends StartupActivity {
}
