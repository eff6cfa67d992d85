/*
 * Runs once to queue one HTTP request whose address joins a fixed base string, the saved weather
 * latitude and longitude, and a token. The reply goes to a LatchCallback holding the latch and
 * weather callback; this task counts the latch down only when building or queuing throws.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.webkit.WebSettings;

import com.mc.miband1.model.UserPreferences;

import java.util.concurrent.CountDownLatch;

public final class RegisterTokenTask implements Runnable {
    
    public final Context context;
    public final CountDownLatch latch;
    public final Weather callback;

    
    public RegisterTokenTask(Context context, CountDownLatch latch, Weather callback) {
        this.context = context;
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        CountDownLatch latch2 = this.latch;
        try {
            String str = Constants.DEFAULT_VALUE;
            String str3 = new ModeDispatcher(13).toString();
            str = new ModeDispatcher(14).toString();
            UserPreferences no1ChangebandPreferences = UserPreferences.getInstance(context);
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            // E.g. latitude 10.5 and longitude 20 give base + "10.5;20/?token=" + token.
            builder.url(str + no1ChangebandPreferences.getWeatherLat() + ";" + no1ChangebandPreferences.getWeatherLong() + "/?token=" + str3);
            try {
                // A failure reading the default user agent is only logged, so the request still
                // goes out without that header.
                builder.header(
                        AppConstants.getStringO(),
                        WebSettings.getDefaultUserAgent(context)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            Request request = builder.build();
            client.newCall(request).enqueue(
                    new LatchCallback(latch2, this.callback, 1)
            );
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing the latch here keeps a waiting thread from blocking when no callback was
            // ever queued.
            if (latch2.getCount() > 0) {
                latch2.countDown();
            }
        }
    }
}
