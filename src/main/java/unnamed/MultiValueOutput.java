/*
 * Turns output values into Tasker variables in a Bundle. createEntries makes one entry for a plain
 * value, or one entry per element of an array, tagging each element with its 1-based position
 * after any parent positions. buildBundle gathers entries from a given list, from outputs
 * collected from an object's class, and from an optional modifier. It then merges entries that
 * share a name and first index into one comma-joined entry. Finally it writes each value as a
 * string under a key that starts with '%'.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.os.Bundle;

import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputVariable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MultiValueOutput extends OutputEntryList {

    public static final Companion Companion = new Companion(null);

    @Override
    public final List createEntries(Context context, TaskerOutputVariable variable, Method method, Object value, boolean isArray, boolean ignored, ArrayList parentIndexes) {
        OutputEntryList entries = new MultiValueOutput();
        if (!isArray) {
            entries.addEntry(new OutputEntry(context, variable, new MethodValueGetter(method), value, parentIndexes));
            return entries;
        }
        // With isArray set, value must be an Object[]. For example, three elements under
        // parentIndexes [2] yield indexes [2,1], [2,2] and [2,3].
        Object[] values = (Object[]) value;
        for (int i = 0; i < values.length; i++) {
            // Each element gets its own getter for the same method.
            MethodValueGetter getter = new MethodValueGetter(method);
            // Indexes are 1-based
            ArrayList indexes = parentIndexes == null ? new ArrayList<>() : new ArrayList<>(parentIndexes);
            // When parentIndexes is given, the position is appended to a copy of that list.
            indexes.add(i + 1);
            entries.addEntry(new OutputEntry(context, variable, getter, values[i], indexes));
        }
        return entries;
    }

    public static final class Companion {

        /**
         * Grouping key for merging entries. The index is null for entries that have no indexes.
         */
        public static final class NameAndIndex {
            public final Integer index;
            public final String name;

            public NameAndIndex(String str, Integer num) {
                this.name = str;
                this.index = num;
            }

            @Override
            public final boolean equals(Object obj) {
                return this == obj || ((obj instanceof NameAndIndex) && this.name.equals(((NameAndIndex) obj).name) && FileSecurityHelper.areEqual(this.index, ((NameAndIndex) obj).index));
            }

            @Override
            public final int hashCode() {
                // Consistent with equals: the name hash times 31, plus the index hash, or plus 0
                // when the index is null.
                int hashCode = this.name.hashCode() * 31;
                Integer num = this.index;
                return hashCode + (num == null ? 0 : num.hashCode());
            }

            @Override
            public final String toString() {
                return "NameAndIndex(name=" + this.name + ", index=" + this.index + ")";
            }
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Order matters: given entries are copied first, then outputs from obj are added, and the
         * modifier sees the whole list and can change it before grouping.
         */
        public static Bundle buildBundle(Context context, Object obj, MultiValueOutput multiValueOutput, final OutputEntriesModifier modifier, OutputFieldFilter filter) {
            Bundle bundle = new Bundle();
            MultiValueOutput multiValueOutput2 = new MultiValueOutput();
            if (multiValueOutput != null) {
                multiValueOutput2.addAll(multiValueOutput);
            }
            if (obj != null) {
                OutputEntryList.collectOutputs(multiValueOutput2, context, obj.getClass(), obj, filter, false, 48);
            }
            if (modifier != null) {
                modifier.modify(multiValueOutput2);
            }
            // Entries sharing a name and first index are merged into one
            LinkedHashMap<NameAndIndex, List<OutputEntry>> groups = new LinkedHashMap<>();
            for (Object item : multiValueOutput2) {
                OutputEntry entry = (OutputEntry) item;
                ArrayList indexes = entry.indexes;
                // Entries with no indexes get a null first index, so all of them with one name
                // fall into a single group.
                Integer firstIndex = indexes != null && indexes.size() != 0 ? (Integer) entry.indexes.get(0) : null;
                String name = entry.getName();
                if (entry.isArray) {
                    // The "()" suffix keeps an array entry apart from a plain entry of the same
                    // name.
                    name = name.concat("()");
                }
                NameAndIndex key = new NameAndIndex(name, firstIndex);
                List<OutputEntry> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }
                group.add(entry);
            }
            ArrayList<OutputEntry> merged = new ArrayList<>(groups.size());
            for (Map.Entry<NameAndIndex, List<OutputEntry>> group : groups.entrySet()) {
                OutputEntry entry = group.getValue().get(0);
                // Single-entry groups pass through unchanged. A larger group becomes one new entry
                // whose text is the group joined with ',' through EntryValueTransform.
                if (group.getValue().size() != 1) {
                    String joined = CollectionUtils.joinToString(group.getValue(), ",", null, null, new EntryValueTransform(entry), 30);
                    String name = entry.getName();
                    if (entry.isArray) {
                        name = name.concat("()");
                    }
                    entry = new OutputEntry(name, joined);
                }
                merged.add(entry);
            }
            for (final OutputEntry entry : merged) {
                final boolean isArray = entry.isArray;
                // Reads the value through the getter from the entry's parent. A null value writes
                // no key at all.
                Object value = entry.valueGetter.getValue(entry.parent);
                if (value != null) {
                    // A plain value is wrapped as a single element, so both cases share the loop
                    // below.
                    Object[] values = isArray ? (Object[]) value : new Object[]{value};
                    ArrayList<String> stringList = new ArrayList<>(values.length);
                    for (Object element : values) {
                        stringList.add(String.valueOf(element));
                    }
                    String[] strings = stringList.toArray(new String[0]);
                    if (strings.length != 0) {
                        String name = entry.getName();
                        int length = strings.length;
                        for (int i = 0; i < length; i++) {
                            // A plain entry named level with value 5 gives "%level" = "5". Array
                            // elements are keyed by StringHelper.indexedName, with positions
                            // starting at 1.
                            bundle.putString("%".concat(isArray ? StringHelper.indexedName(i + 1, name) : name), strings[i]);
                        }
                    }
                }
            }
            return bundle;
        }
    }
    
}
