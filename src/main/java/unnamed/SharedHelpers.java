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

/**
 * Abstract holder of static helpers; subclasses only have to supply getExtras.
 */
public abstract class SharedHelpers {
    public abstract Bundle getExtras();

    /**
     * Shows an indeterminate progress dialog, then sends the template id and hands the dialog and
     * onFinished to UploadReplyCallback for the reply.
     */
    public static void uploadWorkoutTemplate(AppCompatActivity activity, long id, Runnable onFinished) {
        String title = activity.getString(R.string.workout_tpl_title);
        String message = activity.getString(R.string.uploading);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setProgressStyle(1);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();

        Intent intent = CommonHelper.createIntent("6fefc17f-25c0-4e06-a2da-415f39a40644");
        intent.putExtra("38d70259-956d-4655-a662-1c1245e9af55", id);
        CommonHelper.sendBroadcastWithTimeout(activity.getApplicationContext(), intent, "725e8f8f-1146-4f8c-a5fa-ce018d8023bc",
                new UploadReplyCallback(activity, dialog, onFinished), 90000);
    }

    /**
     * Logs through AppLogger and returns normally; none of these check helpers throw on failure.
     */
    public static void checkNotNull(Object value) {
        checkNotNullWithMessage(value, "Argument must not be null");
    }

