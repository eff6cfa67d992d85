/*
 * Runs on the main thread once the download has been written. It dismisses the progress dialog if
 * it is still showing and wraps the file in a content URI through GenericFileProvider. It then
 * starts UpdateFirmwareActivity from the adapter's context, with that URI as installFromURI and
 * extFile set to false.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.io.File;

public final class FirmwareInstallRunnable implements Runnable {
   public final ProgressDialog dialog;
   public final File file;
   public final FirmwareDownloadCallback callback;

   public FirmwareInstallRunnable(FirmwareDownloadCallback callback, ProgressDialog dialog, File file) {
      this.dialog = dialog;
      this.file = file;
      this.callback = callback;
   }

   @Override
   public final void run() {
      ZeppOsAppsStoreActivity.AppsAdapter owner = callback.owner;
      Dialog dialog = this.dialog;
      if (dialog.isShowing()) {
         dialog.dismiss();
      }
      Intent intent = new Intent(owner.context, UpdateFirmwareActivity.class);
      intent.putExtra("installFromURI", GenericFileProvider.getUriForFile(owner.context, file));
      intent.putExtra("extFile", false);
      owner.context.startActivity(intent);
   }
}
