/*
 * Pings the holder's base URL plus "ping" with its bearer token on the AsyncTask background
 * thread, once every 300,000 ms (five minutes), with no end condition. A failed reply whose body
 * contains UNAUTHORIZED_REQUEST_EXCEPTION dispatches AssistantSessionEvent(28) to the holder, and
 * the loop carries on. Interruption ends the task quietly. Any other exception is wrapped in
 * TaskRunnable2 and passed to the holder's runOnMain, and the task ends.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.os.AsyncTask;

public final class PingTask extends AsyncTask<Void, Void, Void> {
    public final ActivityHolder4 owner;

    public PingTask(ActivityHolder4 holder) {
        owner = holder;
    }

    @Override
    public final Void doInBackground(Void... voids) {
        ActivityHolder4 owner = this.owner;
        while (true) {
            try {
                // The wait comes before each request, so the first ping goes out five minutes
                // after the task starts.
                Thread.sleep(300_000L);
                Request.Builder builder = new Request.Builder();
                builder.url(owner.baseUrl + "ping");
                OkHttpClient client = owner.httpClient;
                builder.addHeader("Authorization", "Bearer " + owner.accessToken);

                Response response = client.newCall(builder.build()).execute();
                boolean ok = response.isSuccessful();

                ResponseBody body = response.body();
                if (!ok) {
                    String text = body.string();
                    if (text.contains("UNAUTHORIZED_REQUEST_EXCEPTION")) {
                        owner.dispatchEvent(new AssistantSessionEvent(28));
                    }
                    continue;
                } else {
                    String text = body.string();
                }
            } catch (InterruptedException ignored) {
                return null;
            } catch (Exception e) {
                TaskRunnable2 task = new TaskRunnable2(7, this, e);
                String tag = ActivityHolder4.TAG;
                owner.runOnMain(task);
                return null;
            }
        }
    }
}
