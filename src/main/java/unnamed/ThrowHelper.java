/*
 * Static helpers that append their arguments to a message prefix and throw, plus two casts to
 * platform types. Every throw helper is declared void yet never returns normally. The class also
 * serves as a Firebase ComponentFactory whose create always throws, and as a datatransport
 * Transformer that serializes a MessageLite to bytes.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.location.GnssStatus;

import com.google.android.datatransport.Transformer;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.protobuf.MessageLite;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;

public final class ThrowHelper implements ComponentFactory, Transformer {
    /**
     * Plain casts: an object of another type throws ClassCastException, and null passes through.
     */
    public static final ApplicationExitInfo asApplicationExitInfo(Object obj) {
        return (ApplicationExitInfo) obj;
    }

    public static final GnssStatus asGnssStatus(Object obj) {
        return (GnssStatus) obj;
    }

    public static final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * The message is str, i, obj, i2 in that order: (3, 7, "..", "range ") gives "range 3..7".
     */
    public static final void throwFormattedIllegalArgument(int i, int i2, Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(obj);
        sb.append(i2);
        throw new IllegalArgumentException(sb.toString());
    }

    public static final void throwIllegalState(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Appends to the caller's own builder, not a copy.
     */
    public static final void throwIndexOutOfBounds(int i, StringBuilder sb) {
        sb.append(i);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static final void throwRuntime(Object obj) {
        // A null obj throws NullPointerException from toString instead of the RuntimeException.
        throw new RuntimeException(obj.toString());
    }

    public static final void throwIllegalArgumentWith(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static final void throwUnsupportedFormatted(Object obj, String str, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        throw new UnsupportedOperationException(sb.toString());
    }

    // Throws the checked exception without declaring it
    public static final void throwIOException(String str) {
        // The IOException goes through sneakyThrow, which rethrows that same object; the outer
        // throw is never reached.
        try {
            throw new IOException(str);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final void throwIllegalArgumentList(String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalArgumentException(sb.toString());
    }

    public static final void throwIllegalArgumentQuad(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * These two append to the caller's builder before throwing.
     */
    public static final void throwIllegalStateAppended(StringBuilder sb, Object obj) {
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static final void throwIllegalStateAppendedPair(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Wrapping keeps the cause and its stack trace attached.
     */
    public static final void throwRuntimeWrapping(Throwable th) {
        throw new RuntimeException(th);
    }

    public static final void throwIllegalArgumentIndexed(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }

    public static final void throwFormatException(Object obj, String str) {
        throw new NumberFormatException(new StringBuilder(str).append(obj).toString());
    }

    /**
     * Builds str + obj + " at path " + obj2, so ("Unexpected ", "x", "$.a") gives "Unexpected x at
     * path $.a".
     */
    public static final void throwExceptionAtPath(Object obj, String str, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(" at path ");
        sb.append(obj2);
        throw new JsonInputException(sb.toString());
    }

    public static final void throwUnsupportedMessage(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static final void throwIllegalStateWrapping(Throwable th) {
        throw new IllegalStateException(th);
    }

    /**
     * Each call throws UnsupportedOperationException carrying the registrar's class name; no
     * component is ever built.
     */
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // The sessions registrar builds its components with its own private factories; this copy is registered nowhere.
        throw new UnsupportedOperationException(FirebaseSessionsRegistrar.class.getName());
    }

    /**
     * Serializes a MessageLite to its wire bytes; any other type throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return ((MessageLite) obj).toByteArray();
    }

    /**
     * The cast to T is erased at run time, so the original throwable propagates unchanged while
     * callers see only RuntimeException in the signature.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
