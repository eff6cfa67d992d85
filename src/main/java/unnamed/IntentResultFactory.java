package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;

public final class IntentResultFactory extends ResultContract {

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    static {
        new Companion(null);
    }

    @Override // unnamed.ResultContract
    public final Intent toIntent(Context context, Object obj) {
        Intent intent = (Intent) obj;
        intent.getClass();
        return intent;
    }

    @Override // unnamed.ResultContract
    public final Object toResult(int i, Intent intent) {
        return new ActivityResultValue(i, intent);
    }
}
