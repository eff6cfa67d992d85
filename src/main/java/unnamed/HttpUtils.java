package unnamed;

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
            HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.url(url);
            String label = holder.label;
            if (label != null) {
                builder.addHeader("User-Agent", label);
            }
            // The client is created once and shared by all calls
            HttpClient client = ConfigHolder.sharedClient;
            if (client == null) {
                HttpClient.Builder clientBuilder = new HttpClient.Builder();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                clientBuilder.connectTimeout = TimeoutUtils.toMillis(3000L, unit);
                clientBuilder.readTimeout = TimeoutUtils.toMillis(10000L, unit);
                client = ConfigHolder.sharedClient = new HttpClient(clientBuilder);
            }
            HttpRequest request = builder.build();
            holder.store = new HttpCall(client, request, false).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            HttpResponse response = holder.store;
            if (response != null) {
                return response.body.string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
