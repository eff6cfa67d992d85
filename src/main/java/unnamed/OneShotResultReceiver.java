/*
 * Receiver for one reply broadcast. On an intent that has the expected action and is not flagged
 * by CommonHelper.isExternalIntent, it stores the intent's "data" bundle, unregisters itself,
 * records the result through ContentProviderDB.storeResult and releases the latch. The one-element
 * arrays let the creator supply the registered receiver after construction and read the bundle
 * back.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;

import java.util.concurrent.CountDownLatch;

public final class OneShotResultReceiver extends BroadcastReceiver {
  public final String action;
  public final Bundle[] resultHolder;
  public final Context context;
  public final BroadcastReceiver[] receiverHolder;
  public final String tag;
  public final Bundle extras;
  public final CountDownLatch latch;

  public OneShotResultReceiver(String action, Bundle[] resultHolder,
      Context context, BroadcastReceiver[] receiverHolder,
      String tag, Bundle extras, CountDownLatch latch) {
    this.action = action;
    this.resultHolder = resultHolder;
    this.context = context;
    this.receiverHolder = receiverHolder;
    this.tag = tag;
    this.extras = extras;
    this.latch = latch;
  }

  @Override
  public final void onReceive(Context ctx, Intent intent) {
    // Any other intent is ignored and the latch stays closed.
    if (intent != null && action.equals(intent.getAction())
        && !CommonHelper.isExternalIntent(intent)) {
      // Written before countDown, so a thread returning from await on this latch sees the bundle.
      resultHolder[0] = intent.getBundleExtra("data");
      BroadcastReceiver receiver = receiverHolder[0];
      try {
        // A failed unregister is ignored, so the result is still stored and the latch is still
        // released.
        context.unregisterReceiver(receiver);
      } catch (Exception e) {
        // 接收器可能已被注销，忽略
      }
      ContentProviderDB.storeResult(extras, tag);
      try {
        latch.countDown();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}
