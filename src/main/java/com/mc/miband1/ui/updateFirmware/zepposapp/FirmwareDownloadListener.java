/*
 * Declares an empty interface with no methods or constants.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

public interface FirmwareDownloadListener {
}
