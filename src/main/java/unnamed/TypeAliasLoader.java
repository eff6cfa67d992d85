/*
 * Decodes serialized declaration data, kept in MemberProtoIndex byte maps keyed by EntryKey, into
 * descriptors on demand, as a one-argument function whose kind field picks the decoder. Kind 0
 * reads a stream of MemberProto records from memberBytes, turns each into a member descriptor and
 * keeps those the scope allows; kind 1 does the same for ClientSettings records from
 * settingsBytes, without filtering. Both register their list with the scope and return it
 * compacted. Any other kind decodes one TypeAliasProto from typeAliasBytes into an initialized
 * TypeAliasDescriptor, or returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class TypeAliasLoader extends ArityLambda implements Function1 {
    public final int kind;
    public final MemberProtoIndex index;

    public TypeAliasLoader(MemberProtoIndex protoIndex, int i) {
        super(1);
        this.kind = i;
        this.index = protoIndex;
    }

    // kind 0 loads members, kind 1 loads settings, any other kind loads a single type alias
    @Override
    public final Object invoke(Object obj) {
        Collection collection;
        Collection collection2;
        int i = this.kind;
        // A key with no stored bytes leaves this empty collection in place, so the loop adds
        // nothing and kinds 0 and 1 register and return an empty list.
        Collection collection3 = EmptyItems.INSTANCE;
        switch (i) {
            case 0:
                EntryKey entryKey = (EntryKey) obj;
                // getClass() is called only so that a null key throws NullPointerException before
                // any lookup; the later getClass() calls on parsers, protos and visibilities work
                // the same way.
                entryKey.getClass();
                PropertyReference[] properties = MemberProtoIndex.properties;
                MemberProtoIndex protoIndex = this.index;
                LinkedHashMap linkedHashMap = protoIndex.memberBytes;
                ProtoParser parser = MemberProto.PARSER;
                parser.getClass();
                DeserializedScope scope = protoIndex.scope;
                byte[] bytes = (byte[]) linkedHashMap.get(entryKey);
                if (bytes != null) {
                    // ProtoReader decodes successive records from the byte stream with the given
                    // parser; the sequence is drained into a list so its size can set the
                    // ArrayList capacity below.
                    collection3 = (Collection) SequenceUtils.toList(Sequences.of(new MemberProtoIndex.ProtoReader(parser, new ByteArrayInputStream(bytes), scope)));
                }
                Iterable iterable = (Iterable) collection3;
                // Capacity equals the decoded count, the most the filtered list can hold.
                collection = new ArrayList(collection3.size());
                for (MemberProto memberProto : (Iterable<MemberProto>) iterable) {
                    MemberDeserializer deserializer = scope.context.memberDeserializer;
                    memberProto.getClass();
                    MemberDescriptor descriptor = deserializer.loadMember(memberProto);
                    // Descriptors the scope rejects are dropped, so the result can be shorter than
                    // the input; for example, 3 records with one rejected give 2 descriptors.
                    if (!scope.isAllowed(descriptor)) {
                        descriptor = null;
                    }
                    if (descriptor != null) {
                        collection.add(descriptor);
                    }
                }
                // The scope gets the filtered list first, and the compacted form of that same list
                // is what invoke returns.
                scope.addMembers(entryKey, collection);
                collection2 = (Collection) CollectionUtils.compact(collection);
                return collection2;
            case 1:
                EntryKey entryKey2 = (EntryKey) obj;
                entryKey2.getClass();
                PropertyReference[] properties2 = MemberProtoIndex.properties;
                MemberProtoIndex protoIndex2 = this.index;
                LinkedHashMap linkedHashMap2 = protoIndex2.settingsBytes;
                ProtoParser parser2 = ClientSettings.PARSER;
                parser2.getClass();
                DeserializedScope scope2 = protoIndex2.scope;
                byte[] bytes2 = (byte[]) linkedHashMap2.get(entryKey2);
                if (bytes2 != null) {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes2);
                    collection3 = (Collection) SequenceUtils.toList(Sequences.of(new MemberProtoIndex.ProtoReader(
                            parser2,
                            inputStream,
                            scope2
                    )));
                }
                Iterable iterable2 = (Iterable) collection3;
                collection = new ArrayList(collection3.size());
                // Unlike kind 0, every decoded setting is loaded and kept, with no isAllowed
                // check.
                for (ClientSettings clientSettings : (Iterable<ClientSettings>) iterable2) {
                    MemberDeserializer deserializer2 = scope2.context.memberDeserializer;
                    clientSettings.getClass();
                    collection.add(deserializer2.loadSettings(clientSettings));
                }
                scope2.addSettings(entryKey2, collection);
                collection2 = (Collection) CollectionUtils.compact(collection);
                return collection2;
            default:
                EntryKey entryKey3 = (EntryKey) obj;
                entryKey3.getClass();
                PropertyReference[] properties3 = MemberProtoIndex.properties;
                MemberProtoIndex protoIndex3 = this.index;
                DeserializedScope scope3 = protoIndex3.scope;
                TypeAliasDescriptor result = null;
                // A missing entry skips all decoding, so the method returns null.
                byte[] bArr = (byte[]) protoIndex3.typeAliasBytes.get(entryKey3);
                List typeList2;
                Annotations annotations;
                Visibility visibility;
                if (bArr != null) {
                    ExtensionRegistry extensionRegistry = scope3.context.components.extensionRegistry;
                    // Reads one length-prefixed TypeAliasProto, resolving extensions through the
                    // scope's registry; a null parse result also leaves the result null.
                    TypeAliasProto typeAliasProto = (TypeAliasProto) TypeAliasProto.PARSER.parseDelimited(new ByteArrayInputStream(bArr), extensionRegistry);
                    if (typeAliasProto != null) {
                        MemberDeserializer deserializer3 = scope3.context.memberDeserializer;
                        LoadContext context = deserializer3.context;
                        TypeTable typeTable = context.typeTable;
                        NameTable nameTable = context.nameTable;
                        typeAliasProto.getClass();
                        List typeList = typeAliasProto.annotations;
                        typeList.getClass();
                        Iterable iterable3 = typeList;
                        typeList2 = new ArrayList(Iterables.sizeOrDefault(10, iterable3));
                        for (AnnotationProto annotationProto : (Iterable<AnnotationProto>) iterable3) {
                            AnnotationLoader annotationLoader = deserializer3.annotationLoader;
                            annotationProto.getClass();
                            typeList2.add(annotationLoader.load(annotationProto, nameTable));
                        }
                        // An alias with no annotations shares the NoAnnotations singleton instead
                        // of wrapping an empty list.
                        if (typeList2.isEmpty()) {
                            annotations = NoAnnotations.INSTANCE;
                        } else {
                            annotations = new AnnotationList(typeList2);
                        }

                        VisibilityProto visibilityProto = (VisibilityProto) ProtoFlags.VISIBILITY.get(typeAliasProto.flags);
                        // The visibility bits of flags map to a proto enum, whose ordinal goes
                        // through the switch map to cases 1 to 6; a missing value maps to -1 and,
                        // like any unmapped ordinal, falls through to PRIVATE.
                        switch (visibilityProto == null ? -1 : VisibilityMapping.$SwitchMap$unnamed$rf0[visibilityProto.ordinal()]) {
                            case 1:
                                visibility = Visibilities.INTERNAL;
                                visibility.getClass();
                                break;
                            case 2:
                                visibility = Visibilities.PRIVATE;
                                visibility.getClass();
                                break;
                            case 3:
                                visibility = Visibilities.PROTECTED;
                                visibility.getClass();
                                break;
                            case 4:
                                visibility = Visibilities.PUBLIC;
                                visibility.getClass();
                                break;
                            case 5:
                                visibility = Visibilities.PRIVATE_TO_THIS;
                                visibility.getClass();
                                break;
                            case 6:
                                visibility = Visibilities.LOCAL;
                                visibility.getClass();
                                break;
                            default:
                                visibility = Visibilities.PRIVATE;
                                visibility.getClass();
                        }
                        // The name is looked up in the string table by index. The descriptor is
                        // built before its types are resolved because the child context below is
                        // created around it.
                        TypeAliasDescriptor descriptor = new TypeAliasDescriptor(
                                context.components.storage, context.owner, annotations, EntryKey.fromString(nameTable.getString(typeAliasProto.name)), visibility, typeAliasProto, nameTable, typeTable, context.versionTable, context.source
                        );
                        List typeParameterList = typeAliasProto.typeParameters;
                        typeParameterList.getClass();
                        // The child context registers the alias's own type parameters, so
                        // references to them inside the underlying and expanded types resolve
                        // against this descriptor.
                        final TypeResolver typeResolver = LoadContext.childContext(context, descriptor, typeParameterList).typeResolver;
                        List typeParameterList2 = typeResolver.ownTypeParameters();
                        int flag = typeAliasProto.bitField;
                        ConfigMessage typeProto;
                        // Bit 4 means the underlying type is stored inline and bit 8 means it is
                        // an index into the type table; inline wins when both are set, so bitField
                        // 12 uses underlyingType. With neither bit set, the error is reported and
                        // null is returned, discarding the descriptor.
                        if ((flag & 4) == 4) {
                            typeProto = typeAliasProto.underlyingType;
                            typeProto.getClass();
                        } else if ((flag & 8) == 8) {
                            typeProto = typeTable.typeAt(typeAliasProto.underlyingTypeId);
                        } else {
                            ErrorLog.report("No underlyingType in ProtoBuf.TypeAlias");
                            return result;
                        }

                        TypeBase underlying = typeResolver.resolve(typeProto, false);
                        int flag2 = typeAliasProto.bitField;
                        // The expanded type uses the same scheme with bit 16 for inline and bit 32
                        // for a table index; bitField 40 takes both types from the table, through
                        // bits 8 and 32.
                        if ((flag2 & 16) == 16) {
                            typeProto = typeAliasProto.expandedType;
                            typeProto.getClass();
                        } else if ((flag2 & 32) == 32) {
                            typeProto = typeTable.typeAt(typeAliasProto.expandedTypeId);
                        } else {
                            ErrorLog.report("No expandedType in ProtoBuf.TypeAlias");
                            return result;
                        }

                        // The descriptor is initialized and returned only after both types
                        // resolve.
                        descriptor.initialize(
                                typeParameterList2, underlying, typeResolver.resolve(typeProto, false)
                        );
                        result = descriptor;
                    }
                }
                return result;
        }
    }
}
