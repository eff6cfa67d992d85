/*
 * Supplier whose invoke result is chosen by kind. Kind 0 gives a random int, and kinds 1 to 3 look
 * up hidden platform members by reflection. Kinds 4 to 10 return fixed singletons or constants,
 * and kind 11 and any other value return value wrappers. The reflective kinds return null or
 * NoAccess instead of throwing when a lookup fails.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Unit;

public final class ReflectiveSupplier implements Function0 {
    public final int kind;

    public ReflectiveSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int n = 65536;
                // The sum stays between 65536 and Integer.MAX_VALUE: the largest draw, 2147418111,
                // plus 65536 is exactly 2147483647, so it cannot overflow.
                n += RandomHolder.impl.random().nextInt(2147418112);
                return n;
            case 1:
                Method method = null;
                try {
                    // Any failure, including a missing method or refused access, is swallowed and
                    // null is returned.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    // Access is forced so that the non-public method can be invoked later.
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable th) {
                }
                return method;
            case 2:
                Method transactionMethod = null;
                try {
                    // This depends on the getThreadSession lookup held by threadSessionMethod. If
                    // that is null, or its return type has no beginTransaction(int,
                    // SQLiteTransactionListener, int, CancellationSignal), the result is null.
                    Method threadSession = (Method) DatabaseReflection.threadSessionMethod.getValue();
                    if (threadSession != null) {
                        Class returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            transactionMethod = returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable th2) {
                }
                return transactionMethod;
            case 3:
                ServedViewFields.Access access;
                try {
                    // Only a missing field falls back to NoAccess. Any other exception raised by
                    // these lookups leaves invoke.
                    Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    // The fields are passed in the order mH, mServedView, mNextServedView, which
                    // differs from the order they are looked up.
                    access = new ServedViewFields.ReflectiveAccess(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException e) {
                    access = NoAccess.INSTANCE;
                }
                return access;
            case 4:
                return DefaultCodec.INSTANCE;
            case 5:
                return DefaultFormat.INSTANCE;
            case 6:
                return DefaultRegistry.INSTANCE;
            case 7:
                return DefaultFactory.INSTANCE;
            case 8:
                return DefaultConfig.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Boolean.TRUE;
            case 11:
                return new ValueWrapper(StandardValues.INSTANCE);
            // Every kind outside 0 to 11, including negative values, gets the alternate values
            // wrapper.
            default:
                return new ValueWrapper(AlternateValues.INSTANCE);
        }
    }
}
