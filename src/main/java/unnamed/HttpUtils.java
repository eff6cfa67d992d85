/*
 * Performs a blocking HTTP GET and returns the response body as a string, or null when the request
 * or the body read fails with an IOException. The OkHttpClient it uses has a 3 s connect timeout
 * and a 10 s read timeout.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpUtils
{
    public static OkHttpClient sharedClient;

    public static String fetchBody(String url, @Nullable String userAgent) {
        ConfigHolder holder = new ConfigHolder();
        if (userAgent != null) {
            holder.label = userAgent;
        }
        Response store = null;

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            String label = holder.label;
            // The User-Agent header is added only when the holder's label is non-null.
            if (label != null) {
                builder.addHeader("User-Agent", label);
            }
            // The client is created once and shared by all calls
            OkHttpClient client = sharedClient;
            if (client == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                clientBuilder.connectTimeout(3000L, unit);
                clientBuilder.readTimeout(10000L, unit);
                client = sharedClient = clientBuilder.build();
            }
            Request request = builder.build();
            // execute blocks the calling thread and does not throw for HTTP error statuses, so an
            // error page's body is returned like any other.
            store = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            Response response = store;
            if (response != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
