/*
 * Builds, once at class load, a table from MappedEnum ordinals to switch labels 1 to 6. Each
 * assignment sits in its own try, so a NoSuchFieldError there leaves that slot at 0 and the other
 * slots are still set.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$MappedEnum;

    static {
        // The table is sized by the number of constants, so any ordinal not assigned below maps to
        // 0, which matches no case label.
        int[] map = new int[MappedEnum.values().length];
        try {
            MappedEnumCompanion companion = MappedEnum.Companion;
            // Ordinal 2 maps to label 1. For example, a switch on the constant with ordinal 0 uses
            // label 5.
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MappedEnumCompanion companion = MappedEnum.Companion;
            map[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MappedEnumCompanion companion = MappedEnum.Companion;
            map[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MappedEnumCompanion companion = MappedEnum.Companion;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MappedEnumCompanion companion = MappedEnum.Companion;
            map[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MappedEnumCompanion companion = MappedEnum.Companion;
            map[1] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$MappedEnum = map;
    }
}
