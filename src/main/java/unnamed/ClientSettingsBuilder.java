/*
 * Builds a ClientSettings message by collecting scalar values, nested messages and four lists, and
 * tracks which of them have been set in a presence mask. Data enters either by merging an existing
 * message with mergeFromMessage or by parsing input with parsePartialFrom, which parses into a
 * message and then merges it. buildPartial copies the state into a new message and remaps the
 * builder's presence bits to the message's layout. It also freezes any list this builder owns, so
 * a later merge must copy that list before it appends to it. build adds an isInitialized check on
 * top of buildPartial, and clone and copyBuilder both snapshot the state through buildPartial.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientSettingsBuilder extends GeneratedBuilder {
    /**
     * Builder presence mask: 0x1, 0x2, 0x4 and 0x10 mark the int values, 0x8 and 0x40 the two
     * WorkoutData2 values, 0x80 sourceVersion, 0x400 schedule, 0x800 startOffset and 0x1000
     * endOffset. 0x20, 0x100, 0x200 and 0x2000 do not mark presence; they mean that items, extras,
     * history or tags is a private ArrayList this builder may append to.
     */
    public int bitField;
    public WorkoutData2 duration;
    public WorkoutData2 durationBuilder;
    public TriggerConfigMessage schedule;
    /**
     * Each list is either a shared list that must not be modified here, or a private ArrayList
     * when its ownership bit is set.
     */
    public List items;
    public List extras;
    public List history;
    public List tags;
    public int defaultFlags;
    public int defaultLimit;
    public int sourceFlags;
    public int sourceId;
    public int sourceVersion;
    public int startOffset;
    public int endOffset;

    public ClientSettingsBuilder() {
        // The defaults are set without their presence bits, so buildPartial copies these values
        // but reports them as unset.
        this.defaultFlags = 518;
        this.defaultLimit = 2054;
        this.duration = WorkoutData2.DEFAULT_INSTANCE;
        // All lists start as the shared immutable empty list, so the first merge that adds entries
        // either adopts the incoming list or makes a copy.
        this.items = Collections.EMPTY_LIST;
        this.durationBuilder = WorkoutData2.DEFAULT_INSTANCE;
        this.extras = Collections.EMPTY_LIST;
        this.history = Collections.EMPTY_LIST;
        this.schedule = TriggerConfigMessage.DEFAULT_INSTANCE;
        this.tags = Collections.EMPTY_LIST;
    }

    @Override
    public final MessageBuilder mergeFrom(final CodedInput codedInput, final ExtensionRegistry extensionRegistry) throws ParseException2 {
        // Parse errors propagate, but whatever was read before the error has already been merged
        // into this builder.
        this.parsePartialFrom(codedInput, extensionRegistry);
        return this;
    }

    @Override
    public final Message2 build() {
        // If isInitialized is false, the half-built message is wrapped in the exception instead of
        // being returned.
        final ClientSettings buildPartial = this.buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedException(buildPartial);
    }

    @Override
    public final Object clone() {
        final ClientSettingsBuilder clientSettingsBuilder = new ClientSettingsBuilder();
        // Going through buildPartial freezes the lists that this builder owns, so the next append
        // to this builder copies its list first, and the clone and the original never share a
        // mutable list.
        clientSettingsBuilder.mergeFromMessage(this.buildPartial());
        return clientSettingsBuilder;
    }

    @Override
    public final BaseMessage.Builder copyBuilder() {
        final ClientSettingsBuilder clientSettingsBuilder = new ClientSettingsBuilder();
        clientSettingsBuilder.mergeFromMessage(this.buildPartial());
        return clientSettingsBuilder;
    }

    @Override
    public final BaseMessage.Builder mergeFromInput(final CodedInput codedInput, final ExtensionRegistry extensionRegistry) throws ParseException2 {
        this.parsePartialFrom(codedInput, extensionRegistry);
        return this;
    }

    @Override
    public final MergeBuilder mergeWith(final ValueTypeFactory valueTypeFactory) {
        // This cast throws ClassCastException for any argument that is not a ClientSettings.
        this.mergeFromMessage((ClientSettings) valueTypeFactory);
        return this;
    }

    // Builder presence bits are remapped to the message's own bit layout; list bits are not carried over.
    public final ClientSettings buildPartial() {
        // Example of the bit remap: a builder mask of 0x441 (defaultFlags, durationBuilder,
        // schedule) becomes the message mask 0x1|0x20|0x80 = 0xA1.
        final ClientSettings modelFactory = new ClientSettings(this);
        int i = 0;
        final int bitField = this.bitField;
        if ((bitField & 0x1) == 0x1) {
            i = 1;
        }
        modelFactory.defaultFlags = this.defaultFlags;
        int n = i;
        if ((bitField & 0x2) == 0x2) {
            n = (i | 0x2);
        }
        modelFactory.defaultLimit = this.defaultLimit;
        int n2 = n;
        if ((bitField & 0x4) == 0x4) {
            n2 = (n | 0x4);
        }
        modelFactory.sourceFlags = this.sourceFlags;
        int n3 = n2;
        if ((bitField & 0x8) == 0x8) {
            n3 = (n2 | 0x8);
        }
        modelFactory.duration = this.duration;
        int n4 = n3;
        if ((bitField & 0x10) == 0x10) {
            n4 = (n3 | 0x10);
        }
        modelFactory.sourceId = this.sourceId;
        int i2;
        if ((bitField & 0x20) == 0x20) {
            // Wrapping the list and clearing the ownership bit hands the list to the message, so
            // any later merge must copy it instead of changing the built message.
            this.items = Collections.unmodifiableList(this.items);
            i2 = (this.bitField & 0xFFFFFFDF);
            this.bitField = i2;
        }
        else {
            i2 = bitField;
        }
        modelFactory.items = this.items;
        int n5 = n4;
        if ((bitField & 0x40) == 0x40) {
            n5 = (n4 | 0x20);
        }
        modelFactory.durationBuilder = this.durationBuilder;
        int n6 = n5;
        if ((bitField & 0x80) == 0x80) {
            n6 = (n5 | 0x40);
        }
        modelFactory.sourceVersion = this.sourceVersion;
        int i3 = i2;
        // The remaining list checks read the updated mask; clearing 0x20 above does not affect the
        // 0x100, 0x200 or 0x2000 bits.
        if ((i2 & 0x100) == 0x100) {
            this.extras = Collections.unmodifiableList(this.extras);
            i3 = (this.bitField & 0xFFFFFEFF);
            this.bitField = i3;
        }
        modelFactory.extras = this.extras;
        int i4 = i3;
        if ((i3 & 0x200) == 0x200) {
            this.history = Collections.unmodifiableList(this.history);
            i4 = (this.bitField & 0xFFFFFDFF);
            this.bitField = i4;
        }
        modelFactory.history = this.history;
        int n7 = n6;
        if ((bitField & 0x400) == 0x400) {
            n7 = (n6 | 0x80);
        }
        modelFactory.schedule = this.schedule;
        int n8 = n7;
        if ((bitField & 0x800) == 0x800) {
            n8 = (n7 | 0x100);
        }
        modelFactory.startOffset = this.startOffset;
        int n9 = n8;
        if ((bitField & 0x1000) == 0x1000) {
            n9 = (n8 | 0x200);
        }
        modelFactory.endOffset = this.endOffset;
        if ((i4 & 0x2000) == 0x2000) {
            this.tags = Collections.unmodifiableList(this.tags);
            this.bitField &= 0xFFFFDFFF;
        }
        modelFactory.tags = this.tags;
        // Only the remapped mask is stored; the builder keeps its own mask apart from the list
        // bits cleared above.
        modelFactory.bitField = n9;
        return modelFactory;
    }

    public final void mergeFromMessage(final ClientSettings clientSettings) {
        // The default instance has nothing set and all of its lists are empty, so returning early
        // changes nothing.
        if (clientSettings == ClientSettings.DEFAULT_INSTANCE) {
            return;
        }
        if ((clientSettings.bitField & 0x1) == 0x1) {
            final int defaultFlags = clientSettings.defaultFlags;
            this.bitField |= 0x1;
            this.defaultFlags = defaultFlags;
        }
        if ((clientSettings.bitField & 0x2) == 0x2) {
            final int defaultLimit = clientSettings.defaultLimit;
            this.bitField |= 0x2;
            this.defaultLimit = defaultLimit;
        }
        if ((clientSettings.bitField & 0x4) == 0x4) {
            final int sourceFlags = clientSettings.sourceFlags;
            this.bitField |= 0x4;
            this.sourceFlags = sourceFlags;
        }
        if ((clientSettings.bitField & 0x8) == 0x8) {
            final WorkoutData2 duration = clientSettings.duration;
            // A nested value is merged field by field only when this builder already holds a
            // non-default one; otherwise the incoming reference replaces it.
            if ((this.bitField & 0x8) == 0x8 && this.duration != WorkoutData2.DEFAULT_INSTANCE) {
                final ConfigBuilder r = WorkoutData2.newBuilder(this.duration);
                r.mergeFrom(duration);
                this.duration = r.buildPartial();
            }
            else {
                this.duration = duration;
            }
            this.bitField |= 0x8;
        }
        if ((clientSettings.bitField & 0x10) == 0x10) {
            final int sourceId = clientSettings.sourceId;
            this.bitField |= 0x10;
            this.sourceId = sourceId;
        }
        if (!clientSettings.items.isEmpty()) {
            // When this builder's list is empty it adopts the incoming list as is and clears its
            // ownership bit, so a later append will copy the list rather than change the source
            // message's list.
            if (this.items.isEmpty()) {
                this.items = clientSettings.items;
                this.bitField &= 0xFFFFFFDF;
            }
            else {
                // A list that is not owned is copied into a new ArrayList before addAll, so that
                // shared or unmodifiable lists are never changed; incoming entries are added after
                // the existing ones.
                if ((this.bitField & 0x20) != 0x20) {
                    this.items = new ArrayList<>(this.items);
                    this.bitField |= 0x20;
                }
                this.items.addAll(clientSettings.items);
            }
        }
        // Message bit 0x20 corresponds to builder bit 0x40 here. The bits above 0x10 are offset
        // because the builder keeps list ownership bits between them.
        if ((clientSettings.bitField & 0x20) == 0x20) {
            final WorkoutData2 duration2 = clientSettings.durationBuilder;
            if ((this.bitField & 0x40) == 0x40 && this.durationBuilder != WorkoutData2.DEFAULT_INSTANCE) {
                final ConfigBuilder r2 = WorkoutData2.newBuilder(this.durationBuilder);
                r2.mergeFrom(duration2);
                this.durationBuilder = r2.buildPartial();
            }
            else {
                this.durationBuilder = duration2;
            }
            this.bitField |= 0x40;
        }
        if ((clientSettings.bitField & 0x40) == 0x40) {
            final int sourceVersion = clientSettings.sourceVersion;
            this.bitField |= 0x80;
            this.sourceVersion = sourceVersion;
        }
        if (!clientSettings.extras.isEmpty()) {
            if (this.extras.isEmpty()) {
                this.extras = clientSettings.extras;
                this.bitField &= 0xFFFFFEFF;
            }
            else {
                if ((this.bitField & 0x100) != 0x100) {
                    this.extras = new ArrayList<>(this.extras);
                    this.bitField |= 0x100;
                }
                this.extras.addAll(clientSettings.extras);
            }
        }
        if (!clientSettings.history.isEmpty()) {
            if (this.history.isEmpty()) {
                this.history = clientSettings.history;
                this.bitField &= 0xFFFFFDFF;
            }
            else {
                if ((this.bitField & 0x200) != 0x200) {
                    this.history = new ArrayList<>(this.history);
                    this.bitField |= 0x200;
                }
                this.history.addAll(clientSettings.history);
            }
        }
        if ((clientSettings.bitField & 0x80) == 0x80) {
            final TriggerConfigMessage schedule = clientSettings.schedule;
            if ((this.bitField & 0x400) == 0x400 && this.schedule != TriggerConfigMessage.DEFAULT_INSTANCE) {
                // schedule is merged through a MessageBuilder2: first the current value, then the
                // incoming one, so values set in the incoming message take effect over the current
                // ones.
                final MessageBuilder2 messageBuilder2 = new MessageBuilder2();
                messageBuilder2.mergeFrom(this.schedule);
                messageBuilder2.mergeFrom(schedule);
                this.schedule = messageBuilder2.buildPartial();
            }
            else {
                this.schedule = schedule;
            }
            this.bitField |= 0x400;
        }
        if ((clientSettings.bitField & 0x100) == 0x100) {
            final int startOffset = clientSettings.startOffset;
            this.bitField |= 0x800;
            this.startOffset = startOffset;
        }
        if ((clientSettings.bitField & 0x200) == 0x200) {
            final int endOffset = clientSettings.endOffset;
            this.bitField |= 0x1000;
            this.endOffset = endOffset;
        }
        if (!clientSettings.tags.isEmpty()) {
            if (this.tags.isEmpty()) {
                this.tags = clientSettings.tags;
                this.bitField &= 0xFFFFDFFF;
            }
            else {
                if ((this.bitField & 0x2000) != 0x2000) {
                    this.tags = new ArrayList<>(this.tags);
                    this.bitField |= 0x2000;
                }
                this.tags.addAll(clientSettings.tags);
            }
        }
        this.mergeUnknownFields(clientSettings);
        this.unknownFields = this.unknownFields.concat(clientSettings.unknownFields);
    }

    // On a parse failure the partially read message is still merged before rethrowing.
    public final void parsePartialFrom(final CodedInput input, final ExtensionRegistry extensionRegistry) throws ParseException2 {
        // partialMessage is set only when the ClientSettings constructor throws ParseException2;
        // any other Throwable is rethrown without merging anything.
        ClientSettings partialMessage = null;
        ClientSettings parsedMessage;
        try {
            try {
                parsedMessage = new ClientSettings(input, extensionRegistry);
            }
            catch (ParseException2 ex) {
                partialMessage = (ClientSettings) ex.partialMessage;
                throw ex;
            }
        }
        catch (Throwable t) {
            if (partialMessage != null) {
                this.mergeFromMessage(partialMessage);
            }
            throw t;
        }
        // This is reached only when parsing succeeded, so the whole message is merged.
        this.mergeFromMessage(parsedMessage);
    }
}
