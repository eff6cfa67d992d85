package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.app.ProgressDialog;

import unnamed.Converter;
import unnamed.HttpResponse;
import unnamed.InterceptorChain;
import unnamed.ProgressResponseBody;

/**
 * Wraps each response body so that reading it reports download progress to the dialog.
 */
public final class ProgressInterceptor implements Converter {
    public final ProgressDialog dialog;

    public ProgressInterceptor(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final HttpResponse convert(InterceptorChain chain) {
        // Wrap the response body so download progress is reported to the dialog
        HttpResponse response = chain.proceed(chain.request);
        HttpResponse.Builder builder = new HttpResponse.Builder(response);
        // A new listener for each response, so its percentage tracking starts fresh.
        builder.body = new ProgressResponseBody(response.body, new DownloadProgressListener(this.dialog));
        return builder.build();
    }
}
