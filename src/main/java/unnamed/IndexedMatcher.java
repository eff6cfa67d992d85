/*
 * Substitution that resolves a node to a Feature by position. When the node's constructor
 * descriptor is a TypeParameter, its index picks both the key to compare and the value to return;
 * keys and values are parallel arrays. The key's classifier must equal the parameter's, so a
 * parameter with the same index but a different classifier yields null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

// 通过 TypeParameter 的索引查找对应的 Feature
public final class IndexedMatcher extends Substitution {

    public final TypeParameter[] keys;

    public final Feature[] values;

    public final boolean strict;

    @Override
    public final boolean isStrict() {
        return this.strict;
    }

    @Override
    public final Feature get(Node node) {
        Descriptor descriptor = node.getConstructor().getDescriptor();
        TypeParameter parameter = descriptor instanceof TypeParameter ? (TypeParameter) descriptor : null;

        // 检查索引是否有效且 classifier 是否一致
        if (parameter != null
                && parameter.getIndex() < this.keys.length
                && FileSecurityHelper.areEqual(this.keys[parameter.getIndex()].getClassifier(), parameter.getClassifier())) {
            // 如果匹配则返回对应的 Feature
            return this.values[parameter.getIndex()];
        } else {
            return null;  // 未找到匹配，返回 null
        }
    }

    // 检查 values 是否为空
    @Override
    public final boolean isEmpty() {
        // Emptiness looks only at values, not at keys.
        return this.values.length == 0;
    }

    // 构造函数，接受键值对列表
    public IndexedMatcher(List<? extends TypeParameter> keys, List<? extends Feature> values) {
        this(
                keys.toArray(new TypeParameter[0]),
                values.toArray(new Feature[0]),
                false,
                4,
                null);
    }

    public IndexedMatcher(TypeParameter[] keys, Feature[] values, boolean strict) {
        super();
        // getClass() on a null array throws NullPointerException, so null keys or values are
        // rejected at construction.
        keys.getClass();
        values.getClass();
        this.keys = keys;
        this.values = values;
        this.strict = strict;
    }

    public IndexedMatcher(TypeParameter[] keys, Feature[] values, boolean strict, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask forces strict to false: mask 4 gives false whatever strict was, while mask
        // 0 keeps the given value.
        this(keys, values, (mask & 4) != 0 ? false : strict);
    }
}
