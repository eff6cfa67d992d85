/*
 * Builds one shared protocol instance from a freshly filled extension registry, and maps a package
 * key to the path of its builtins resource. The static block creates a registry and lets
 * BuiltInsExtensions register into it. It then hands the registry and the extension type tokens to
 * the superclass constructor through the public constructor. builtInsFilePath turns the key's
 * dotted string into slash-separated directories and appends a file name that ends in
 * .kotlin_builtins.
 */
package unnamed;

import java.util.Objects;

public final class BuiltInsLoader extends ExtensionProtocol {
    public static final BuiltInsLoader INSTANCE;

    static {
        ExtensionRegistry extensionRegistry = new ExtensionRegistry();
        // Registration runs before any BuiltInsExtensions field is read. Each requireNonNull below
        // turns a field that is still null into a NullPointerException during class
        // initialization, so the class fails to load instead of holding a partly built instance.
        BuiltInsExtensions.registerAll(extensionRegistry);
        // The yamlConfig, elementModifier, enumValue and name2 slots are passed null; every other
        // slot gets a checked field.
        INSTANCE = new BuiltInsLoader(
                extensionRegistry,
                Objects.requireNonNull(BuiltInsExtensions.type),
                Objects.requireNonNull(BuiltInsExtensions.type2),
                Objects.requireNonNull(BuiltInsExtensions.serialFormat),
                Objects.requireNonNull(BuiltInsExtensions.stringFormat),
                null,
                Objects.requireNonNull(BuiltInsExtensions.compressedStringSerializer),
                Objects.requireNonNull(BuiltInsExtensions.compressedStringSerializer2),
                Objects.requireNonNull(BuiltInsExtensions.modifier),
                null,
                null,
                null,
                Objects.requireNonNull(BuiltInsExtensions.loader),
                Objects.requireNonNull(BuiltInsExtensions.javaFieldBinder),
                Objects.requireNonNull(BuiltInsExtensions.binder),
                Objects.requireNonNull(BuiltInsExtensions.nullMapBinder),
                Objects.requireNonNull(BuiltInsExtensions.extraBinder)
        );
    }

    public static String builtInsFilePath(CacheKey key) {
        String string = key.asString();
        // Dots become slashes and a slash is appended before the file name. For example, if
        // asString() gives kotlin.collections and shortName() gives collections, the result is
        // kotlin/collections/collections.kotlin_builtins. A root key uses default-package as the
        // file name instead of a short name.
        return (Objects.requireNonNull(string.replace('.', '/')) + '/') + (key.isRoot() ? "default-package" : key.shortName().asString()).concat(".kotlin_builtins");
    }

    public BuiltInsLoader(
            ExtensionRegistry extensionRegistry,
            TypeToken2 type,
            TypeToken2 type2,
            TypeToken2 serialFormat,
            TypeToken2 stringFormat,
            TypeToken2 yamlConfig,
            TypeToken2 compressedStringSerializer,
            TypeToken2 compressedStringSerializer2,
            TypeToken2 modifier,
            TypeToken2 elementModifier,
            TypeToken2 enumValue,
            TypeToken2 name2,
            TypeToken2 loader,
            TypeToken2 javaFieldBinder,
            TypeToken2 binder,
            TypeToken2 nullMapBinder,
            TypeToken2 extraBinder
    ) {
        // Forwards all seventeen arguments unchanged and in the same order.
        super(
                extensionRegistry,
                type,
                type2,
                serialFormat,
                stringFormat,
                yamlConfig,
                compressedStringSerializer,
                compressedStringSerializer2,
                modifier,
                elementModifier,
                enumValue,
                name2,
                loader,
                javaFieldBinder,
                binder,
                nullMapBinder,
                extraBinder
        );
    }
}
