/*
 * Turns zoom-button presses into one-level zoom steps on an osmdroid map, each step centred on the
 * middle of the view so that point stays in place.
 */
package unnamed;

import android.view.View;
import android.widget.ZoomButtonsController;

import org.osmdroid.views.MapView;

public final class MapZoomListener implements ZoomButtonsController.OnZoomListener {
    public final MapView mapView;

    public MapZoomListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onZoom(boolean zoomIn) {
        MapView mapView = this.mapView;
        if (zoomIn) {
            // The cast requires getController to return a MapController; any other controller type throws
            // ClassCastException here.
            org.osmdroid.views.MapController mapController = (org.osmdroid.views.MapController) mapView.getController();
            // For example, level 12.0 becomes 13.0. zoomToFixing keeps the pixel at (width/2,
            // height/2) fixed, and the centre uses integer division.
            double zoomLevelDouble = mapView.getZoomLevelDouble() + 1.0;
            View mapView2 = mapView;
            mapController.zoomToFixing(zoomLevelDouble, mapView2.getWidth() / 2, mapView2.getHeight() / 2);
            return;
        }
        org.osmdroid.views.MapController mapController = (org.osmdroid.views.MapController) mapView.getController();
        // Zooming out mirrors the zoom-in path, one level lower.
        double zoomLevelDouble = mapView.getZoomLevelDouble() - 1.0;
        View mapView2 = mapView;
        mapController.zoomToFixing(zoomLevelDouble, mapView2.getWidth() / 2, mapView2.getHeight() / 2);
    }
}
