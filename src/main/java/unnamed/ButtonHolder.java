package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home card of the band button actions: a SupportHolder whose tap opens the button screen (menu
 * action 15).
 */
public class ButtonHolder extends SupportHolder {

    public ButtonHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback, 15);
    }
}
