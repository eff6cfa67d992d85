/*
 * Value key that pairs a work spec ID string with a generation number; equals and hashCode both
 * use the two fields, so the same ID with different generations gives distinct keys. toString
 * starts with the class name and field labels, and StringUtils2.appendAndClose finishes it with
 * the generation and ')'.
 */
package unnamed;

public final class WorkGenerationalId {
    public final String workSpecId;
    public final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        // A null ID fails at once with a NullPointerException from throw null, so equals and
        // hashCode can call methods on workSpecId without checking.
        if (workSpecId == null) {
            throw null;
        }
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkGenerationalId)) {
            return false;
        }
        WorkGenerationalId other2 = (WorkGenerationalId) other;
        String s = this.workSpecId;
        if (!s.equals(other2.workSpecId)) {
            return false;
        }
        return this.generation == other2.generation;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields as 31 times the ID's hash plus the generation; for example, an
        // ID hash of 10 and generation 2 give 312.
        return (this.workSpecId.hashCode() * 31) + this.generation;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WorkGenerationalId(workSpecId=");
        sb.append(this.workSpecId);
        sb.append(", generation=");
        return StringUtils2.appendAndClose(sb, this.generation, ')');
    }
}
