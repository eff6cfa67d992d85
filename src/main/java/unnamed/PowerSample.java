/*
 * Protobuf-lite message holding three int power readings: average (field 1), maximum (2) and
 * minimum (3). The protobuf runtime drives it through dynamicMethod, which by MethodToInvoke
 * ordinal returns the memoized-initialized flag, the field table, new instances and builders, the
 * shared default instance or a parser built once on demand.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PowerSample extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int AVERAGEPOWER_FIELD_NUMBER = 1;
    private static final PowerSample DEFAULT_INSTANCE;
    public static final int MAXIMUMPOWER_FIELD_NUMBER = 2;
    public static final int MINIMUMPOWER_FIELD_NUMBER = 3;
    private static volatile Parser<PowerSample> PARSER;
    private int averagePower_;
    /**
     * Bit flags the runtime reads along with the fields; listed first in the message info.
     */
    private int bitField0_;
    private int maximumPower_;
    private int minimumPower_;

    static {
        // Registering the default instance at class load lets the runtime look it up by class
        // before parsing.
        PowerSample powerSample = new PowerSample();
        DEFAULT_INSTANCE = powerSample;
        GeneratedMessageLite.registerDefaultInstance(PowerSample.class, powerSample);
    }

    public static PowerSample getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                // The message is always reported as initialized.
                return (byte) 1;
            case 1:
                // Nothing is memoized, so the set request returns null.
                return null;
            case 2:
                // The runtime reaches the private fields through these names.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "averagePower_", "maximumPower_", "minimumPower_"});
            case 3:
                return new PowerSample();
            case 4:
                return new LiteMessageBuilder2(getDefaultInstance());
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the re-read inside the lock keeps two threads from each installing one.
                Parser<PowerSample> parser = PARSER;
                if (parser == null) {
                    synchronized (PowerSample.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Other ordinals throw UnsupportedOperationException, so the return is never
                // reached.
                ThrowHelper.throwUnsupported();
                return null;
        }
    }
}
