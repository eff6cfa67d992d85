/*
 * Sends a multipart form POST and reports the outcome to an LSActivity. The single form field is
 * named by path with the value "1", and path is also appended to the URL. The base URL depends on
 * AccountCheck for the app's stored preferences. The request is queued asynchronously through
 * OkHttp with an ActivityCallbackHandler, and if building or queueing throws, the activity gets
 * handleResponse(null).
 */
package unnamed;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;

import androidx.core.util.Supplier;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ls.LSActivity;

public final class RemoteRequestTask implements Runnable {
   public final String path;
   public final LSActivity activity;

   public RemoteRequestTask(LSActivity activity, String path) {
      this.path = path;
      this.activity = activity;
   }

   @Override
   public final void run() {
      MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
      formBodyBuilder.setType(MultipartBody.FORM);
      String s = this.path;
      // The same path string serves as both the form field name and the URL suffix below.
      formBodyBuilder.addFormDataPart(s, "1");
      MultipartBody formBody = formBodyBuilder.build();
      Request.Builder httpRequestBuilder = new Request.Builder();
      LSActivity activity = this.activity;
      String finalUrl;
      // When the account check passes for these preferences, a fixed base plus a version segment
      // is used. Otherwise the base comes from AppConstants.
      if (AccountCheck.isEnabled(UserPreferences.getInstance(activity.getApplicationContext()))) {
         Supplier supplier = AppConstants.supplier;
         String baseUrl = new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 110, 102, 45, 97, 117, 116, 104, 46, 98, 97,
                 110, 100, 98, 98, 115, 46, 99, 110, 47}).concat(new String(new byte[]{118, 49, 47}));
         finalUrl = baseUrl.concat(s);
      } else {
         finalUrl = AppConstants.buildSdkSuffixStringT().concat(s);
      }
      httpRequestBuilder.url(finalUrl);
      httpRequestBuilder.method("POST", formBody);
      Request request = httpRequestBuilder.build();
      OkHttpClient client = new OkHttpClient();
      try {
         Call call = client.newCall(request);
         // enqueue returns at once, and the response is delivered to ActivityCallbackHandler
         // variant 11 on OkHttp's thread.
         call.enqueue(new ActivityCallbackHandler(this, 11));
      } catch (Exception e) {
         e.printStackTrace();
         // A failure at this stage is reported to the activity as a null response.
         activity.handleResponse((String) null);
      }
   }
}
