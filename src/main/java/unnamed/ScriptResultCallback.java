package unnamed;

import android.webkit.ValueCallback;

/**
 * Result of a page script that the app's web browser runs for its effect on the page (kind 0 on
 * every page of the main host, kind 1 on its extra pages); the value it returns is not used.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final int kind;

    public ScriptResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
    }
}