    public static void checkNotNullObject(Object value) {
        if (value == null) {
            ErrorReporter.report("Object must not be null");
        }
    }

    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            AppLogger.error(message);
        }
    }

    public static void checkNotEmpty(String value) {
        if (value != null && value.length() != 0) {
            return;
        }

        ErrorReporter.report("String must not be empty");
    }

    /**
     * Unlike checkNotEmpty, this one does not accept null: value.length() throws
     * NullPointerException.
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

    /**
     * Only IOException is swallowed; other exceptions from close() still propagate.
     */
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
     * Unchecked exceptions are rethrown; only checked exceptions are dropped.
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

    /**
     * Bytes are signed, so continuation bytes 0x80..0xBF are -128..-65; anything above -65 is not
     * one.
     */
    public static boolean isNotTrailByte(byte b) {
        return b > -65;  // not a UTF-8 continuation byte
    }

    /**
     * Lead byte is expected to be 1110xxxx. Example: E2 82 AC gives 0x2000|0x80|0x2C = 0x20AC.
     */
    public static void decodeUtf8ThreeBytes(byte k, byte k1, byte k2, char[] chars, int offset) throws Utf8DecodeException {
        // check for invalid UTF8.
        if (isNotTrailByte(k1) || (k == -32 && k1 < -96) || (k == -19 && k1 >= -96) || isNotTrailByte(k2)) {
            throw Utf8DecodeException.create();
        }

        chars[offset] = (char) (((k & 15) << 12) | ((k1 & 63) << 6) | (k2 & 63));
    }

    /**
     * Writes two chars, so chars must have room at offset and offset + 1.
     */
    public static void decodeUtf8FourBytes(byte b, byte b0, byte b1, byte b2, char[] chars, int offset) throws Utf8DecodeException {
        // check for invalid UTF8.
        if (isNotTrailByte(b0) || (((b << 28) + 112 + b0) >> 30) != 0 || isNotTrailByte(b1) || isNotTrailByte(b2)) {
            throw Utf8DecodeException.create();
        }

        int i1 = ((b & 7) << 18) | ((b0 & 63) << 12) | ((b1 & 63) << 6) | (b2 & 63);
        // High surrogate: 55232 (0xD7C0) + cp >>> 10. Example U+1F600: 55232 + 125 = 0xD83D, low
        // 56320 + 0x200 = 0xDE00.
        chars[offset] = (char) ((i1 >>> 10) + 55232);
        chars[offset + 1] = (char) ((i1 & 1023) + 56320);
    }

    /**
     * b < -62 rejects leads C0 and C1, which can only form overlong encodings. Example: C3 A9
     * gives 0xC0|0x29 = 0xE9.
     */
    public static void decodeUtf8TwoBytes(byte b, byte b0, char[] chars, int offset) throws Utf8DecodeException {
        // check for invalid utf8
        if (b < -62 || isNotTrailByte(b0)) {
            throw Utf8DecodeException.create();
        }

        chars[offset] = (char) (((b & 31) << 6) | (b0 & 63));
    }

    /**
     * Writes the long-form header with a zero size. The returned payload start must be passed to
     * finishSizedHeader after the payload is written.
     */
    public static int writeHeaderPlaceholder(int id, Parcel parcel) {
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);

        return parcel.dataPosition();
    }

    public static void finishSizedHeader(int start, Parcel parcel) {
        int i1 = parcel.dataPosition();
        // The size slot is the 4 bytes just before start; the position is restored afterwards so
        // writing can continue.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(i1 - start);
        parcel.setDataPosition(i1);
    }

    /**
     * Sizes below 65535 go in the upper 16 bits of one int, e.g. id 5, size 12 gives 0x000C0005.
     * 65535 and above use the 0xffff marker plus a separate size int.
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
     * Returns defaultValue when there is no row, the column is null, or any exception occurs,
     * including a null cursor.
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
     * Same as queryLongColumn, with null as the fallback.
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
     * Case-sensitive: only exactly "GET" and "HEAD" return false. A null method throws
     * NullPointerException from the switch.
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
     * from is inclusive and to is exclusive; nothing is written when from >= to.
     */
    public static final void fillNulls(Object[] objectArr, int from, int to) {
        while (from < to) {
            objectArr[from] = null;
            from++;
        }
    }

    /**
     * The name is trimmed from [start, separator) and the value from (separator, end). An empty
     * name is skipped in both forms, but an empty value is still added.
     */
    public static final void emitTrimmedSegments(SegmentSink sink, String text, int start, int separator, int end) {
        // without a separator the whole trimmed segment is passed on as a name only
        if (separator == -1) {
            int nameStart = trimStartIndex(start, end, text);
            int nameEnd = trimEndIndex(nameStart, end, text);

            if (nameEnd > nameStart) {
                sink.addWithoutValue(StringSlices.slice(text, nameStart, nameEnd, 12), NoValue.INSTANCE);
                return;
            }

            return;
        }
        int nameStart = trimStartIndex(start, separator, text);
        int nameEnd = trimEndIndex(nameStart, separator, text);

        if (nameEnd > nameStart) {
            String name = StringSlices.slice(text, nameStart, nameEnd, 12);
            int valueStart = trimStartIndex(separator + 1, end, text);

            sink.add(name, StringSlices.slice(text, valueStart, trimEndIndex(valueStart, end, text), 8));
        }
    }

    public static final int trimEndIndex(int start, int end, CharSequence text) {
        while (end > start && CharClasses.isWhitespace(text.charAt(end - 1))) {
            --end;
        }

        return end;
    }

    public static final int trimStartIndex(int start, int end, CharSequence text) {
        while (start < end && CharClasses.isWhitespace(text.charAt(start))) {
            ++start;
        }

        return start;
    }

    /**
     * Empty list gives null after logging, and one type is returned unchanged. An ErrorMarker
     * member is returned at once, and an unknown member kind gives null.
     */
    public static final Node intersectTypes(ArrayList types) {
        switch (types.size()) {
            case 0:
                ErrorLog.logError("Expected some types");
                return null;
            case 1:
                return (Node) ListHelpers.first(types);
            default:
                ArrayList arrayList = new ArrayList<>(CollectionUtils2.sizeOrDefault(10, types));
                Iterator iterator = types.iterator();
                boolean isnullable = false;
                boolean isbase = false;

                while (iterator.hasNext()) {
                    Node typeRef2 = (Node) iterator.next();
                    // Once one member passes KeyUtils.isNullable, the result is the error type
                    // below.
                    if (isnullable || KeyUtils.isNullable(typeRef2)) {
                        isnullable = true;
                    }
                    if (typeRef2 instanceof TypeBase) {
                        arrayList.add((TypeBase) typeRef2);
                        continue;
                    }
                    if (typeRef2 instanceof IntersectionMember) {
                        if (typeRef2 instanceof ErrorMarker) {
                            return typeRef2;
                        }

                        arrayList.add(((IntersectionMember) typeRef2).type);
                        isbase = true;
                    } else {
                        AppLogger.logStackTrace();
                        return null;
                    }
                }
                if (isnullable) {
                    String[] names = {types.toString()};
                    return ErrorTypeFactory.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES, names);
                }
                TypeFactory typeFactory = TypeFactory.DEFAULT;
                if (!isbase) {
                    return typeFactory.createIntersection(arrayList);
                }

                // Only reached when some member was an IntersectionMember; the result unions the
                // intersection with one built from unwrapped types.
                ArrayList unwrapped = new ArrayList<>(CollectionUtils2.sizeOrDefault(10, types));
                Iterator iterator1 = types.iterator();

                while (iterator1.hasNext()) {
                    unwrapped.add(ForeignKeyChecker.unwrapType((Node) iterator1.next()));
                }

                return Union.combine(typeFactory.createIntersection(arrayList), typeFactory.createIntersection(unwrapped));
        }
    }

    /**
     * visited must be added to before recursing; a key seen again yields null, which ends cycles.
     */
    public static final ClassicType resolveClassicType(ClassicType type, HashSet visited) {
        TypeSystem typeSystem = TypeSystem.INSTANCE;

        ErrorTypeBase errorType = typeSystem.toKey(type);

        if (visited.add(errorType)) {
            TypeParameter typeParameter = TypeChecks.findTypeParameter(errorType);

            if (typeParameter == null) {
                if (!TypeChecks.isError(errorType)) {
                    return type;
                }

                TypeBase base = null;
                if (type instanceof Node) {
                    base = TypeConversions.toTypeBase((Node) type);
                } else {
                    String intersectionMessage = "ClassicTypeSystemContext couldn't handle: " + type + ", ";

                    Class clazz = type.getClass();

                    ErrorLog.log(ListUtils.joinTypeMessage(ReflectionFactoryHolder.INSTANCE, clazz, new StringBuilder(intersectionMessage)));
                }

                if (base == null) {
                    return null;
                }

                ClassicType resolved = resolveClassicType(base, visited);
                if (resolved == null) {
                    return null;
                }
                if (!TypeChecks.isNullableType(type)) {
                    return resolved;
                }
                if (!TypeChecks.isNullableType(resolved) && (!(resolved instanceof SpecialType) || !TypeChecks.isFlexibleSpecial((SpecialType) resolved))) {
                    return typeSystem.toType(resolved);
                }
                return type;
            } else {
                Node node = null;
                if (typeParameter instanceof TypeParameter) {
                    node = Coroutines.toNode((TypeParameter) typeParameter);
                } else {
                    String intersectionMessage = "ClassicTypeSystemContext couldn't handle: " + typeParameter + ", ";

                    Class clazz = typeParameter.getClass();

                    ErrorLog.log(ListUtils.joinTypeMessage(ReflectionFactoryHolder.INSTANCE, clazz, new StringBuilder(intersectionMessage)));
                }

                ClassicType resolved = resolveClassicType(node, visited);

                if (resolved == null) {
                    return null;
                }

                boolean isNullable = TypeChecks.isError(typeSystem.toKey(node)) || (node instanceof SpecialType && TypeChecks.isFlexibleSpecial((SpecialType) node));

                if (resolved instanceof SpecialType && TypeChecks.isFlexibleSpecial((SpecialType) resolved) && TypeChecks.isNullableType(type) && isNullable) {
                    return typeSystem.toType(node);
                }

                if (TypeChecks.isNullableType(resolved) || !(type instanceof SpecialType) || !TypeChecks.isCapturedType((SpecialType) type)) {
                    return resolved;
                } else {
                    return typeSystem.toType(resolved);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Mapping depends on declaration order: ordinal 0→3, 1→1, 2→2, anything else→0 with a logged
     * stack trace.
     */
    public static final int mapEnumOrdinal(EnumLike value) {
        switch (value.ordinal()) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                AppLogger.logStackTrace();
                return 0;
        }
    }

    public static final Object callSuspendWithUnit(RequestHandler handler, String key, ContinuationImpl continuation) {
        Object invokeResult = handler.handle(key, new ArityFunction(22), continuation);
        // The suspension marker is passed through; any other result is replaced by Unit.
        return (invokeResult == CoroutineSingletons.COROUTINE_SUSPENDED) ? invokeResult : Unit.INSTANCE;
    }

    public static Collection collectDefault(TrackRepository repository, Query query, int mask) {
        Query defaultQuery = Query.DEFAULT;

        // Only bit 0 of mask is read; when set, the given query is replaced by Query.DEFAULT.
        if ((mask & 1) != 0) {
            query = defaultQuery;
        }

        LiveFilter filters = TrackRepository.defaultFactory;

        filters.getClass();
        return repository.queryBy(query, Defaults5.ALWAYS);
    }

    public static final CoroutineDispatcher getDispatcherOrDefault(CoroutineContext context) {
        Object element = context.get(ContinuationInterceptor.Key);
        CoroutineDispatcher coroutineDispatcher = element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;

        // Falls back to Dispatchers.Default when the context has no dispatcher under the key.
        return coroutineDispatcher != null ? coroutineDispatcher : Dispatchers.getDefault();
    }

    /**
     * All arrays need at least depth entries. Kinds 1–2 add "[index]", 3–5 add ".name", others add
     * nothing. Example: kinds {3,1}, names {"a",null}, indexes {0,4} gives "$.a[4]".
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

        // Written as negated comparisons so NaN also fails the range check.
        if (!(f1 >= -1000.0F) || !(f1 <= 1000.0F)) {
            boxedFloat = null;
        }

        if (boxedFloat != null) {
            return boxedFloat.floatValue();
        }

        ThrowHelper.throwIllegalArgumentWith(value, "Point value should be between -1000.0 and 1000.0. Was ");
        return 0.0F;
    }

    public static final DeferredHandle launchDeferredTask(CoroutineScope scope, CoroutineContext context, boolean flag, Function2 block) {
        ReadOpHolder readOpHolder = new ReadOpHolder(flag, null, 0, 6, null);
        Deferred deferredResult = CoroutineBuilders.async(scope, context, null, new DeferredBlock(readOpHolder, block, null, 2), 2);

        // The handler shares readOpHolder with the returned handle.
        deferredResult.onCompletion(new CompletionHandler(readOpHolder, 2));
        return new DeferredHandle(deferredResult, readOpHolder);
    }

    /**
     * A slot holding self prints as "(this Collection)" instead of recursing. length 0 gives "[]".
     */
    public static final String collectionToString(Object[] objectArray, int offset, int length, SelfReference self) {
        StringBuilder stringBuilder = new StringBuilder(length * 3 + 2);
        stringBuilder.append("[");

        for (int i = 0; i < length; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }

            Object nextObj = objectArray[offset + i];

            if (nextObj == self) {
                stringBuilder.append("(this Collection)");
            } else {
                stringBuilder.append(nextObj);
            }
        }

        return stringBuilder.append("]").toString();
    }

    public static final String getClassFqName(FunctionDescriptor descriptor, String suffix) {
        String defaultName2;
        String prefix = ClassMappings.PREFIX;

        ClassifierDescriptor classifier = TypeUtils.classifierOf(descriptor).getClassifier();
        classifier.getClass();

        ClassId classId = ClassMappings.toClassId(classifier);

        // Falls back to the descriptor's default name when no ClassId is found.
        if (classId != null) {
            defaultName2 = ClassIdConverter.convert(classId).asString();
        } else {
            defaultName2 = FileUtils.getDefaultName(descriptor, RenderScope.DEFAULT);
        }

        return ListUtils.join('.', defaultName2, suffix);
    }

    public static void writeRemaining(ChunkWriter writer, ByteChunk chunk) {
        int remaining = chunk.buffer.remaining();
        writer.write(remaining, chunk);
    }

    /**
     * Overlap tests are strict, so an interval ending exactly at newStart is removed, not kept.
     * Empty input or newStart >= newEnd returns no changes.
     */
    public static SleepIntervalChanges adjustSleepIntervals(long oldStart, long oldEnd, long newStart, long newEnd, ArrayList intervals) {
        SleepIntervalChanges changes = new SleepIntervalChanges();
        if (intervals.isEmpty() || newStart >= newEnd) {
            return changes;
        }

        ArrayList removed = changes.removed;
        ArrayList added = changes.added;
        long maxEnd = Long.MIN_VALUE;
        long minStart = Long.MAX_VALUE;
        Iterator iterator = intervals.iterator();

        while (iterator.hasNext()) {
            SleepIntervalData data = (SleepIntervalData) iterator.next();
            if (data.getEndDateTime() > newStart && data.getStartDateTime() < newEnd) {
                long start = Math.max(data.getStartDateTime(), newStart);
                long end = Math.min(data.getEndDateTime(), newEnd);
                minStart = Math.min(minStart, start);
                maxEnd = Math.max(maxEnd, end);

                // intervals reaching outside the new range are replaced by a clipped copy
                if (start != data.getStartDateTime() || end != data.getEndDateTime()) {
                    SleepIntervalData clipped = new SleepIntervalData(start, end, data.getType());
                    // The clipped copy does not keep the heart rate average.
                    clipped.setHeartRateAvg(0);
                    removed.add(data);
                    added.add(clipped);
                }
            } else {
                removed.add(data);
            }
        }

        // uncovered parts of the new range are filled with type 4 intervals
        if (minStart == Long.MAX_VALUE) {
            added.add(new SleepIntervalData(newStart, newEnd, 4));
            return changes;
        }
        // Only the edges where the range grew past the old one are filled; gaps between kept
        // intervals are not. Example: old 100–200, new 50–200, one interval 100–200 gives 50–100
        // as type 4.
        if (newStart < oldStart && newStart < minStart) {
            added.add(new SleepIntervalData(newStart, minStart, 4));
        }
        if (newEnd > oldEnd && newEnd > maxEnd) {
            added.add(new SleepIntervalData(maxEnd, newEnd, 4));
        }
        return changes;
    }
}
