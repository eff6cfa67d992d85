package unnamed;

/**
 * Holds the alarms screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class FragmentDialogListener {
    public final AlarmHelper2 fragment;

    public FragmentDialogListener(AlarmHelper2 fragment) {
        this.fragment = fragment;
    }
}
