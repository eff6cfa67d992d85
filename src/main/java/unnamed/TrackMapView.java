package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;

/** The map of a workout screen, which shows one track line at a time. */
public class TrackMapView extends MapView {
    private Polyline trackLine;
    public TrackData track;

    public TrackMapView(Context context) {
        super(context);
    }

    public TrackMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows data as the track line, in place of the one shown before. */
    public void setTrack(TrackData data) {
        if (trackLine != null) {
            getOverlays().remove(trackLine);
        }
        track = data;
        trackLine = new Polyline(this);
        trackLine.setPoints(data.points);
        getOverlays().add(trackLine);
    }
}
