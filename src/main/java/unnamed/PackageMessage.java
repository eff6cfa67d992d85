/*
 * Protobuf-style message with three optional fields: version (field 1, default -1), index (field
 * 2, default 0) and visibility (field 3, an enum, default PACKAGE). The stream constructor reads
 * tags until it gets 0 or skipField returns false. It sets a bit in bitField0 for each field it
 * stores and copies every other field, including unrecognized visibility numbers, into
 * unknownFields. writeTo emits only the fields whose bit is set, then the unknown bytes.
 * getSerializedSize memoizes the matching length, and isInitialized requires index.
 */
package unnamed;

import java.io.IOException;

public final class PackageMessage extends GeneratedMessage
        implements PackageMessageOrBuilder {

    public static final MessageParser PARSER = new MessageParser(19);
    public static final PackageMessage DEFAULT_INSTANCE = new PackageMessage();
    public final StringSpan unknownFields;
    public int bitField0;
    public int version;
    public int index;
    public Visibility visibility;
    /**
     * -1 means not yet computed; 1 and 0 cache true and false from isInitialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize stores its result here.
     */
    public int memoizedSize = -1;

    public PackageMessage(PackageMessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    public PackageMessage() {
        this.unknownFields = StringSpan.EMPTY;
    }

    static {
        // Sets the defaults on the shared default instance. Its bitField0 stays 0, so none of
        // these fields is serialized, and isInitialized returns false for it.
        DEFAULT_INSTANCE.version = -1;
        DEFAULT_INSTANCE.index = 0;
        DEFAULT_INSTANCE.visibility = Visibility.PACKAGE;
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        PackageMessageBuilder b = new PackageMessageBuilder();
        // This builder starts with this message's contents, whereas newBuilder returns an empty
        // one.
        b.mergeFrom(this);
        return b;
    }

    @Override
    public final MessageBuilder newBuilder() {
        return new PackageMessageBuilder();
    }

    public PackageMessage(CodedInput in) {
        try {
            // Defaults are assigned first, so fields missing from the input keep them.
            this.version = -1;
            this.index = 0;
            this.visibility = Visibility.PACKAGE;
            ByteSink sink = new ByteSink();
            // Unknown fields are re-encoded into this in-memory sink and stored as unknownFields
            // when parsing ends, whether it succeeds or fails.
            CodedOutput output = CodedOutput.newInstance(sink, 1);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int n = in.readTag();
                        switch (n) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!in.skipField(n, output)) {
                                    done = true;
                                }
                                break;
                            // A tag is (field number << 3) | wire type, so 8, 16 and 24 are fields
                            // 1, 2 and 3 encoded as varints.
                            case 8:
                                this.bitField0 |= 1;
                                this.version = in.readInt32();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.index = in.readInt32();
                                break;
                            case 24:
                                int rawValue = in.readInt32();
                                Visibility value = null;
                                switch (rawValue) {
                                    case 0: {
                                        value = Visibility.CLASS;
                                        break;
                                    }
                                    case 1:
                                        value = Visibility.PACKAGE;
                                        break;
                                    case 2:
                                        value = Visibility.LOCAL;
                                        break;
                                }
                                // An unrecognized enum number such as 5 is kept as unknown bytes:
                                // the tag and raw value go to the sink, and visibility and bit 4
                                // stay unchanged.
                                if (value == null) {
                                    output.writeRawVarint32(n);
                                    output.writeRawVarint32(rawValue);
                                } else {
                                    this.bitField0 |= 4;
                                    this.visibility = value;
                                }
                                break;
                        }
                    } catch (ParseException2 e) {
                        // Attaches the partly filled message, so a builder's parse can still merge
                        // what was read before rethrowing.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        ParseException2 rte = new ParseException2(e.getMessage());
                        rte.unfinishedMessage = this;
                        throw rte;
                    }
                } catch (Throwable t) {
                    // On any failure the sink is still flushed and the bytes gathered so far are
                    // stored before the original exception is rethrown.
                    try {
                        output.flush();
                    } catch (IOException ignored) {
                    } finally {
                        this.unknownFields = sink.toSpan();
                    }
                    throw t;
                }
            }
            try {
                output.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = sink.toSpan();
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same Throwable unchanged; its return value is never
            // produced.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // Only index (bit 2) is required; version and visibility may be absent.
        if ((this.bitField0 & 2) == 2) {
            this.memoizedIsInitialized = 1;
            return true;
        }
        this.memoizedIsInitialized = 0;
        return false;
    }

    @Override
    public final void writeTo(CodedOutput output) {
        // Computes and caches the size before writing; the returned value is not used here.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.version);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.index);
        }
        if ((this.bitField0 & 4) == 4) {
            // Writes the enum's value field, not its ordinal.
            output.writeEnum(3, this.visibility.value);
        }
        StringSpan messageSet = this.unknownFields;
        output.writeRawBytes(messageSet);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        // Returns the cached size once computed. With no bits set and no unknown bytes, the size
        // is 0.
        if (size != -1) return size;
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += CodedOutput.computeInt32Size(1, this.version);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutput.computeInt32Size(2, this.index);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutput.computeEnumSize(3, this.visibility.value);
        }
        size += this.unknownFields.size();
        this.memoizedSize = size;
        return size;
    }

    // Rethrows a checked exception from a constructor that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
