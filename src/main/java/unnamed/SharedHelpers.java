/*
 * Collects static helpers that do not depend on each other: an upload request broadcast behind a
 * progress dialog, argument checks that pass failures to a reporter or logger, quiet closing of
 * streams and cursors, Parcel header writing, single-column content queries, and small coroutine,
 * path and range utilities. The abstract getExtras is the only instance member. The Parcel helpers
 * work as a pair: writeHeaderPlaceholder returns the payload start, which finishSizedHeader later
 * uses to fill in the length.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Deferred;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import androidx.appcompat.app.AppCompatActivity;

import com.mc.miband1.R;
import com.mc.miband1.model2.SleepIntervalData;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.Unit;

public abstract class SharedHelpers {
    public abstract Bundle getExtras();

    /**
     * Shows an indeterminate horizontal progress dialog, then broadcasts a request carrying id
     * with a 90000 timeout. The dialog and onFinished go to UploadReplyCallback, which handles the
     * reply.
     */
    public static void uploadWorkoutTemplate(AppCompatActivity activity, long id, Runnable onFinished) {
        String title = activity.getString(R.string.workout_tpl_title);
        String message = activity.getString(R.string.uploading);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();

        Intent intent = CommonHelper.createIntent("6fefc17f-25c0-4e06-a2da-415f39a40644");
        intent.putExtra("38d70259-956d-4655-a662-1c1245e9af55", id);
        CommonHelper.sendBroadcastWithTimeout(activity.getApplicationContext(), intent, "725e8f8f-1146-4f8c-a5fa-ce018d8023bc",
                new UploadReplyCallback(activity, dialog, onFinished), 90000);
    }

    public static void checkNotNull(Object value) {
        checkNotNullWithMessage(value, "Argument must not be null");
    }

    public static void checkNotNullObject(Object value) {
        if (value == null) {
            ErrorReporter.report("Object must not be null");
        }
    }

    /**
     * Sends failures to AppLogger.error, while the other checks use ErrorReporter.
     */
    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            AppLogger.error(message);
        }
    }

    /**
     * Treats both null and zero-length strings as empty.
     */
    public static void checkNotEmpty(String value) {
        if (value != null && value.length() != 0) {
            return;
        }

        ErrorReporter.report("String must not be empty");
    }

    /**
     * Unlike checkNotEmpty, value must be non-null, because length() is called on it directly.
     */
    public static void checkNotEmptyWithMessage(String value, String message) {
        if (value.length() == 0) {
            ErrorReporter.report(message);
        }
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            ErrorReporter.report("Must be true");
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            ErrorReporter.report(message);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RuntimeExceptions from closing reach the caller; only checked exceptions are swallowed.
     */
    public static void closeCursorQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                ListUtils.closeCursor(cursor);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isNotTrailByte(byte b) {
        // Bytes are signed, so continuation bytes 0x80 to 0xBF are -128 to -65, and any b above
        // -65 is ASCII or a lead byte.
        return b > -65;  // not a UTF-8 continuation byte
    }

    /**
     * Writes id with 0xFFFF in the high half, meaning the length follows in the next int, then a
     * zero length slot. Returns the position just after that slot for finishSizedHeader.
     */
    public static int writeHeaderPlaceholder(int id, Parcel parcel) {
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);

        return parcel.dataPosition();
    }

    /**
     * Goes back 4 bytes to the zero length slot, writes the payload length measured from start,
     * then restores the position. For example, start 8 and current position 20 writes 12 at offset
     * 4.
     */
    public static void finishSizedHeader(int start, Parcel parcel) {
        int i1 = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(i1 - start);
        parcel.setDataPosition(i1);
    }

    /**
     * Sizes below 65535 are packed into the high 16 bits of one int with id in the low bits, so id
     * 3 with size 8 gives 0x00080003. Larger sizes use the 0xFFFF marker plus a separate size int.
     */
    public static void writeSizedHeader(Parcel parcel, int id, int size) {
        if (size >= 65535) {
            parcel.writeInt(id | 0xffff0000);
            parcel.writeInt(size);
        } else {
            id |= size << 16;
            parcel.writeInt(id);
        }
    }

    /**
     * Reads the first row's column as a long. Returns defaultValue when there is no row, the value
     * is SQL NULL, or any exception occurs, such as on a null cursor; the cursor is closed on
     * every path.
     */
    public static long queryLongColumn(Context context, Uri uri, String column, long defaultValue) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = null;
        String[] strings = {column};

        try {
            query = contentResolver.query(uri, strings, null, null, null);
            if (query.moveToFirst() && !query.isNull(0)) {
                long result = query.getLong(0);

                return result;
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            closeCursorQuietly(query);
        }

        return defaultValue;
    }

    /**
     * Same pattern as queryLongColumn, but gives null for no row, a NULL value or an exception.
     */
    public static String queryStringColumn(Context context, Uri uri, String column) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = null;
        String[] strings = {column};

        try {
            query = contentResolver.query(uri, strings, null, null, null);
            if (query.moveToFirst() && !query.isNull(0)) {
                String result = query.getString(0);

                return result;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            closeCursorQuietly(query);
        }

        return null;
    }

    /**
     * Only GET and HEAD count as having no body; every other method string, unknown ones included,
     * returns true.
     */
    public static boolean isMethodWithBody(String method) {
        switch (method) {
            case "GET":
            case "HEAD":
                return false;
        }
        return true;
    }

    /**
     * Clears indices from from (inclusive) to to (exclusive); nothing happens when from >= to.
     */
    public static final void fillNulls(Object[] objectArr, int from, int to) {
        while (from < to) {
            objectArr[from] = null;
            from++;
        }
    }

    public static final CoroutineDispatcher getDispatcherOrDefault(CoroutineContext context) {
        // Reads the element stored under the ContinuationInterceptor key. An interceptor that is
        // not a CoroutineDispatcher is treated as absent.
        Object element = context.get(ContinuationInterceptor.Key);
        CoroutineDispatcher coroutineDispatcher = element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;

        // Falls back to Dispatchers.Default when the context has no dispatcher under the key.
        return coroutineDispatcher != null ? coroutineDispatcher : Dispatchers.getDefault();
    }

    /**
     * Builds a path string starting at "$". Kinds 1 and 2 append an index in brackets, kinds 3 to
     * 5 append a dot and the name when present, and other kinds add nothing. For example, kinds
     * {3,1}, names {"a",null} and indices {0,2} give $.a[2].
     */
    public static String buildPathString(int depth, int[] intArray, String[] stringArray, int[] intArray1) {
        StringBuilder stringBuilder = new StringBuilder("$");

        for (int i = 0; i < depth; ++i) {
            switch (intArray[i]) {
                case 1:
                case 2:
                    stringBuilder.append('[');
                    stringBuilder.append(intArray1[i]);
                    stringBuilder.append(']');
                    break;
                case 3:
                case 4:
                case 5:
                    stringBuilder.append('.');
                    if (stringArray[i] != null) {
                        stringBuilder.append(stringArray[i]);
                    }
            }
        }

        return stringBuilder.toString();
    }

    public static final float checkPointValue(float value) {
        Float boxedFloat = value;
        float f1 = boxedFloat.floatValue();

        // Accepts -1000 to 1000 inclusive. NaN fails both comparisons, so it is rejected too and
        // passed with the message to ThrowHelper.
        if (!(f1 >= -1000.0F) || !(f1 <= 1000.0F)) {
            boxedFloat = null;
        }

        if (boxedFloat != null) {
            return boxedFloat.floatValue();
        }

        ThrowHelper.throwIllegalArgumentWith(value, "Point value should be between -1000.0 and 1000.0. Was ");
        return 0.0F;
    }
}
