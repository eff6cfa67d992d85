package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the view intent that opens a page in a custom tab (the session extra marks it as a custom tab
 * request; a browser without custom tab support opens it as a plain view intent).
 */
public final class CustomTabsIntentBuilder {
    public final Intent intent = new Intent(Intent.ACTION_VIEW);

    public CustomTabsIntentBuilder() {
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        this.intent.putExtras(extras);
    }

    public CustomTabsIntentBuilder build() {
        return this;
    }

    public void launchUrl(Context context, Uri uri) {
        this.intent.setData(uri);
        context.startActivity(this.intent);
    }
}
