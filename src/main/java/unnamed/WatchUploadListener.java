/*
 * Callback that ignores most events: it shows one of two toast strings chosen by the boolean in
 * onToggle, and in onMessage it posts a follow-up task to the service's main handler.
 */
package unnamed;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model2.Weight;

public final class WatchUploadListener
    implements SupportConfig, ResultCallback4 {
  public final BaseService service;

  public WatchUploadListener(BaseService service) {
    this.service = service;
  }

  @Override
  public void onWeight(Weight weight) {}

  @Override
  public void onStatus(String str) {}

  @Override
  public void onStart() {}

  @Override
  public void onToggle(boolean ok) {
    int text = ok ? R.string.watch_upload_gpx_complete
        : R.string.watch_upload_gpx_failed;
    service.showToast(text);
  }

  @Override
  public void onStop() {}

  @Override
  public void onPayload(String str, byte[] bArr, String str2) {}

  @Override
  public void onWeightResult(Weight weight) {}

  @Override
  public void onMessage(String str) {
    // Posted rather than run here, so the task runs later on the handler's thread, not on the
    // thread that delivered the message.
    service.mainHandler.post(new DelayedTask5(this, 4));
  }

  @Override
  public void onCode(int code) {}

  @Override
  public void onWeightUpdate(Weight weight) {}
}
