/*
 * Protocol-buffer style message with six fields plus extensions: start and end ints, start and end
 * sub-messages, an interval and a count. The parsing constructor reads tagged fields until tag 0
 * or an unhandled tag, and the builder constructor takes the builder's state. writeTo emits the
 * set fields in field-number order, then extensions, then the preserved unknown bytes. bitField0
 * records which fields are present, and isInitialized and getSerializedSize cache their results in
 * memo fields that start at -1.
 */
package unnamed;

import java.io.IOException;

public final class TriggerConfigMessage extends ExtensibleMessage
{
    public static final IndexedParser PARSER;
    public static final TriggerConfigMessage DEFAULT_INSTANCE;
    /**
     * -1 means not computed yet, 0 means cached false and 1 means cached true.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs, and nothing here resets it, so fields changed after
     * that keep the old size.
     */
    public int memoizedSize;
    public final ByteSequence unknownFields;
    /**
     * Presence bits: 0x1 startValue, 0x2 endValue, 0x4 startMessage, 0x8 interval, 0x10 endMessage
     * and 0x20 count; 0x8 and 0x10 do not follow field-number order.
     */
    public int bitField0;
    public int count;
    public ConfigMessage endMessage;
    public int endValue;
    public int interval;
    public ConfigMessage startMessage;
    public int startValue;
    
    @Override
    public final MessageBuilder toBuilder() {
        final TriggerConfigBuilder builder = new TriggerConfigBuilder();
        builder.mergeFrom(this);
        return builder;
    }
    
    @Override
    public final MessageBuilder newBuilderForType() {
        return new TriggerConfigBuilder();
    }
    
    @Override
    public final BaseMessage getDefaultInstanceForType() {
        return TriggerConfigMessage.DEFAULT_INSTANCE;
    }
    
    @Override
    public final boolean isInitialized() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        // endValue (bit 0x2) is the only field that must be present; each sub-message is checked
        // only when its bit is set, and extensions are checked last.
        if ((this.bitField0 & 0x2) != 0x2) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if ((this.bitField0 & 0x4) == 0x4 && !this.startMessage.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if ((this.bitField0 & 0x10) == 0x10 && !this.endMessage.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.extensionsInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Each present field adds its tagged encoded size; extension and unknown-byte sizes are
        // added at the end, and the total is cached.
        int size = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            size = CodedOutput.intSize(1, this.startValue);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            size += CodedOutput.intSize(2, this.endValue);
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            size += CodedOutput.messageSize(3, this.startMessage);
        }
        if ((this.bitField0 & 0x10) == 0x10) {
            size += CodedOutput.messageSize(4, this.endMessage);
        }
        if ((this.bitField0 & 0x8) == 0x8) {
            size += CodedOutput.intSize(5, this.interval);
        }
        if ((this.bitField0 & 0x20) == 0x20) {
            size += CodedOutput.intSize(6, this.count);
        }
        final int totalSize = size + this.extensionsSize() + this.unknownFields.size();
        this.memoizedSize = totalSize;
        return totalSize;
    }
    
    @Override
    public final void writeTo(final CodedOutput output) {
        // Called first so the size cache is filled before any bytes are written; its return value
        // is not needed here.
        this.getSerializedSize();
        final MultiHandler extensionWriter = new MultiHandler(this);
        if ((this.bitField0 & 0x1) == 0x1) {
            output.writeInt(1, this.startValue);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            output.writeInt(2, this.endValue);
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            output.writeMessage(3, this.startMessage);
        }
        if ((this.bitField0 & 0x10) == 0x10) {
            output.writeMessage(4, this.endMessage);
        }
        if ((this.bitField0 & 0x8) == 0x8) {
            output.writeInt(5, this.interval);
        }
        if ((this.bitField0 & 0x20) == 0x20) {
            output.writeInt(6, this.count);
        }
        // After the regular fields, extensions are written through the MultiHandler up to the
        // limit 200, followed by the raw unknown bytes.
        extensionWriter.writeUntil(200, output);
        output.writeRawBytes(this.unknownFields);
    }
    
