package unnamed;

import kotlin.ResultKt;

/**
 * Small runtime helpers for code resumed from a continuation.
 */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /** Throws the failure a resumed continuation result holds; a success returns normally. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Logs throwable when there is too little memory to describe the request. */
    public static void logError(BaseServerEnvironment.ServerLog log, Throwable throwable) {
        log.error(String.valueOf(throwable), throwable);
    }
}
