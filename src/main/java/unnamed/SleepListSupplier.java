/*
 * Zero-argument function that resolves a query target from the source's scope. If a target exists,
 * it loads rows from the repository in ascending or descending order by orderKey. It returns
 * EmptyListHolder.INSTANCE rather than null when there are no rows.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class SleepListSupplier extends ArityLambda implements Function0 {
public final QueryResolver source;
public final boolean descending;
public final ClientSettings orderKey;

public SleepListSupplier(QueryResolver source, boolean descending, ClientSettings orderKey) {
        super(0);
        this.source = source;
        this.descending = descending;
        this.orderKey = orderKey;
    }

@Override
    public final Object invoke() {
        QueryResolver src = this.source;
        List<Object> rows = null;
        QueryTarget query = src.resolve(src.context.scope);
        if (query != null) {
            ComponentSet client = src.context.components;
            rows = descending
                    ? CollectionUtils.toList(client.repository.queryDescending(query, orderKey))
                    : CollectionUtils.toList(client.repository.queryAscending(query, orderKey));
        }
        // Falls back to the shared empty instance when resolve gave null or no list was built.
        return rows != null ? rows : EmptyListHolder.INSTANCE;
    }
}
