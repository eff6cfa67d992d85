package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpUtils
{
    public static String fetchBody(String url, @Nullable String userAgent) {
        ConfigHolder holder = new ConfigHolder();
        if (userAgent != null) {
            holder.label = userAgent;
        }

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            String label = holder.label;
            if (label != null) {
                builder.addHeader("User-Agent", label);
            }
            // The client is created once and shared by all calls
            OkHttpClient client = ConfigHolder.sharedClient;
            if (client == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                clientBuilder.connectTimeout(3000L, unit);
                clientBuilder.readTimeout(10000L, unit);
                client = ConfigHolder.sharedClient = clientBuilder.build();
            }
            Request request = builder.build();
            holder.store = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            Response response = holder.store;
            if (response != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
