package unnamed;

/** The device overview page whose overflow menu OverflowMenuClickListener handles. */
public final class MenuActionHandler {
    public final DeviceOverviewFragment fragment;

    public MenuActionHandler(DeviceOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
