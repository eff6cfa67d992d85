/*
 * Process-wide cache that maps protobuf message classes to Schema objects. getSchema returns a
 * cached schema when one exists. Otherwise it checks the class and gets its MessageInfo from
 * schemaFactory.delegate. It then picks a schema kind from the info's flags and from whether the
 * class extends GeneratedMessage, and stores the result with putIfAbsent. Failures are reported
 * through ErrorReporter or RuntimeChecks and return null without caching anything.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final MessageInfoFactory schemaFactory;
    public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap<>();

    public final Schema getSchema(Class messageType) {
        Preconditions.checkNotNull(messageType, "messageType");
        ConcurrentHashMap cache = this.messageInfoCache;
        Schema schema = (Schema) cache.get(messageType);
        if (schema != null) {
            return schema;
        }
        Class generatedMessageClass = SchemaHelper.generatedMessageClass;
        // A class passes if it extends GeneratedMessage, if SchemaHelper.generatedMessageClass is
        // null, or if it extends that class.
        if (!GeneratedMessage.class.isAssignableFrom(messageType)
                && generatedMessageClass != null
                && !generatedMessageClass.isAssignableFrom(messageType)) {
            ErrorReporter.report("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            return null;
        }

        MessageInfo info = schemaFactory.delegate.messageInfoFor(messageType);
        Schema created;
        // For message sets, GeneratedMessage classes use the lite unknown-field and extension
        // schemas; all other classes use the full ones, which must be loaded.
        if ((info.flags & 2) == 2) {
            // message set
            if (GeneratedMessage.class.isAssignableFrom(messageType)) {
                created = new MessageSetSchema(SchemaHelper.liteUnknownFieldSchema,
                        ExtendedFeatures.lite, info.defaultInstance);
            } else {
                ExtensionSchema fullExtensions = ExtendedFeatures.full;
                if (fullExtensions == null) {
                    RuntimeChecks.fail("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                created = new MessageSetSchema(SchemaHelper.unknownFieldSchema,
                        fullExtensions, info.defaultInstance);
            }
        } else if (GeneratedMessage.class.isAssignableFrom(messageType)) {
            // flag 1: built with an extension schema
            if ((info.flags & 1) == 1) {
                // Both GeneratedMessage branches use the lite factory, accessors, unknown-field
                // schema and map factory, differing only in passing ExtendedFeatures.lite or null.
                created = MessageSchema.newSchema(
                        info,
                        MessageFactories.liteFactory,
                        FieldAccessors.liteAccessors,
                        SchemaHelper.liteUnknownFieldSchema,
                        ExtendedFeatures.lite,
                        MapFactories.liteMapFactory);
            } else {
                created = MessageSchema.newSchema(
                        info,
                        MessageFactories.liteFactory,
                        FieldAccessors.liteAccessors,
                        SchemaHelper.liteUnknownFieldSchema,
                        null,
                        MapFactories.liteMapFactory);
            }
        } else if ((info.flags & 1) == 1) {
            // Other classes with bit 1 set need ExtendedFeatures.full; if it is null, the failure
            // is reported and null is returned.
            ExtensionSchema fullExtensions = ExtendedFeatures.full;
            if (fullExtensions == null) {
                RuntimeChecks.fail("Protobuf runtime is not correctly loaded.");
                return null;
            }
            created = MessageSchema.newSchema(
                    info,
                    MessageFactories.fullFactory,
                    FieldAccessors.fullAccessors,
                    SchemaHelper.unknownFieldSchema,
                    fullExtensions,
                    MapFactories.fullMapFactory);
        } else {
            // The remaining case uses plainUnknownFieldSchema instead of unknownFieldSchema and
            // has no extension schema.
            created = MessageSchema.newSchema(
                    info,
                    MessageFactories.fullFactory,
                    FieldAccessors.fullAccessors,
                    SchemaHelper.plainUnknownFieldSchema,
                    null,
                    MapFactories.fullMapFactory);
        }
        // Two threads may each build a schema, but only the first stored is kept; the later caller
        // gets that one and drops its own, so every caller sees one instance per class.
        Schema existing = (Schema) cache.putIfAbsent(messageType, created);
        if (existing != null) {
            return existing;
        }
        return created;
    }

    /**
     * Any throwable from building MessageInfoFactory, checked ones included, leaves the
     * constructor unchanged, and so leaves the INSTANCE initialiser too.
     */
    public SchemaRegistry() {
        try {
            schemaFactory = new MessageInfoFactory();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so Java lets a checked exception escape a method that declares
        // none; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
