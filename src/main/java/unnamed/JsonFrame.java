/*
 * Models one level of nesting for a JSON reader: each frame records its container type (pushArray
 * sets 1, pushObject sets 2), its start line and column, the current field name and an optional
 * FieldRegistry for duplicate-name checks. Frames form a chain through parent, and each frame
 * keeps a single cached child in next. That child is reset and reused on every push, so one frame
 * is allocated per depth rather than per container.
 */
package unnamed;

import java.io.Closeable;

public final class JsonFrame extends BitmaskBase {

    public final JsonFrame parent;

    /**
     * Cached child frame shared by both push methods, so a frame never has more than one child at
     * a time.
     */
    public JsonFrame next;

    /**
     * Null turns off duplicate checking; a pushed child gets its own registry over the same source
     * only when this one is non-null.
     */
    public final FieldRegistry scope;

    public String fieldName;
    public int line;
    public int column;

    public JsonFrame(JsonFrame jsonFrame, FieldRegistry registry, int type, int line, int column) {
        this.parent = jsonFrame;
        this.scope = registry;
        this.type = type;
        this.line = line;
        this.column = column;
        // Index starts at -1, and both push methods reset a reused child to -1 too.
        this.index = -1;
    }

    @Override
    public final String getCurrentName() {
        return this.fieldName;
    }

    // Reuses the cached child frame when there is one, otherwise creates it.
    public final JsonFrame pushArray(int line, int column) {
        JsonFrame child = this.next;
        if (child == null) {
            JsonFrame childContext = new JsonFrame(this, this.scope != null ? new FieldRegistry(this.scope.source) : null, 1, line, column);
            this.next = childContext;
            return childContext;
        }
        // Every field is reset so nothing from the previous sibling container carries over.
        child.type = 1;
        child.index = -1;
        child.line = line;
        child.column = column;
        child.fieldName = null;
        FieldRegistry childScope = child.scope;
        if (childScope != null) {
            // Clearing the recorded names keeps a field seen in an earlier sibling object from
            // being reported as a duplicate.
            childScope.firstName = null;
            childScope.secondName = null;
            childScope.seenNames = null;
        }
        return child;
    }

    public final JsonFrame pushObject(int line, int column) {
        JsonFrame child = this.next;
        if (child == null) {
            // Same allocate-or-reuse logic as pushArray, except the type is 2.
            JsonFrame childContext = new JsonFrame(this, this.scope != null ? new FieldRegistry(this.scope.source) : null, 2, line, column);
            this.next = childContext;
            return childContext;
        }
        child.type = 2;
        child.index = -1;
        child.line = line;
        child.column = column;
        child.fieldName = null;
        FieldRegistry childScope = child.scope;
        if (childScope != null) {
            childScope.firstName = null;
            childScope.secondName = null;
            childScope.seenNames = null;
        }
        return child;
    }

    public final void setFieldName(String name) {
        // The name is stored before the duplicate check, so when the check throws, the frame still
        // holds the offending name.
        this.fieldName = name;
        FieldRegistry registry = this.scope;
        if (registry == null) {
            return;
        }
        if (registry.isDuplicate(name)) {
            Closeable source = registry.source;
            FieldSource fieldSource = null;
            // The exception receives the source only when it is a FieldSource; any other Closeable
            // gives null.
            if (source instanceof FieldSource) {
                fieldSource = (FieldSource) source;
            }
            DuplicateFieldException duplicateFieldException = new DuplicateFieldException(fieldSource, TextUtil.concat("Duplicate field '", name, "'"));
            throw duplicateFieldException;
        }
    }
}
