/*
 * Holds one RecyclerView adapter in a final field set once by the constructor.
 */
package unnamed;

public final class AdapterHolder {
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;

    public AdapterHolder(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
