package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

/** Reflection helpers that take class and method names as bytes, and a warning log line. */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /** The class whose name the bytes spell. */
    public static Class loadClass(byte[] name) throws ClassNotFoundException {
        return Class.forName(new String(name));
    }

    /** The method of the class whose name the bytes spell, with the given parameter types. */
    public static Method findMethod(byte[] name, Class owner, Class<?>[] parameterTypes) throws NoSuchMethodException {
        return owner.getDeclaredMethod(new String(name), parameterTypes);
    }

    /** Logs a warning under the tag: the message followed by its two details. */
    public static void report(String tag, String message, String detail, String extra) {
        Log.w(tag, message + detail + extra);
    }
}
