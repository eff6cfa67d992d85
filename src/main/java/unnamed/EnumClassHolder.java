package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class EnumClassHolder implements Serializable {
    private static final long serialVersionUID = 0;
    public final Class enumClass;

    static {
        new SerialMarker(null);
    }

    public EnumClassHolder(Enum[] enumArr) {
        Class<?> componentType = enumArr.getClass().getComponentType();
        this.enumClass = componentType;
    }

    /**
     * Called by Java serialization after reading, replacing this holder with the entries list.
     */
    private final Object readResolve() {
        return kotlin.enums.EnumEntriesKt.enumEntries((Enum[]) this.enumClass.getEnumConstants());
    }

    public static final class SerialMarker {
        public SerialMarker(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

}