    public TriggerConfigMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        // A directly constructed message carries no unknown bytes.
        this.unknownFields = ByteSequence.EMPTY;
    }
    
    public TriggerConfigMessage(final TriggerConfigBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        // Unknown bytes come from the builder, so a message built from a parsed one can keep them.
        this.unknownFields = builder.unknownFields;
    }
    
    public TriggerConfigMessage(final CodedInput codedInput, final ExtensionLookup extensionLookup) throws InvalidMessageException {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        // Every field starts at its default, so a field absent from the input reads as 0 or as the
        // default ConfigMessage.
        this.startValue = 0;
        this.endValue = 0;
        this.startMessage = ConfigMessage.DEFAULT_INSTANCE;
        this.interval = 0;
        this.endMessage = ConfigMessage.DEFAULT_INSTANCE;
        this.count = 0;
        final ByteSequenceOutput unknownFieldsData = new ByteSequenceOutput();
        final CodedOutput unknownFieldsOutput = CodedOutput.newInstance(unknownFieldsData, 1);
        boolean done = false;
        while (!done) {
            try {
                try {
                    // Tags use the protocol-buffer layout of field number shifted left by 3
                    // combined with the wire type. 8, 16, 40 and 48 are varint fields 1, 2, 5 and
                    // 6, and 26 and 34 are length-delimited fields 3 and 4.
                    final int tag = codedInput.readTag();
                    ConfigBuilder builder = null;
                    switch (tag) {
                        default: {
                            // Tags not listed go to parseExtension, which stores an extension or
                            // an unknown field; a false result ends parsing.
                            if (this.parseExtension(codedInput, unknownFieldsOutput, extensionLookup, tag)) {
                                continue;
                            }
                            done = true;
                            continue;
                        }
                        case 48: {
                            this.bitField0 |= 0x20;
                            this.count = codedInput.readInt();
                            continue;
                        }
                        case 40: {
                            this.bitField0 |= 0x8;
                            this.interval = codedInput.readInt();
                            continue;
                        }
                        case 34: {
                            // A sub-message that repeats is merged into the earlier one rather
                            // than replacing it: the old value seeds a builder that then merges
                            // the new one.
                            if ((this.bitField0 & 0x10) == 0x10) {
                                builder = ConfigMessage.newBuilder(this.endMessage);
                            }
                            this.endMessage = (ConfigMessage)codedInput.readMessage(ConfigMessage.PARSER, extensionLookup);
                            if (builder != null) {
                                builder.mergeFrom(this.endMessage);
                                this.endMessage = builder.build();
                            }
                            this.bitField0 |= 0x10;
                            continue;
                        }
                        case 26: {
                            if ((this.bitField0 & 0x4) == 0x4) {
                                builder = ConfigMessage.newBuilder(this.startMessage);
                            }
                            this.startMessage = (ConfigMessage)codedInput.readMessage(ConfigMessage.PARSER, extensionLookup);
                            if (builder != null) {
                                builder.mergeFrom(this.startMessage);
                                this.startMessage = builder.build();
                            }
                            this.bitField0 |= 0x4;
                            continue;
                        }
                        case 16: {
                            this.bitField0 |= 0x2;
                            this.endValue = codedInput.readInt();
                            continue;
                        }
                        case 8: {
                            this.bitField0 |= 0x1;
                            this.startValue = codedInput.readInt();
                            continue;
                        }
                        // Tag 0 marks the end of the input.
                        case 0: {
                            done = true;
                            continue;
                        }
                    }
                }
                catch (InvalidMessageException parseException) {
                    // The partly filled message is attached to the exception before it is
                    // rethrown.
                    parseException.unfinishedMessage = this;
                    throw parseException;
                }
                catch (IOException ex) {
                    // Other I/O errors are wrapped in InvalidMessageException with the same
                    // message.
                    final InvalidMessageException parseException = new InvalidMessageException(ex.getMessage());
                    parseException.unfinishedMessage = this;
                    throw parseException;
                }
            }
            catch (Throwable failure) {
                // On any failure the unknown bytes gathered so far are still flushed and stored,
                // and finishParsing still runs before rethrowing. A flush error is ignored, just
                // as on the success path.
                try {
                    unknownFieldsOutput.flush();
                }
                catch (IOException ex2) {}
                finally {
                    this.unknownFields = unknownFieldsData.toByteSequence();
                }
                this.finishParsing();
                throw failure;
            }
        }
        try {
            unknownFieldsOutput.flush();
        }
        catch (IOException ex3) {}
        finally {
            this.unknownFields = unknownFieldsData.toByteSequence();
        }
        this.finishParsing();
    }
    
    static {
        // The shared default instance has no presence bits set and holds every default value.
        PARSER = new IndexedParser(26);
        DEFAULT_INSTANCE = new TriggerConfigMessage();
        TriggerConfigMessage.DEFAULT_INSTANCE.startValue = 0;
        TriggerConfigMessage.DEFAULT_INSTANCE.endValue = 0;
        final ConfigMessage defaultConfig = ConfigMessage.DEFAULT_INSTANCE;
        TriggerConfigMessage.DEFAULT_INSTANCE.startMessage = defaultConfig;
        TriggerConfigMessage.DEFAULT_INSTANCE.interval = 0;
        TriggerConfigMessage.DEFAULT_INSTANCE.endMessage = defaultConfig;
        TriggerConfigMessage.DEFAULT_INSTANCE.count = 0;
    }
}
