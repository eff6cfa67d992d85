/*
 * Reads the integer system property kotlinx.serialization.json.pool.size once at class
 * initialization into poolSize. A missing property, a null parse, or any Throwable while reading
 * or parsing leaves the default 2097152.
 */
package unnamed;

public abstract class JsonPoolConfig {
    public static final int poolSize;

    static {
        Integer num;
        Object obj;

        try {
            int poolCheck = JsonDefaults.poolCheck;
            String str = System.getProperty("kotlinx.serialization.json.pool.size");
            obj = str != null ? NumberParsing.parseIntOrNull(str) : null;
        } catch (Throwable th2) {
            int poolCheck2 = JsonDefaults.poolCheck;
            obj = new FailedResult(th2);
        }

        num = (Integer) (obj instanceof FailedResult ? null : obj);

        poolSize = num != null ? num.intValue() : 2097152;
    }
}
