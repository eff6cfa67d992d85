/*
 * Routes gesture callbacks to an osmdroid MapView: every handler first walks the overlay list from
 * its end, then acts on the map. onFling starts a scroller fling and sets z, and the next onDown
 * aborts it and clears z, so these two share the scroller y and that flag. Each walk retries when
 * the list shrinks between reading its size and opening the iterator. Only onLongPress lets an
 * overlay consume the event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osmdroid.views.MapView;

// Maps OsmDroid's MapView into an Android GestureListener
public final class MapGestureListener implements GestureDetector.OnGestureListener {

    public final MapView mapView;

    public MapGestureListener(MapView osmDroidMapView) {
        mapView = osmDroidMapView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        var mapView = this.mapView;
        // A fling left running by onFling is stopped as soon as a new touch lands. z is cleared,
        // so a later onDown skips the abort.
        if(mapView.z) {
            Scroller s = mapView.y;
            if(s != null)
                s.abortAnimation();
            mapView.z = false;
        }
        // The cast needs the view's overlay manager to be a ListOverlayManager; any other
        // implementation throws ClassCastException in every handler.
        ListOverlayManager overlayManager = (ListOverlayManager) mapView.getOverlayManager();
        while (true) {
            ListIterator iterator;
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                // listIterator(size) puts the cursor after the last element so hasPrevious can
                // walk backwards. CopyOnWriteArrayList iterators read a snapshot, so overlays
                // added or removed during the walk are not seen.
                iterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                // The list changed size in between; try again
                continue;
            }
            // Walk the overlays from the top down
            ReverseIterator reversed = new ReverseIterator(iterator);
            while (((ListIterator) reversed.iterator).hasPrevious())
                reversed.next();
            // F is notified after the walk. onDown returns true in every case, so the detector
            // keeps delivering the rest of the gesture.
            var listener = mapView.F;
            if(listener != null)
                listener.onTouch();
            return true;
        }
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        var mapView = this.mapView;
        // A fling only proceeds when n0 is set and o0 is clear; otherwise o0 is reset to false and
        // the fling is reported unhandled.
        if(mapView.n0 && !mapView.o0) {
            ListOverlayManager overlayManager = (ListOverlayManager) mapView.getOverlayManager();
            while (true) {
                ListIterator iterator;
                try {
                    CopyOnWriteArrayList overlays = overlayManager.overlays;
                    iterator = overlays.listIterator(overlays.size());
                } catch (IndexOutOfBoundsException e) {
                    continue;
                }
                ReverseIterator reversed = new ReverseIterator(iterator);
                while (((ListIterator) reversed.iterator).hasPrevious())
                    reversed.next();
                // A set A absorbs exactly one fling: it is cleared and false is returned with no
                // scroll started.
                if(mapView.A) {
                    mapView.A = false;
                    return false;
                }
                mapView.z = true;
                Scroller s = mapView.y;
                // Velocities are negated because the scroll offset moves opposite to the finger: a
                // rightward fling at 1000 px/s starts the scroller at -1000 on x. The bounds span
                // the whole int range, so nothing is clamped here.
                if(s != null)
                    s.fling((int) mapView.getMapScrollX(),
                            (int) mapView.getMapScrollY(), -(int) velocityX, -(int) velocityY,
                            Integer.MIN_VALUE, Integer.MAX_VALUE,
                            Integer.MIN_VALUE, Integer.MAX_VALUE);
                return true;
            }
        }
        mapView.o0 = false;
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        var mapView = this.mapView;
        GestureState s = mapView.G;
        // Overlays are offered the long press only when G is null or its type is not 2.
        if(s == null || s.type != 2) {
            ListOverlayManager overlayManager = (ListOverlayManager) mapView.getOverlayManager();
            while (true) {
                ListIterator iterator;
                try {
                    CopyOnWriteArrayList overlays = overlayManager.overlays;
                    iterator = overlays.listIterator(overlays.size());
                } catch (IndexOutOfBoundsException e) {
                    continue;
                }
                ReverseIterator reversed = new ReverseIterator(iterator);
                // Stop at the first overlay that handles the press
                while (((ListIterator) reversed.iterator).hasPrevious()
                        && !((MapOverlay) reversed.next()).onLongPress(event, mapView)) {}
                return;
            }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        var mapView = this.mapView;
        ListOverlayManager overlayManager = (ListOverlayManager) mapView.getOverlayManager();
        while (true) {
            ListIterator iterator;
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                iterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator reversed = new ReverseIterator(iterator);
            while (((ListIterator) reversed.iterator).hasPrevious())
                reversed.next();
            // The distances are truncated to int, so a 2.7 px move scrolls 2 px, and the fraction
            // is not kept anywhere.
            mapView.scrollBy((int) distanceX, (int) distanceY);
            return true;
        }
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        ListOverlayManager overlayManager = (ListOverlayManager) mapView.getOverlayManager();
        while (true) {
            ListIterator iterator;
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                iterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator reversed = new ReverseIterator(iterator);
            while (((ListIterator) reversed.iterator).hasPrevious())
                reversed.next();
            return;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        ListOverlayManager overlayManager = (ListOverlayManager) mapView.getOverlayManager();
        while (true) {
            ListIterator iterator;
            try {
                CopyOnWriteArrayList overlays = overlayManager.overlays;
                iterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator reversed = new ReverseIterator(iterator);
            while (((ListIterator) reversed.iterator).hasPrevious())
                reversed.next();
            // Returns false after the walk, so the detector sees the tap as unhandled.
            return false;
        }
    }
}
