package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Map;

/**
 * Function handed to a memoized cache; the case says what it computes. Case 22 finds, for a
 * qualified name, the state of the registry whose name is the most specific one enclosing it
 * (the name itself, a parent package, or the root), or null when none encloses it.
 */
public final class CaseFunction implements Function1 {
    public final int kind;
    public final Object owner;

    public CaseFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 22: {
                String name = ((CacheKey) obj).asString();
                Object found = null;
                int bestTail = Integer.MAX_VALUE;
                for (Map.Entry<CacheKey, Object> entry : ((NullabilityRegistry) this.owner).states.entrySet()) {
                    String prefix = entry.getKey().asString();
                    int tail;
                    if (prefix.isEmpty()) {
                        tail = name.isEmpty() ? 0 : name.split("\\.").length;
                    } else if (name.equals(prefix)) {
                        tail = 0;
                    } else if (name.startsWith(prefix + ".")) {
                        tail = name.substring(prefix.length() + 1).split("\\.").length;
                    } else {
                        continue;
                    }
                    if (tail < bestTail) {
                        bestTail = tail;
                        found = entry.getValue();
                    }
                }
                return found;
            }
            default:
                // No other case is created.
                return null;
        }
    }
}
