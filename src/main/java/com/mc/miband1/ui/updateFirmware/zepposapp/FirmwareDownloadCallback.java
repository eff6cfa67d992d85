/*
 * Handles the result of an asynchronous OkHttp download. A successful response body is streamed
 * into the target file, and an install step is then posted to the main thread. A non-2xx status, a
 * network failure or a write error is instead printed, and an error step is posted to the main
 * thread. Both posted runnables get this callback, the shared progress dialog and either the file
 * or the error, and they reach the adapter through owner.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okhttp3.Call;
import okhttp3.Response;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import unnamed.HttpFailureCallback;

public final class FirmwareDownloadCallback implements HttpFailureCallback {
   public final File file;
   public final ProgressDialog progressDialog;
   public final ZeppOsAppsStoreActivity.AppsAdapter owner;

   public FirmwareDownloadCallback(ZeppOsAppsStoreActivity.AppsAdapter owner, File file, ProgressDialog progressDialog) {
      this.file = file;
      this.progressDialog = progressDialog;
      this.owner = owner;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
      this.reportError(e);
   }

   /**
    * UI work is handed to the main looper, so the runnable may dismiss the dialog and show a toast
    * whatever thread the callback ran on.
    */
   public final void reportError(IOException error) {
      error.printStackTrace();
      (new Handler(Looper.getMainLooper())).post(new FirmwareErrorRunnable(this, progressDialog, error));
   }

   @Override
   public final void onResponse(Call call, Response response) {
      File file = this.file;
      if (!response.isSuccessful()) {
         // Example: a 404 reply becomes an IOException with message "HTTP 404", which the error
         // toast then shows.
         this.reportError(new IOException("HTTP " + response.code()));
         response.close();
      } else {
         // Stream the response body into the target file
         try (Sink sink = Okio.sink(file);
              BufferedSink writer = Okio.buffer(sink)) {
            writer.writeAll(response.body().source());
         } catch (IOException e) {
            this.reportError(e);
            response.close();
            // Returning here keeps the install step from being posted for a file whose write
            // failed.
            return;
         }

         (new Handler(Looper.getMainLooper())).post(new FirmwareInstallRunnable(this, progressDialog, file));
      }

   }
}
