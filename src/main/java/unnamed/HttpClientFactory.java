package unnamed;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Clients and requests for the app's own web calls: a client whose connect, read and write
 * timeouts are the given number of seconds, GET requests for a URL and POST requests carrying a
 * form.
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static OkHttpClient createClient(int timeoutSeconds) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient create(int timeoutSeconds) {
        return createClient(timeoutSeconds);
    }

    /** A request builder the caller fills in (URL, method and body). */
    public static Request.Builder create() {
        return new Request.Builder() {
            @Override
            public Request.Builder url(String url) {
                return super.url(parseableUrl(url));
            }
        };
    }

    public static Request newRequest(String url) {
        return create().url(url).build();
    }

    public static Request getRequest(String url) {
        return newRequest(url);
    }

    public static Request buildRequest(String url) {
        return newRequest(url);
    }

    public static Request postRequest(String url, RequestBody body) {
        return create().url(url).post(body).build();
    }

    public static Request createPostRequest(String url, RequestBody body) {
        return postRequest(url, body);
    }

    public static Request buildPostRequest(String url, RequestBody body) {
        return postRequest(url, body);
    }

    public static Request createRequest(String url, RequestBody body) {
        return postRequest(url, body);
    }

    // The server addresses are hidden strings (empty in this build): one OkHttp cannot parse goes to this machine, so the call fails through the caller's failure callback.
    private static String parseableUrl(String url) {
        return HttpUrl.parse(url) == null ? "http://localhost/" : url;
    }

    /** Posts the map's entries as form fields. */
    public static Request createRequest(String url, Map<?, ?> parameters) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : parameters.entrySet()) {
            form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return postRequest(url, form.build());
    }
}
