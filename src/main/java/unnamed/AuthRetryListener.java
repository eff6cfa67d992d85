/*
 * Wraps an authorization listener with a bounded retry loop around a shared session. A success
 * bundle that has no token, or any error, increments the session's retry counter. Below 5 it
 * sleeps one second and posts a RetryTask through session.runOnMain. At 5 or more the wrapped
 * listener receives the error instead. A non-null token goes straight to the wrapped listener's
 * onSuccess.
 */
package unnamed;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;

public final class AuthRetryListener implements APIListener {
   public final ActivityHolder4 session;
   public final APIListener listener;

   public AuthRetryListener(ActivityHolder4 session, APIListener listener) {
      this.session = session;
      this.listener = listener;
   }

   @Override
   public final void onSuccess(Bundle authResult) {
      // The token is stored before the null check, so a null result also clears
      // session.accessToken.
      String token = authResult.getString("com.amazon.identity.auth.device.authorization.token");
      ActivityHolder4 session = this.session;
      session.accessToken = token;
      if (token == null) {
         ++session.retryCount;
         // retryCount is not reset in this class, and onError increments it too, so null tokens
         // and errors count toward the same limit of 5.
         if (session.retryCount >= 5) {
            this.listener.onError(new AuthError("Access token is null.", AuthError.ERROR_TYPE.ERROR_INVALID_TOKEN));
            return;
         } else {
            try {
               // The one-second pause blocks the thread that delivered this callback until the
               // retry is posted.
               Thread.sleep(1000L);
            } catch (InterruptedException ignored) {
            }

            // The null-token path posts RetryTask kind 0, while the error path posts kind 1.
            session.runOnMain(new RetryTask(this, 0));
         }
      } else {
         this.listener.onSuccess(authResult);
      }
   }

   @Override
   public final void onError(AuthError ae) {
      if (ae != null) {
         AuthError.ERROR_TYPE.ERROR_IO.equals(ae.getType());
      }

      ActivityHolder4 session = this.session;
      ++session.retryCount;
      if (session.retryCount >= 5) {
         // The original error is passed through unchanged once the limit is reached.
         this.listener.onError(ae);
      } else {
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException ignored) {
         }

         session.runOnMain(new RetryTask(this, 1));
      }
   }
}
