/*
 * Activity result contract for requesting several runtime permissions at once: the input is a
 * String array of permission names, and the output maps each name to whether it was granted.
 * createIntent packs the names into the platform request-permissions intent. parseResult pairs the
 * returned names with their grant results. getSynchronousResult answers without launching anything
 * when the request is empty or every permission is already held.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RequestMultiplePermissionsContract extends ResultContract {

    public static final Companion Companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, Object o) {
        String[] strArray = (String[]) o;
        // getClass() serves as a null check on the input array.
        strArray.getClass();
        Companion.getClass();

        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArray);
        intent.getClass();
        return intent;
    }

    @Override
    public Object parseResult(int i, Intent intent) {
        // -1 is Activity.RESULT_OK; any other code, a null intent, or a missing names or results
        // array yields the empty map.
        if (i == -1 && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");

            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra == null || stringArrayExtra == null) {
                return EmptyResultMap.INSTANCE;
            }

            ArrayList arrayList = new ArrayList(intArrayExtra.length);
            for (int value : intArrayExtra) {
                // 0 is PackageManager.PERMISSION_GRANTED, so names [A, B] with results [0, -1]
                // become {A=true, B=false}.
                arrayList.add(Boolean.valueOf(value == 0));
            }

            List zipped = ListOps.zip(ArrayOps.asList(stringArrayExtra), arrayList);

            return PropertyMapUtils.toMap(zipped);
        }

        return EmptyResultMap.INSTANCE;
    }

    @Override
    public ResultContract.SyncResult getSynchronousResult(Context context, Object o) {
        String[] strArray = (String[]) o;
        strArray.getClass();

        // An empty request resolves at once with an empty map.
        if (strArray.length == 0) {
            return new ResultContract.SyncResult(EmptyResultMap.INSTANCE);
        }

        for (String str : strArray) {
            // One permission that is not yet granted makes the method return null, meaning no
            // synchronous result is available.
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                return null;
            }
        }

        // Capacity comes from CollectionSizing.mapCapacity with a floor of 16; the LinkedHashMap
        // keeps the names in request order, each mapped to true, and a repeated name ends up as
        // one entry.
        int mapCapacity = CollectionSizing.mapCapacity(strArray.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }

        Map map = new LinkedHashMap(mapCapacity);

        for (String str : strArray) {
            Boolean bool = Boolean.TRUE;
            UnderlyingProperty pair = new UnderlyingProperty(str, bool);

            map.put(pair.key, pair.value);
        }

        return new ResultContract.SyncResult(map);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
