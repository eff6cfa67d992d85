package unnamed;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.weather.WeatherHelper;
import com.mc.miband1.ui.helper.iconsgallery.IconsGalleryActivity;

/**
 * Work handed to the main thread or delayed on it; the kind given at construction picks it and
 * target is the object it works on.
 */
public final class DelayedTask5 implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask5(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // The external device did not finish within its time limit.
                ((BaseService) target).stopExternalDevice();
                return;
            case 4:
                // The external device sent its result: its session is over.
                ((WatchUploadListener) target).service.stopExternalDevice();
                return;
            case 13:
                ((MultiHandler) target).showProgress();
                return;
            case 17: {
                // Kind 10's image search failed: it is sent again with the search field's text.
                IconsGalleryActivity activity = (IconsGalleryActivity) ((ActivityCallbackHandler) target).target;
                activity.searchIcons(((EditText) activity.findViewById(R.id.editTextSearch)).getText().toString());
                return;
            }
            case 18:
                // The intent has been handled: the service stops once its work is done.
                ((SyncService) target).stopSelf();
                return;
            case 19:
                // An error of the worker thread is raised again on the main thread.
                throw (RuntimeException) target;
            case 20:
                ((Activity) target).finish();
                return;
            case 24:
                ((AlertDialog.Builder) target).show();
                return;
            case 28: {
                // The band stayed idle after asking with a new location: the weather is updated.
                HttpProxyHandler proxy = (HttpProxyHandler) target;
                synchronized (proxy.lock) {
                    if (!proxy.pendingUpdate || proxy.activeRequests.get() > 0) {
                        return;
                    }
                    proxy.pendingUpdate = false;
                }
                WeatherHelper.getInstance().updatedWeatherInfoAsync(proxy.bleManager.context);
                return;
            }
            default:
                return;
        }
    }
}
