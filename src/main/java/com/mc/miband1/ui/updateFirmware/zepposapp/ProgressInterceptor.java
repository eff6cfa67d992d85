/*
 * An OkHttp interceptor that replaces each response body with a ProgressResponseBody, so reading
 * the download feeds a fresh DownloadProgressListener that updates the given dialog.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.app.ProgressDialog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import unnamed.ProgressResponseBody;

public final class ProgressInterceptor implements Interceptor {
    public final ProgressDialog dialog;

    public ProgressInterceptor(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Wrap the response body so download progress is reported to the dialog
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder();
        // A new listener for each response resets the percentage and first-update state for every
        // download.
        builder.body(new ProgressResponseBody(response.body(), new DownloadProgressListener(this.dialog)));
        return builder.build();
    }
}
