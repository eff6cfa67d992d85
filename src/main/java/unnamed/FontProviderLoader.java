/*
 * Loader configuration that wraps a FontRequestLoader for a font request. It uses either the
 * caller's callback or a single shared default LoaderCallback instance that declares no members.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontProviderLoader extends LoaderConfig {
    public static final LoaderCallback DEFAULT_CALLBACK = new LoaderCallback();

    public FontProviderLoader(Context context, FontRequest request) {
        super(new FontRequestLoader(context, request, DEFAULT_CALLBACK));
    }

    public FontProviderLoader(Context context, FontRequest request, LoaderCallback callback) {
        super(new FontRequestLoader(context, request, callback));
    }

    public static class LoaderCallback {
    }
}
