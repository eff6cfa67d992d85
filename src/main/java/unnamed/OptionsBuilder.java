/*
 * Protobuf-style builder for OptionsMessage that holds a type field and two repeated lists, merges
 * other messages or parsed input into them, and snapshots them in buildPartial. Bit 1 of bitField
 * marks type as set. Bits 2 and 4 mark items and extras as mutable ArrayLists owned by this
 * builder. buildPartial freezes the lists and clears those bits, so the builder and the message
 * share immutable lists and the next merge copies before it adds.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OptionsBuilder extends GeneratedBuilder {

    public int bitField;
    /**
     * Default type is 6, kept until a merged message has its bit 1 set.
     */
    public int type = 6;
    public List items = Collections.emptyList();
    public List extras = Collections.emptyList();

    @Override
    public final BaseGeneratedBuilder internalMergeFrom(GeneratedMessage message) {
        mergeFrom((OptionsMessage) message);
        return this;
    }

    @Override
    public final ProtoMessage build() {
        OptionsMessage result = buildPartial();
        // build rejects a message whose isInitialized is false; buildPartial does not check.
        if (!result.isInitialized()) throw new UninitializedException(result);
        return result;
    }

    @Override
    public final Object clone() {
        OptionsBuilder clone = new OptionsBuilder();
        // Copies by merging a snapshot, which also freezes this builder's lists. Both builders
        // then share those lists until one of them copies on write.
        clone.mergeFrom(buildPartial());
        return clone;
    }

    @Override
    public final AbstractProtoMessage.Builder newBuilderForType() {
        OptionsBuilder clone = new OptionsBuilder();
        clone.mergeFrom(buildPartial());
        return clone;
    }

    @Override
    public final MessageBuilder mergeFromStream(CodedInput in, ExtensionRegistry ext) throws ParseException2 {
        parsePartialFrom(in, ext);
        return this;
    }

    @Override
    public final AbstractProtoMessage.Builder mergeFrom(CodedInput in, ExtensionRegistry ext) throws ParseException2 {
        parsePartialFrom(in, ext);
        return this;
    }

    public final OptionsMessage buildPartial() {
        OptionsMessage result = new OptionsMessage(this);
        int from = this.bitField;
        int to = 1;
        // Only bit 1 is carried into the message: bitField 7 gives result bitField 1, and bitField
        // 6 gives 0.
        if ((from & 1) != 1) to = 0;
        result.type = this.type;
        if ((bitField & 2) == 2) {
            // Wraps the owned list and clears bit 2, so a later add in mergeFrom makes a fresh
            // copy instead of changing the list the message now holds.
            items = Collections.unmodifiableList(items);
            bitField &= -3;
        }
        result.items = items;
        if ((bitField & 4) == 4) {
            extras = Collections.unmodifiableList(extras);
            bitField &= -5;
        }
        result.extras = extras;
        result.bitField = to;
        return result;
    }

    public final void mergeFrom(OptionsMessage other) {
        // Merging the default instance changes nothing.
        if (other == OptionsMessage.DEFAULT_INSTANCE) return;
        if ((other.bitField & 1) == 1) {
            int typeVal = other.type;
            bitField = 1 | this.bitField;
            type = typeVal;
        }
        if (!other.items.isEmpty()) {
            // An empty local list simply adopts the other message's list without owning it, so its
            // bit is cleared.
            if (items.isEmpty()) {
                items = other.items;
                bitField &= -3;
            } else {
                // Copy-on-write: the list is copied once into an owned ArrayList before the first
                // append.
                if ((bitField & 2) != 2) {
                    items = new ArrayList<>(items);
                    bitField |= 2;
                }
                items.addAll(other.items);
            }
        }
        if (!other.extras.isEmpty()) {
            if (extras.isEmpty()) {
                extras = other.extras;
                bitField &= -5;
            } else {
                if ((bitField & 4) != 4) {
                    extras = new ArrayList<>(extras);
                    bitField |= 4;
                }
                extras.addAll(other.extras);
            }
        }
        mergeUnknownFields(other);
        unknownFields = unknownFields.concat(other.unknownFields);
    }

    public final void parsePartialFrom(CodedInput in, ExtensionRegistry ext) throws ParseException2 {
        OptionsMessage msg = null;
        try {
            try {
                OptionsMessage parsed = new OptionsMessage(in, ext);
                msg = parsed;
            } catch (ParseException2 e) {
                msg = (OptionsMessage) e.unfinishedMessage;
                throw e;
            }
        } finally {
            // Runs in finally, so fields read before a parse error are still merged before the
            // exception propagates; msg stays null only if no message object was produced.
            if (msg != null) mergeFrom(msg);
        }
    }
}
