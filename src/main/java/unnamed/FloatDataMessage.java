/*
 * Protobuf-lite message with an int field 1 (type_) and a float field 2 (data_), whose runtime
 * behaviour all goes through u. The static block creates and registers the default instance before
 * publishing it, and u hands that instance out for default and builder requests.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FloatDataMessage extends
        GeneratedMessageLite implements
        MessageLiteOrBuilder {
  private int bitField0_;
  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;
  public static final int DATA_FIELD_NUMBER = 2;
  private float data_;
  private byte memoizedIsInitialized = 2;

  public static FloatDataMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object u(
      GeneratedMessageLite.MethodToInvoke method,
      GeneratedMessageLite arg) {
    // Dispatches on the ordinal of MethodToInvoke. Ordinal 3 makes a new instance, 4 a builder, 2
    // the message info listing the field names, 5 the default instance and 6 the parser. Ordinals
    // 0 and 1 read and set the memoized flag, and any other ordinal throws.
    switch (method.ordinal()) {
      case 3: {
        return new FloatDataMessage();
      }
      case 4: {
        return new FloatDataMessageBuilder(getDefaultInstance());
      }
      case 2: {
          Object[] objects = new Object[] {
            "bitField0_",
            "type_",
            "data_",
          };
          String info = "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // Double-checked locking on the volatile PARSER creates the parser at most once, even when
        // several threads make the first call at the same time.
        Parser<FloatDataMessage> parser = PARSER;
        if (parser == null) {
          synchronized (FloatDataMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<FloatDataMessage>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case 0: {
      return memoizedIsInitialized;
    }
    case 1: {
      // A null argument stores 0, and any other argument stores 1.
      memoizedIsInitialized = (byte) (arg == null ? 0 : 1);
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final FloatDataMessage DEFAULT_INSTANCE;
  static {
    FloatDataMessage defaultInstance = new FloatDataMessage();
    GeneratedMessageLite.registerDefaultInstance(
        FloatDataMessage.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  private static volatile Parser<FloatDataMessage> PARSER;
}
