/*
 * Runs on the main thread after a failed download. It dismisses the progress dialog if it is still
 * showing. It then shows a long toast in the adapter's context, with text built by QueryFactory
 * from the failed string resource and a newline, followed by the exception's message.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;

import java.io.IOException;

import unnamed.QueryFactory;

public final class FirmwareErrorRunnable implements Runnable {
   public final ProgressDialog dialog;
   public final IOException error;
   public final FirmwareDownloadCallback callback;

   public FirmwareErrorRunnable(FirmwareDownloadCallback callback, ProgressDialog dialog, IOException error) {
      this.dialog = dialog;
      this.error = error;
      this.callback = callback;
   }

   @Override
   public final void run() {
      ZeppOsAppsStoreActivity.AppsAdapter owner = callback.owner;
      Dialog dialog = this.dialog;
      // The check skips dismissal when the dialog is already closed.
      if (dialog.isShowing()) {
         dialog.dismiss();
      }
      Context context = owner.context;
      StringBuilder builder = new StringBuilder();
      QueryFactory.appendString(owner.context, R.string.failed, builder, "\n");
      Toast.makeText(context, builder.append(error.getMessage()).toString(), Toast.LENGTH_LONG).show();
   }
}
