package unnamed;

import java.lang.ref.Reference;

/**
 * A dialog whose text views fill in as values arrive by key: keys and textViewIds are parallel,
 * each shown as prefix + value. updated marks the keys that arrived and updatedCount[0] counts
 * them; once all have arrived the hiddenViewIds views are hidden. The activity, dialog and view
 * are held by references so a closed dialog is not kept alive.
 */
public final class DialogState {
    public final Reference activityRef;
    public final Reference dialogRef;
    public final Reference viewRef;
    public final String[] keys;
    public final int[] textViewIds;
    public final String prefix;
    public final boolean[] updated;
    public final int[] updatedCount;
    public final int[] hiddenViewIds;

    public DialogState(Reference activityRef, Reference dialogRef, Reference viewRef, String[] keys, int[] textViewIds,
                       String prefix, int[] hiddenViewIds) {
        this.activityRef = activityRef;
        this.dialogRef = dialogRef;
        this.viewRef = viewRef;
        this.keys = keys;
        this.textViewIds = textViewIds;
        this.prefix = prefix;
        this.updated = new boolean[keys.length];
        this.updatedCount = new int[1];
        this.hiddenViewIds = hiddenViewIds;
    }
}
