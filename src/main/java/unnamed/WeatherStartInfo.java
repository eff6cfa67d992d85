/*
 * Protobuf-lite message with six int fields describing starting weather: type (1), temperature
 * (2), wind speed (3), wind level (4), wind direction (5) and humidity (6). The protobuf runtime
 * calls dynamicMethod with a MethodToInvoke and gets back, by ordinal, the memoized-initialized
 * flag, the field table, new instances and builders, the shared default instance or a parser built
 * once on demand.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class WeatherStartInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final WeatherStartInfo DEFAULT_INSTANCE;
    private static volatile Parser<WeatherStartInfo> PARSER = null;
    public static final int STARTHUMIDITY_FIELD_NUMBER = 6;
    public static final int STARTTEMPERATURE_FIELD_NUMBER = 2;
    public static final int STARTWEATHERTYPE_FIELD_NUMBER = 1;
    public static final int STARTWINDDIRECTION_FIELD_NUMBER = 5;
    public static final int STARTWINDLEVEL_FIELD_NUMBER = 4;
    public static final int STARTWINDSPEED_FIELD_NUMBER = 3;
    /**
     * Bit flags the runtime reads along with the fields; listed first in the message info.
     */
    private int bitField0_;
    private int startHumidity_;
    private int startTemperature_;
    private int startWeatherType_;
    private int startWindDirection_;
    private int startWindLevel_;
    private int startWindSpeed_;

    static {
        // Registered at class load so the runtime can find the default instance by class.
        WeatherStartInfo weatherStartInfo = new WeatherStartInfo();
        DEFAULT_INSTANCE = weatherStartInfo;
        GeneratedMessageLite.registerDefaultInstance(WeatherStartInfo.class, weatherStartInfo);
    }

    public static WeatherStartInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                // The message is always reported as initialized.
                return (byte) 1;
            case 1:
                // Nothing is memoized, so the set request returns null.
                return null;
            case 2:
                // Names follow field-number order 1 to 6, not declaration order; the runtime
                // reaches the private fields through them.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "startWeatherType_", "startTemperature_", "startWindSpeed_", "startWindLevel_", "startWindDirection_", "startHumidity_"});
            case 3:
                return new WeatherStartInfo();
            case 4:
                return new LiteMessageBuilder(getDefaultInstance());
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER: once a parser exists no caller
                // takes the lock, and the re-read inside it keeps a single parser.
                Parser<WeatherStartInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (WeatherStartInfo.class) {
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
