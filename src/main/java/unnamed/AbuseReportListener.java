/*
 * Sends a watchface abuse report when handle receives the user's text. Empty or short text is
 * refused with a toast. Otherwise a signed form carrying the watchface id and the message is
 * posted asynchronously, and the response goes to a Listener built with this object.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;

import android.text.TextUtils;
import android.widget.Toast;

import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

public final class AbuseReportListener extends MessageHandler {
    public final AmazfitWatchfaceUploadActivity activity;

    public AbuseReportListener(AmazfitWatchfaceUploadActivity amazfitWatchfaceUploadActivity) {
        this.activity = amazfitWatchfaceUploadActivity;
    }

    @Override
    public final void handle(String message) {
        AmazfitWatchfaceUploadActivity amazfitWatchfaceUploadActivity = this.activity;
        // isEmpty is checked first, so a null message never reaches length(); a three-character
        // text such as "bad" is refused.
        if (TextUtils.isEmpty(message) || message.length() < 4) {
            Toast.makeText(amazfitWatchfaceUploadActivity, "Invalid", Toast.LENGTH_LONG).show();
            return;
        }
        FormBody.Builder signedParams = new FormBody.Builder();
        AmazfitWatchfaceUploadActivity.addSignedParams(amazfitWatchfaceUploadActivity.getApplicationContext(), signedParams);
        signedParams.add("id", amazfitWatchfaceUploadActivity.watchface.getId());
        signedParams.add("message", message);
        HttpClientFactory.createClient(20).newCall(HttpClientFactory.postRequest(AppConstants.getBaseUrl().concat("watchface/reportAbuse"), signedParams.build())).enqueue(new Listener(this, 2));
    }
}
