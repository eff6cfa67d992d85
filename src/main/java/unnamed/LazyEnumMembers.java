/*
 * Function0 whose invoke computes, on every call, one of three results for the class of owner,
 * picked by kind: for 0 a name-to-entry map of its enum-constant fields, for 1 the set of simple
 * names of its declared nested classes that pass ClassFilter, and otherwise a member scope from
 * MemberScopes.create with the owner's descriptor and context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LazyEnumMembers extends ArityLambda implements Function0 {

    @Override
    public final Object invoke() {
        switch(this.kind){
            case 0: {
                // Enum constants of the class, keyed by name
                Iterable classEntries = (Iterable)((ClassDescriptorWithTypeParams)this.owner.reflectClass).getFields();
                ArrayList result = new ArrayList<>();
                for (Object entry : classEntries) {
                    if (((ReflectField) entry).field.isEnumConstant()) {
                        result.add(entry);
                    }
                }

                int capacity = MapSizing.capacityFor(CollectionUtils2.sizeOrDefault(10, result));
                // Capacity is floored at 16; the LinkedHashMap keeps the order of getFields, and a
                // repeated name keeps the later entry.
                Map byName = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object entry : result) {
                    byName.put(((ReflectMember) entry).getName(), entry);
                }

                return byName;
            }

            case 1: {
                // Names of the declared inner classes
                Class[] declaredClasses = ((ClassDescriptorWithTypeParams)owner.reflectClass).jClass.getDeclaredClasses();
                ElementSequence classes = ArrayUtils.asSequence(declaredClasses);
                // Collecting into a set drops duplicate simple names.
                return IterableUtils.toSet((Collection) SequenceUtils.toList(SequenceUtils.map(new FilteringSequence(classes, false, ClassFilter.INSTANCE), ClassSimpleNameMapper.INSTANCE)));
            }

            default:
                return MemberScopes.create(this.owner.getDescriptor(), this.owner.getContext());
        }
    }

    public LazyEnumMembers(ClassScope owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final ClassScope owner;
}
