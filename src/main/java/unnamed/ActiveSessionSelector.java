/*
 * Function singleton that takes a context holder, reads the item list behind its session
 * component's delegated property and returns the first element that is an ActiveSession, or null
 * when there is none.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class ActiveSessionSelector extends ArityLambda implements Function1 {
    public static final ActiveSessionSelector INSTANCE = new ActiveSessionSelector(1);

    public ActiveSessionSelector(int i) {
        super(i);
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // The casts assume obj is a ContextHolder2 and that the delegate holds a List; either
        // wrong type throws ClassCastException.
        List list = (List) DelegateSupport.getValue(((ContextHolder2) obj).getComponent(SessionComponent.KEY).itemsDelegate, SessionProperties.PROPERTIES[0]);
        ArrayList arrayList = new ArrayList();
        for (Object item : list) {
            if (item instanceof ActiveSession) {
                arrayList.add(item);
            }
        }
        return (ActiveSession) CollectionUtils.firstOrNull(arrayList);
    }
}
