/*
 * Description of a serializable class built from a ClassDescriptorBuilder. The constructor copies
 * the builder's per-element names, descriptors, annotations and optional flags into parallel
 * arrays indexed by element position, adds a name set and a name-to-index map, and stores the type
 * parameter descriptors. Every later lookup is a plain array or map read. equals compares serial
 * name, type parameters, element count and each element descriptor's serial name and kind, while
 * hashCode comes from a lazily computed value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeneratedSerialDescriptor implements SerialDescriptor, Annotated {

    public final String serialName;

    public final SerialKind kind;

    public final int elementsCount;

    public final List annotations;

    public final HashSet elementNameSet;

    public final String[] elementNames;

    public final SerialDescriptor[] elementDescriptors;

    public final List[] elementAnnotations;

    public final boolean[] elementOptionals;

    public final Map indexByName;

    public final SerialDescriptor[] typeParameterDescriptors;

    public final LazyValue hashCodeLazy;

    public GeneratedSerialDescriptor(String serialName, SerialKind kind, int elementsCount, List<? extends SerialDescriptor> typeParameters, ClassDescriptorBuilder builder) {
        // The getClass calls act as null checks: a null argument throws NullPointerException
        // before any field is set.
        serialName.getClass();
        kind.getClass();
        typeParameters.getClass();
        builder.getClass();
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementsCount;
        this.annotations = builder.annotations;
        ArrayList builderNames = builder.elementNames;
        builderNames.getClass();
        HashSet nameSet = new HashSet<>(MapsJvmKt.capacity(CollectionUtils2.sizeOrDefault(12, builderNames)));
        CollectionCopier.copyInto(builderNames, nameSet);
        this.elementNameSet = nameSet;
        // index walks the optionality list and must start at 0, so that flag i lines up with
        // elementNames[i].
        int index = 0;
        this.elementNames = (String[]) builderNames.toArray(new String[0]);
        this.elementDescriptors = IntegerUtil.toDescriptorArray(builder.elementDescriptors);
        this.elementAnnotations = (List[]) builder.elementAnnotations.toArray(new List[0]);
        ArrayList optionality = builder.elementOptionality;
        optionality.getClass();
        boolean[] optionals = new boolean[optionality.size()];
        Iterator optionalityIterator = optionality.iterator();
        while (optionalityIterator.hasNext()) {
            // Each Boolean is unboxed, so a null entry in the builder's optionality list throws
            // NullPointerException here.
            optionals[index] = (Boolean) optionalityIterator.next();
            index++;
        }

        this.elementOptionals = optionals;
        String[] names = this.elementNames;
        names.getClass();
        // Pairs every element name with its position and turns those pairs into indexByName for
        // getElementIndex; for example, names ["id", "name"] give id→0 and name→1.
        IndexedIterable indexedNames = new IndexedIterable(new IndexedLambda(names, 1));
        ArrayList pairs = new ArrayList<>(CollectionUtils2.sizeOrDefault(10, indexedNames));
        Iterator pairIterator = indexedNames.iterator();

        while (true) {
            IndexedIterator indexedIterator = (IndexedIterator) pairIterator;
            if (!indexedIterator.source.hasNext()) {
                break;
            }
            IndexedEntry entry = (IndexedEntry) indexedIterator.next();
            pairs.add(new UnderlyingProperty(entry.value, entry.index));
        }

        this.indexByName = PropertyMapUtils.toMap(pairs);
        this.typeParameterDescriptors = IntegerUtil.toDescriptorArray(typeParameters);
        // The hash is not computed here; the lazy value works it out on the first hashCode call.
        this.hashCodeLazy = StrategyFactory.createDefault(new IndexedLambda(this, 9));
    }

    @Override
    public final Set getElementNameSet() {
        return this.elementNameSet;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(String name) {
        name.getClass();
        Integer integer = (Integer) this.indexByName.get(name);
        if (integer != null) {
            return integer;
        } else {
            // A name that is not an element gives -3 instead of throwing; the lookup uses only
            // indexByName, not elementNameSet.
            return -3;
        }
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final SerialKind getKind() {
        return this.kind;
    }

    @Override
    public final String getElementName(int index) {
        // The index lookups read the arrays directly, so an index outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException; the same holds for annotations, descriptors and optional
        // flags.
        return this.elementNames[index];
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.elementAnnotations[index];
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.elementDescriptors[index];
    }

    @Override
    public final List getAnnotations() {
        return this.annotations;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.elementOptionals[index];
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GeneratedSerialDescriptor) {
                SerialDescriptor otherDescriptor = (SerialDescriptor) other;
                String descriptorSerialName = otherDescriptor.getSerialName();
                if (this.serialName.equals(descriptorSerialName)) {
                    GeneratedSerialDescriptor generatedDescriptor = (GeneratedSerialDescriptor) other;
                    // Arrays.equals compares the type parameter descriptors one by one with their
                    // own equals, so their order matters.
                    if (Arrays.equals(this.typeParameterDescriptors, generatedDescriptor.typeParameterDescriptors)) {
                        int elementCount = otherDescriptor.getElementsCount();
                        int thisElementCount = this.elementsCount;
                        if (thisElementCount == elementCount) {
                            // The loop runs to elementsCount, not to the array lengths. For each
                            // element it checks only the child descriptor's serial name and kind,
                            // so element names, annotations and optional flags do not affect
                            // equality.
                            for (int i = 0; i < thisElementCount; ++i) {
                                SerialDescriptor[] descriptors = this.elementDescriptors;
                                if (!IntegerUtil.areEqual(descriptors[i].getSerialName(), otherDescriptor.getElementDescriptor(i).getSerialName())
                                        || !IntegerUtil.areEqual(descriptors[i].getKind(), otherDescriptor.getElementDescriptor(i).getKind())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final String toString() {
        return XmlSelector.describe(this);
    }

}
