/*
 * Abstract base shared by the actions that post or cancel phone notifications.
 */
package com.mc.miband1.bluetooth.action;

public abstract class WritePhoneAction extends WriteAction {
}
