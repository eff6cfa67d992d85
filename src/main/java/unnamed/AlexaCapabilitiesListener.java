/*
 * Registers a fixed list of device interfaces and their versions with a remote service once an
 * authorization call succeeds, and passes authorization failures back to the owner. onSuccess
 * builds the capability envelope and sends it with the owner's HTTP client and access token. On a
 * 204 reply it records the current app version code; on a 500 reply or any exception it backs off
 * and dispatches a retry to the owner. The backoff delay is stored in the owner, so it is shared
 * across attempts and grows from one to the next.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.os.Bundle;
import android.util.Base64;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlexaCapabilitiesListener implements APIListener {
    public final AlexaOwner owner;

    @Override
    public final void onError(AuthError authError) {
        // Failures are not retried here; they are wrapped together with this listener and handed
        // to the owner.
        AuthErrorEvent event = new AuthErrorEvent(this, authError);
        owner.dispatch(event);
    }

    @Override
    public final void onSuccess(Bundle response) {
        AlexaOwner alexaOwner = this.owner;
        try {
            JSONObject payload = new JSONObject()
                    .put("envelopeVersion", "20160207")
                    .put("capabilities", new JSONArray()
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Alerts").put("version", "1.1"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "AudioPlayer").put("version", "1.5"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Notifications").put("version", "1.0"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "PlaybackController").put("version", "1.0"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Settings").put("version", "1.0"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Speaker").put("version", "1.0"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "SpeechRecognizer").put("version", "2.0"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "SpeechSynthesizer").put("version", "1.3"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "InteractionModel").put("version", "1.2"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "System").put("version", "1.0"))
                            .put(new JSONObject().put("type", "AlexaInterface").put("interface", "TemplateRuntime").put("version", "1.0")));
            Request.Builder builder = new Request.Builder();
            // The endpoint URL is stored Base64-encoded and is decoded with the default flags on
            // every call.
            builder.url(new String(Base64.decode("aHR0cHM6Ly9hcGkuYW1hem9uYWxleGEuY29tL3YxL2RldmljZXMvQHNlbGYvY2FwYWJpbGl0aWVz", Base64.DEFAULT)));
            OkHttpClient client = alexaOwner.client;
            builder.addHeader("Authorization", "Bearer " + alexaOwner.accessToken);
            // If parsing throws, the type stays null and the body is still built, only without a
            // content type.
            MediaType mediaKind = null;
            try {
                mediaKind = MediaType.parse("application/json");
            } catch (IllegalArgumentException ignored) {
            }
            builder.method("PUT", RequestBody.create(mediaKind, payload.toString()));
            // execute() is synchronous, so this call and any sleep below block whatever thread
            // delivered onSuccess.
            Response q = client.newCall(builder.build()).execute();
            // Only the status code is used, so the body is closed at once to release the
            // connection; code() can still be read afterwards.
            q.body().close();
            if (q.code() == 500) {
                // With a stored delay of 4 seconds this sleeps 4000 ms and leaves 8 for the next
                // attempt.
                long delayMillis = alexaOwner.retryDelaySeconds * 1000;
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException unused) {
                }
                int retryDelaySeconds = alexaOwner.retryDelaySeconds;
                // Doubling stops once the delay reaches 256, so a delay starting at 1 climbs 1, 2,
                // 4 … 128, 256 and then stays there.
                if (retryDelaySeconds < 256) {
                    alexaOwner.retryDelaySeconds = retryDelaySeconds * 2;
                }
                alexaOwner.dispatch(new RetryCallback(this, 8));
            }
            // Any status other than 204 or 500 is neither recorded nor retried.
            if (q.code() == 204) {
                // Stores the current version code under the capabilities key only after the
                // service has accepted the PUT.
                alexaOwner.preferences.edit().putInt(AlexaOwner.CAPABILITIES_PREF_KEY, CommonHelper.versionCode()).apply();
            }
        } catch (Exception e) {
            // A failed request is retried with the same backoff as a 500 response.
            long delayMillis = alexaOwner.retryDelaySeconds * 1000;
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException unused) {
            }
            int retryDelaySeconds = alexaOwner.retryDelaySeconds;
            if (retryDelaySeconds < 256) {
                alexaOwner.retryDelaySeconds = retryDelaySeconds * 2;
            }
            alexaOwner.dispatch(new RetryCallback(this, 8));
        }
    }

    public AlexaCapabilitiesListener(AlexaOwner alexaOwner) {
        this.owner = alexaOwner;
    }
}
