/*
 * Protobuf lite builder that adds nothing; it passes the default message instance to the library
 * builder.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public LiteMessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
