/*
 * Computes layout by reading width, height, x and y scale and density from the service hub's
 * layout spec and building a LayoutMetrics from them.
 */
package unnamed;

public class WindowLayoutHandler extends BindingBase {
    public WindowLayoutHandler(ServiceHub serviceA, SettingsSource settingsA) {
        super(serviceA, settingsA);
    }

    @Override
    public final void computeLayout() {
        ServiceHub hub = serviceHub;
        int width = hub.getLayoutSpec().getWidth();
        int height = hub.getLayoutSpec().getHeight();
        float xScale = hub.getLayoutSpec().getXScale();
        float yScale = hub.getLayoutSpec().getYScale();
        LayoutSpec spec = hub.getLayoutSpec();
        new LayoutMetrics(width, height, xScale, yScale, spec.getDensity());
    }
}
