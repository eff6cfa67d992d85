package unnamed;

public abstract class DeviceResolver {
    /**
     * Never returns null. Without a document root or its holder, it returns a new holder over
     * EmptyBacking on each call.
     */
    public static SensorDataHolder resolveTarget(Node node) {
        Node target = node.getRoot();
        XmlDocument doc = target instanceof XmlDocument ? (XmlDocument) target : null;
        if (doc != null) {
            SensorDataHolder doc2 = doc.holder;
            if (doc2 != null) {
                return doc2;
            }
        }
        return new SensorDataHolder(new EmptyBacking());
    }
}
