package unnamed;

/**
 * Wraps one adapter reference, which is fixed at construction.
 */
public final class AdapterHolder {
    public final androidx.recyclerview.widget.k0 adapter;

    public AdapterHolder(androidx.recyclerview.widget.k0 adapter) {
        this.adapter = adapter;
    }
}
