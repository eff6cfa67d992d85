/*
 * A protobuf-lite message holding seven integer surfing and kitesurfing statistics with field
 * numbers 1 to 7. The runtime reaches it through dynamicMethod, which returns the default
 * instance, new instances, a builder, the parser or the message info, and the static block
 * registers the default instance when the class is initialized.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SurfingStats extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final SurfingStats DEFAULT_INSTANCE;
  /**
   * Field numbers are wire tags and must not change once data has been serialized.
   */
  public static final int KITESURFINGGLIDECOUNT_FIELD_NUMBER = 6;
  public static final int KITESURFINGGLIDEMAXHEIGHT_FIELD_NUMBER = 7;
  private static volatile Parser<SurfingStats> PARSER;
  public static final int SURFINGAVGDISTANCE_FIELD_NUMBER = 4;
  public static final int SURFINGCOUNT_FIELD_NUMBER = 1;
  public static final int SURFINGMAXDISTANCE_FIELD_NUMBER = 2;
  public static final int SURFINGTOTALDISTANCE_FIELD_NUMBER = 3;
  public static final int SURFINGTOTALTIME_FIELD_NUMBER = 5;
  /**
   * Presence bits used by the protobuf runtime; it is listed first in the message info.
   */
  private int bitField0_;
  private int kiteSurfingGlideCount_;
  private int kiteSurfingGlideMaxHeight_;
  private int surfingAvgDistance_;
  private int surfingCount_;
  private int surfingMaxDistance_;
  private int surfingTotalDistance_;
  private int surfingTotalTime_;

  static {
    SurfingStats surfingStats = new SurfingStats();
    DEFAULT_INSTANCE = surfingStats;
    GeneratedMessageLite.registerDefaultInstance(SurfingStats.class, surfingStats);
  }

  public static SurfingStats getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override // com.google.protobuf.GeneratedMessageLite
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    // The ordinal follows the library's MethodToInvoke order; case 0 returning 1 marks the message
    // as always initialized, and case 1 has nothing to store.
    switch (methodToInvoke.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        // Field names are given in field-number order, after bitField0_.
        Object[] objArr = new Object[]{"bitField0_", "surfingCount_", "surfingMaxDistance_",
                "surfingTotalDistance_", "surfingAvgDistance_", "surfingTotalTime_",
                "kiteSurfingGlideCount_", "kiteSurfingGlideMaxHeight_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                "",
                objArr);
      }
      case 3: {
        return new SurfingStats();
      }
      case 4: {
        return new LiteMessageBuilder(getDefaultInstance());
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<SurfingStats> parser = PARSER;
        if (parser == null) {
          // Double-checked locking on the volatile PARSER builds one parser lazily.
          synchronized (SurfingStats.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: {
        ThrowHelper.throwUnsupported();
        return null;
      }
    }
  }
}
