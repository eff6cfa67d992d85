package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Runs the deferred task chosen by switching_field; receiver and argument are cast to
 * whatever types the chosen case needs. A wrong pairing fails with ClassCastException at call
 * time.
 */
public final class TaskDispatcher extends ArityLambda implements Function0 {
    public final int switching_field;
    public final Object receiver;
    public final Object argument;

    public TaskDispatcher(int n, Object object, Object object2) {
        super(0);
        this.switching_field = n;
        this.receiver = object;
        this.argument = object2;
    }

    /**
     * Only case 23 is built: the other cases were copies of library lambdas (kotlin-reflect, ktor,
     * DataStore, analytics) that nothing in the app creates, and they were dropped. Any other value
     * fails.
     */
    @Override
    public final Object invoke() {
        try {
            int n = this.switching_field;
            switch (n) {
                case 23:
                    {
                        Field field = (Field) this.receiver;
                        // Makes a non-public field readable. The argument is the instance read
                        // from; standard reflection accepts null for a static field.
                        field.setAccessible(true);
                        return field.get(this.argument);
                    }
                default:
                    throw new UnsupportedOperationException("Task " + n + " is not in this build");
            }
        } catch (Throwable thrown) {
            // Sends every throwable through rethrow, so checked exceptions such as IOException
            // from the file read or IllegalAccessException from the field read leave get()
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from file and reflection access unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
