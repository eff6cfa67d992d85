/*
 * A protobuf lite message builder that adds nothing to the library builder apart from its
 * constructor.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteMessageBuilder2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   public LiteMessageBuilder2(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
