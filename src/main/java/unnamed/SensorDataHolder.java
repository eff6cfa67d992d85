/*
 * Holds a MarkupTreeBuilder, the TextTransformer obtained from its newTreeBuilder, and a
 * DataSource constructed with 0.
 */
package unnamed;

public class SensorDataHolder {
    public final MarkupTreeBuilder host;
    public final TextTransformer repository;
    public final DataSource dataSource;

    public SensorDataHolder(MarkupTreeBuilder host) {
        this.host = host;
        this.repository = host.newTreeBuilder();
        this.dataSource = new DataSource(0);
    }
}
