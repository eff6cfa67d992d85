/*
 * Serialization proxy for a map. writeExternal writes a flag byte 0, the entry count, then each
 * key and value as objects, and readExternal reads that layout back through a SizedMapBuilder.
 * readResolve then replaces the wrapper with the rebuilt map, so deserializing yields the map
 * itself. For {a=1} the stream holds 0, 1, "a", 1.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.Set;

public final class SerializableMapWrapper implements Externalizable {
    private static final long serialVersionUID = 0;
    public Map map;

    static {
        new SerializationMarker(null);
    }

    /**
     * No-argument constructor that Externalizable requires; readExternal replaces the empty map.
     */
    public SerializableMapWrapper() {
        this(java.util.Collections.emptyMap());
    }

    public SerializableMapWrapper(Map<?, ?> map) {
        this.map = map;
    }

    private final Object readResolve() {
        return this.map;
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        byte readByte = objectInput.readByte();
        // Only flag 0 is accepted; any other byte raises InvalidObjectException.
        if (readByte == 0) {
            int readInt = objectInput.readInt();
            // A negative count is rejected, and a count of zero builds an empty map.
            if (readInt >= 0) {
                SizedMapBuilder builder = new SizedMapBuilder(readInt);
                for (int i = 0; i < readInt; i++) {
                    builder.put(objectInput.readObject(), objectInput.readObject());
                }
                this.map = builder.build();
                return;
            }
            ThrowHelper.throwIllegalArgumentWith(Integer.valueOf(readInt), "Illegal size value: ");
            return;
        }
        throw new InvalidObjectException(QueryFactory.appendValue(readByte, "Unsupported flags value: "));
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeByte(0);
        objectOutput.writeInt(this.map.size());
        for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            objectOutput.writeObject(entry.getKey());
            objectOutput.writeObject(entry.getValue());
        }
    }

    public static final class SerializationMarker {
        public SerializationMarker(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
