/*
 * Maps a type to related types. For ErrorTypeData it returns the provider's subTypes combined with
 * extraItems(false), and for any other ErrorTypeBase it returns its supertypes. The argument must
 * be an ErrorTypeBase or the cast throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Collection;

public final class ItemsLookup extends ArityLambda implements Function1 {
    public ItemsLookup(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object o) {
        ErrorTypeBase type = (ErrorTypeBase) o;
        ErrorTypeData typeData = type instanceof ErrorTypeData ? (ErrorTypeData) type : null;
        Collection collection;
        if (typeData != null) {
            Collection subTypes = ((ErrorTypeData.TypeSet) typeData.provider.get()).subTypes;
            collection = CollectionHelpers.plus((Iterable) typeData.extraItems(false), subTypes);
        } else {
            collection = type.getSupertypes();
        }
        return (Iterable) collection;
    }
}
