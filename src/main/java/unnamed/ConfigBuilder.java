/*
 * Accumulates fields for a ConfigMessage and produces it. mergeFrom copies each field the source
 * marks present, readFrom parses input into a message and merges it, and buildPartial copies the
 * fields into a new message without checks, while build also requires that message to be
 * initialized. bitField0 carries state across these steps: bit 0x1 means the entries list is this
 * builder's own mutable copy, and bits 0x2 to 0x2000 mark which fields are set. clone and
 * cloneBuilder take a snapshot through buildPartial and merge it into a fresh builder.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigBuilder extends GeneratedBuilder {

    /**
     * Bit 0x1 records that entries belongs to this builder and may be appended to; each higher bit
     * is a field's presence flag, one place above the matching bit in the message.
     */
    public int bitField0;
    public int sizeJ;
    public int sizeI;
    public ConfigMessage footer;
    public ConfigMessage header;
    public ConfigMessage trailer;
    public int sizeA;
    public int sizeC;
    public int sizeD;
    public int sizeE;
    public int sizeG;
    public int sizeB;
    public int limit;
    public boolean enabled;
    public List<ConfigMessage> entries;

    public ConfigBuilder() {
        // Starts with an empty list and the default instance in every nested field; mergeFrom
        // compares nested fields with DEFAULT_INSTANCE by identity to decide whether to replace or
        // merge them.
        entries = Collections.emptyList();
        header = ConfigMessage.DEFAULT_INSTANCE;
        footer = ConfigMessage.DEFAULT_INSTANCE;
        trailer = ConfigMessage.DEFAULT_INSTANCE;
    }

    public final ConfigBuilder mergeFrom(final ConfigMessage msg) {
        // Merging the default instance adds nothing, so the builder is returned unchanged.
        if (msg == ConfigMessage.DEFAULT_INSTANCE) {
            return this;
        }
        if (!msg.entries.isEmpty()) {
            // An empty builder list shares the source's list instead of copying it; the ownership
            // bit is cleared so that a later append copies the list first.
            if (this.entries.isEmpty()) {
                this.entries = msg.entries;
                this.bitField0 &= 0xFFFFFFFE;
            } else {
                // The list is copied into an ArrayList only on the first append to a list this
                // builder does not own, so a shared source list is never changed.
                if ((this.bitField0 & 0x1) != 0x1) {
                    this.entries = new ArrayList<ConfigMessage>(this.entries);
                    this.bitField0 |= 0x1;
                }
                this.entries.addAll(msg.entries);
            }
        }
        // Scalar fields are overwritten, not combined; for example a source with bit 0x2 (limit)
        // set copies limit and sets this builder's bit 0x4.
        if ((msg.bitField0 & 0x1) == 0x1) {
            this.enabled = msg.enabled;
            this.bitField0 |= 0x2;
        }
        if ((msg.bitField0 & 0x2) == 0x2) {
            this.limit = msg.limit;
            this.bitField0 |= 0x4;
        }
        if ((msg.bitField0 & 0x4) == 0x4) {
            final ConfigMessage otherHeader = msg.header;
            // The source header replaces ours when ours is unset or still the default; otherwise
            // the two are merged field by field through a nested builder.
            if ((this.bitField0 & 0x8) != 0x8 || this.header == ConfigMessage.DEFAULT_INSTANCE) {
                this.header = otherHeader;
            } else {
                this.header = ConfigMessage.newBuilder(this.header).mergeFrom(otherHeader).buildPartial();
            }
            this.bitField0 |= 0x8;
        }
        if ((msg.bitField0 & 0x8) == 0x8) {
            this.sizeA = msg.sizeA;
            this.bitField0 |= 0x10;
        }
        if (msg.hasSizeB()) {
            this.sizeB = msg.sizeB;
            this.bitField0 |= 0x20;
        }
        if ((msg.bitField0 & 0x20) == 0x20) {
            this.sizeC = msg.sizeC;
            this.bitField0 |= 0x40;
        }
        if ((msg.bitField0 & 0x40) == 0x40) {
            this.sizeD = msg.sizeD;
            this.bitField0 |= 0x80;
        }
        if ((msg.bitField0 & 0x80) == 0x80) {
            this.sizeE = msg.sizeE;
            this.bitField0 |= 0x100;
        }
        if ((msg.bitField0 & 0x100) == 0x100) {
            final ConfigMessage otherFooter = msg.footer;
            if ((this.bitField0 & 0x200) != 0x200 || this.footer == ConfigMessage.DEFAULT_INSTANCE) {
                this.footer = otherFooter;
            } else {
                this.footer = ConfigMessage.newBuilder(this.footer).mergeFrom(otherFooter).buildPartial();
            }
            this.bitField0 |= 0x200;
        }
        if ((msg.bitField0 & 0x200) == 0x200) {
            this.sizeG = msg.sizeG;
            this.bitField0 |= 0x400;
        }
        if ((msg.bitField0 & 0x400) == 0x400) {
            final ConfigMessage otherTrailer = msg.trailer;
            if ((this.bitField0 & 0x800) != 0x800 || this.trailer == ConfigMessage.DEFAULT_INSTANCE) {
                this.trailer = otherTrailer;
            } else {
                this.trailer = ConfigMessage.newBuilder(this.trailer).mergeFrom(otherTrailer).buildPartial();
            }
            this.bitField0 |= 0x800;
        }
        if ((msg.bitField0 & 0x800) == 0x800) {
            this.sizeI = msg.sizeI;
            this.bitField0 |= 0x1000;
        }
        if ((msg.bitField0 & 0x1000) == 0x1000) {
            this.sizeJ = msg.sizeJ;
            this.bitField0 |= 0x2000;
        }
        // Extension fields and unknown fields are appended, so data not handled by the field
        // copies above is kept.
        mergeExtensionFields(msg);
        this.unknownFields = this.unknownFields.concat(msg.unknownFields);
        return this;
    }

    // Parses a message and merges it; a partially parsed message is merged before the error is rethrown.
    public final void readFrom(final CodedInput input, final ExtensionRegistry registry) throws ParseException2 {
        ConfigMessage partial = null;
        ConfigMessage parsed;
        try {
            // If parsing fails, the fields read before the error are still merged by the finally
            // block and the exception then propagates; mergeFrom(parsed) runs only when parsing
            // succeeds.
            parsed = new ConfigMessage(input, registry);
        } catch (ParseException2 e) {
            partial = (ConfigMessage) e.unfinishedMessage;
            throw e;
        } finally {
            if (partial != null) {
                mergeFrom(partial);
            }
        }
        mergeFrom(parsed);
    }

    @Override
    public final MessageBuilder mergeFrom(final CodedInput input, final ExtensionRegistry registry) throws ParseException2 {
        readFrom(input, registry);
        return this;
    }

    @Override
    public final Object clone() {
        // buildPartial freezes the entries list, so both builders then share it unmodifiable and
        // each copies it before its next append.
        return new ConfigBuilder().mergeFrom(this.buildPartial());
    }

    @Override
    public final LiteMessage.Builder cloneBuilder() {
        return new ConfigBuilder().mergeFrom(this.buildPartial());
    }

    @Override
    public final LiteMessage.Builder mergeFromInput(final CodedInput input, final ExtensionRegistry registry) throws ParseException2 {
        readFrom(input, registry);
        return this;
    }

    @Override
    public final MergeBuilder mergeFromMessage(final ValueTypeFactory message) {
        return this.mergeFrom((ConfigMessage) message);
    }

    @Override
    public final Message2 build() {
        final ConfigMessage buildPartial = this.buildPartial();
        // Only an initialized message is returned; otherwise the partial message is carried by
        // UninitializedException.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedException(buildPartial);
    }

    // Builder presence bits are shifted down by one to become the message's presence bits.
    public final ConfigMessage buildPartial() {
        final ConfigMessage result = new ConfigMessage(this);
        // The flags are read once, before the ownership bit is cleared below.
        final int bits = this.bitField0;
        // Starts at 1 for enabled and is cleared if builder bit 0x2 is unset; each later builder
        // bit maps to half its value, so builder bits 0x2|0x8 = 0xA give message bits 1|4 = 5
        // (enabled and header).
        int resultBits = 1;
        if ((bits & 0x1) == 0x1) {
            // The list handed to the message is wrapped unmodifiable and the ownership bit is
            // cleared, so later merges copy it instead of changing the built message.
            this.entries = Collections.unmodifiableList((List<? extends ConfigMessage>) this.entries);
            this.bitField0 &= 0xFFFFFFFE;
        }
        result.entries = this.entries;
        if ((bits & 0x2) != 0x2) {
            resultBits = 0;
        }
        result.enabled = this.enabled;
        if ((bits & 0x4) == 0x4) {
            resultBits |= 2;
        }
        result.limit = this.limit;
        if ((bits & 0x8) == 0x8) {
            resultBits |= 4;
        }
        result.header = this.header;
        if ((bits & 0x10) == 0x10) {
            resultBits |= 8;
        }
        result.sizeA = this.sizeA;
        if ((bits & 0x20) == 0x20) {
            resultBits |= 16;
        }
        result.sizeB = this.sizeB;
        if ((bits & 0x40) == 0x40) {
            resultBits |= 32;
        }
        result.sizeC = this.sizeC;
        if ((bits & 0x80) == 0x80) {
            resultBits |= 64;
        }
        result.sizeD = this.sizeD;
        if ((bits & 0x100) == 0x100) {
            resultBits |= 128;
        }
        result.sizeE = this.sizeE;
        if ((bits & 0x200) == 0x200) {
            resultBits |= 256;
        }
        result.footer = this.footer;
        if ((bits & 0x400) == 0x400) {
            resultBits |= 512;
        }
        result.sizeG = this.sizeG;
        if ((bits & 0x800) == 0x800) {
            resultBits |= 1024;
        }
        result.trailer = this.trailer;
        if ((bits & 0x1000) == 0x1000) {
            resultBits |= 2048;
        }
        result.sizeI = this.sizeI;
        if ((bits & 0x2000) == 0x2000) {
            resultBits |= 4096;
        }
        result.sizeJ = this.sizeJ;
        result.bitField0 = resultBits;
        return result;
    }
}
