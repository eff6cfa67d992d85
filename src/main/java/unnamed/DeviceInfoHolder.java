/*
 * A mutable holder with a single InfoList reference, null until assigned.
 */
package unnamed;

public final class DeviceInfoHolder {
    public InfoList list;
}
