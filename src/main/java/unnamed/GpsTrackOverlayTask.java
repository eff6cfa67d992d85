/*
 * Walks a workout's GPS points in order and posts map work through the handler: start and end
 * markers, heart-zone-coloured dots thinned along the track, and numbered markers at every
 * kilometre or mile. Each point gets a title with its time and a snippet with cumulative distance,
 * speed, optional altitude and the nearest heart rate within a minute. With a positive playback
 * delay the walk is paced and a moving marker follows it; with animate set, window snapshots are
 * captured and awaited, then exported as a GIF. Leaving the screen or an interrupt ends the walk
 * early, skipping the export and the final completion task that carries onComplete.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class GpsTrackOverlayTask extends SafeRunnable {

    /**
     * The nearest-heart-rate search only moves forward through heartRates, so it depends on both
     * lists being in timestamp order.
     */
    public final List points, heartRates;
    /**
     * Same metres as the running distance; animation frames are taken about every fiftieth of it.
     */
    public final int totalDistance;
    public final Runnable onComplete;
    public final Handler handler;
    public final GpsActivityHost activity;
    public final Marker markerOptions;
    public final boolean animate;
    public final WorkoutMapController owner;

    public GpsTrackOverlayTask(WorkoutMapController owner, GpsActivityHost activity, List points, int totalDistance, List heartRates, Handler handler, Marker markerOptions, boolean animate, Runnable onComplete) {
        this.activity = activity;
        this.points = points;
        this.totalDistance = totalDistance;
        this.heartRates = heartRates;
        this.handler = handler;
        this.markerOptions = markerOptions;
        this.animate = animate;
        this.onComplete = onComplete;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        GpsActivityHost gpsActivity = activity;
        final UserPreferences mUserPreferences = UserPreferences.getInstance(gpsActivity);
        // Spacing of the numbered markers in metres: 1000 by default, 1609 (one mile) when the
        // distance unit setting is 1.
        int unitSize = 1000;
        if (mUserPreferences.getDistanceUnit() == 1) {
            unitSize = 1609;
        }
        Rect bounds = new Rect();
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(ContextCompat.getColor(gpsActivity, R.color.workoutBg));
        bgPaint.setStyle(Paint.Style.FILL);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextSize(40.0f);
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        // Six 26x26 dots, one per heart-zone colour, are drawn once and reused as icons for the
        // thinned track markers.
        Bitmap bitmapMarker1 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
        Canvas canvasMarker1 = new Canvas(bitmapMarker1);
        dotPaint.setColor(mUserPreferences.getHeartZone1Color(gpsActivity));
        canvasMarker1.drawCircle(13.0f, 13.0f, 13.0f, dotPaint);
        Bitmap bitmapMarker2 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
        Canvas canvasMarker2 = new Canvas(bitmapMarker2);
        dotPaint.setColor(mUserPreferences.getHeartZone2Color(gpsActivity));
        canvasMarker2.drawCircle(13.0f, 13.0f, 13.0f, dotPaint);
        Bitmap bitmapMarker3 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
        Canvas canvasMarker3 = new Canvas(bitmapMarker3);
        dotPaint.setColor(mUserPreferences.getHeartZone3Color(gpsActivity));
        canvasMarker3.drawCircle(13.0f, 13.0f, 13.0f, dotPaint);
        Bitmap bitmapMarker4 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
        Canvas canvasMarker4 = new Canvas(bitmapMarker4);
        dotPaint.setColor(mUserPreferences.getHeartZone4Color(gpsActivity));
        canvasMarker4.drawCircle(13.0f, 13.0f, 13.0f, dotPaint);
        Bitmap bitmapMarker5 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
        Canvas canvasMarker5 = new Canvas(bitmapMarker5);
        dotPaint.setColor(mUserPreferences.getHeartZone5Color(gpsActivity));
        canvasMarker5.drawCircle(13.0f, 13.0f, 13.0f, dotPaint);
        Bitmap bitmapMarker6 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
        Canvas canvasMarker6 = new Canvas(bitmapMarker6);
        dotPaint.setColor(mUserPreferences.getHeartZone6Color(gpsActivity));
        canvasMarker6.drawCircle(13.0f, 13.0f, 13.0f, dotPaint);
        String currentSpeed = gpsActivity.getString(R.string.workout_current_speed);
        // Capitalises only the first letter, so "CURRENT SPEED" becomes "Current speed"; a
        // single-character string stays as it is.
        if (currentSpeed.length() > 1) {
            currentSpeed = currentSpeed.substring(0, 1).toUpperCase() + currentSpeed.substring(1).toLowerCase();
        }
        // dist is the cumulative track length in metres; the other two remember where the last
        // numbered marker and the last animation frame were taken.
        int dist = 0, lastKmMarkerDist = 0, lastAnimatedDistance = 0;
        int animationCounter = 0;
        int capturedFrames = 0;
        int count = 0;
        boolean doNotPlaceMarker;
        int heartRateIndex = 0;
        GPSData lastGpsData = null;
        Handler handler = this.handler;
        List<GPSData> localData = points;
        List<HeartMonitorData> heartRates = this.heartRates;
        View detailsRoot = gpsActivity.findViewById(R.id.workoutDetailsRoot);
        for (GPSData localdatum : localData) {
            // Checked once per point, so a destroyed activity or an interrupt returns before the
            // export and the completion post.
            if (gpsActivity.isDestroyed() || Thread.interrupted()) {
                return;
            }
            LatLng latLngVar = new LatLng(localdatum.getLatitude(), localdatum.getLongitude());
            LatLng latLngAnimate = new LatLng(localdatum.getLatitude(), localdatum.getLongitude());

            int speed;
            if (lastGpsData != null) {
                // Adds the length of the segment from the previous point; the first point adds
                // nothing, so dist starts at 0.
                int lastDist = localdatum.calcDistance(lastGpsData);
                dist += lastDist;
            }
            String currentPointDescription = gpsActivity.getString(R.string.settings_miband2_display_distance) + ": " + CommonHelper.formatDistanceString(dist, mUserPreferences.getDistanceUnit(), gpsActivity, Locale.getDefault(), true, false);
            // Speed is computed only for interior points, and values outside 1 to 199 km/h are
            // left out of the snippet.
            if (count > 0 && count < localData.size() - 1) {
                speed = (int) Math.round(GPSData.calcSpeed(localData, count));
                if (speed > 0 && speed < 200) {

                    if (mUserPreferences.getDistanceUnit() != 0) {
                        // Converts km/h to mph: 100 km/h shows as round(62.15) = 62.
                        currentPointDescription += "\n" + currentSpeed + ": " + Math.round(speed / 1.609) + " " + gpsActivity.getString(R.string.unit_mile_h);
                    } else {
                        currentPointDescription += "\n" + currentSpeed + ": " + speed + " " + gpsActivity.getString(R.string.unit_km_h);
                    }
                }
            }
            if (gpsActivity.showAltitude) {
                if (mUserPreferences.getDistanceUnit() != 0) {
                    // Converts metres to feet: 100 m shows as 328 ft.
                    currentPointDescription += "\n" + gpsActivity.getString(R.string.altitude) + ": " + Math.round(localdatum.getAltitude() * 3.281) + " " + gpsActivity.getString(R.string.unit_feet);
                } else {
                    currentPointDescription += "\n" + gpsActivity.getString(R.string.altitude) + ": " + Math.round(localdatum.getAltitude()) + " " + gpsActivity.getString(R.string.unit_m);
                }
            }
            // From here on speed holds the matched heart rate, 0 when none matched; both zone
            // lookups below read it.
            speed = 0;
            if (heartRates.size() > 1) {
                // Advances while the gap does not grow, then steps back to the closest sample, and
                // the index carries over to the next point. Example: samples at 0, 10 and 20 s
                // with a point at 12 s give gaps 12, 2 and 8, so the loop stops at index 2 and
                // steps back to 1. Equal gaps keep advancing, so ties resolve to the later sample.
                long tempSmallest = Math.abs(localdatum.getTimestamp() - heartRates.get(heartRateIndex).getTimestamp());
                while (heartRateIndex < heartRates.size()
                        && Math.abs(localdatum.getTimestamp() - heartRates.get(heartRateIndex).getTimestamp()) <= tempSmallest) {
                    tempSmallest = Math.abs(localdatum.getTimestamp() - heartRates.get(heartRateIndex).getTimestamp());
                    heartRateIndex++;
                }
                heartRateIndex--;
                if (heartRateIndex < 0 || heartRateIndex >= heartRates.size()) {
                    heartRateIndex = 0;
                }

                // A sample counts only within 60 s (60000 ms) of the point; otherwise the
                // heart-rate line is omitted and speed stays 0.
                if (Math.abs(localdatum.getTimestamp() - heartRates.get(heartRateIndex).getTimestamp()) < 60000) {
                    speed = heartRates.get(heartRateIndex).getIntensity();
                    currentPointDescription += "\n" + gpsActivity.getString(R.string.settings_miband2_display_heartrate) + ": " + speed + " " + gpsActivity.getString(R.string.heart_bpm);
                }
            }

            String currentPointTitle;
            // The title shows either the point's clock time or the time elapsed since the workout
            // started, depending on the preference.
            if (mUserPreferences.isWorkoutTimeAbsolute()) {
                currentPointTitle = gpsActivity.getString(R.string.main_export_column_time) + ": " + localdatum.getTime(gpsActivity);
            } else {
                currentPointTitle = gpsActivity.getString(R.string.main_export_column_time) + ": " + CommonHelper.formatDurationMillis(gpsActivity, localdatum.getTimestamp() - gpsActivity.workout.getStartDateTime());
            }

            // A marker is built for every point, but only some of them are posted below.
            Marker latLngOpts = new Marker(owner.mapView);
            latLngOpts.setPosition(new GeoPoint(latLngVar.latitude, latLngVar.longitude));
            latLngOpts.setTitle(currentPointTitle);
            latLngOpts.setSnippet(currentPointDescription);

            GPSData firstGpsData = localData.get(0);
            // Compares by identity with the first and last elements; with a single point the start
            // branch wins, so no end marker appears.
            if (firstGpsData == localdatum) {
                Drawable drawable = ContextCompat.getDrawable(gpsActivity, R.drawable.marker_start);

                if (drawable != null) {
                    latLngOpts.setIcon(drawable);

                } else {
                    latLngOpts.setDefaultIcon();
                }
                doNotPlaceMarker = false;

            } else if (localData.get(localData.size() - 1) != localdatum) {

                // Interior points are thinned. With 1000 points the threshold is 10, so ten points
                // are skipped and the eleventh gets a dot; with fewer than 100 points the
                // threshold is 0 and every interior point gets one.
                if (animationCounter >= localData.size() / 100) {

                    doNotPlaceMarker = false;
                    animationCounter = 0;
                    // Dots are centred on the point rather than anchored at their bottom edge.
                    latLngOpts.setAnchor(0.5f, 0.5f);

                    // The zone comes from the matched heart rate in speed; any code other than 1
                    // to 5 uses the sixth dot.
                    int heartZoneCode = HeartMonitorData.getZone(mUserPreferences, speed);

                    switch (heartZoneCode) {
                        case 1:
                            latLngOpts.setIcon(new BitmapDrawable(gpsActivity.getResources(), bitmapMarker1));
                            break;
                        case 2:
                            latLngOpts.setIcon(new BitmapDrawable(gpsActivity.getResources(), bitmapMarker2));
                            break;
                        case 3:
                            latLngOpts.setIcon(new BitmapDrawable(gpsActivity.getResources(), bitmapMarker3));
                            break;
                        case 4:
                            latLngOpts.setIcon(new BitmapDrawable(gpsActivity.getResources(), bitmapMarker4));
                            break;
                        case 5:
                            latLngOpts.setIcon(new BitmapDrawable(gpsActivity.getResources(), bitmapMarker5));
                            break;
                        default:
                            latLngOpts.setIcon(new BitmapDrawable(gpsActivity.getResources(), bitmapMarker6));

                    }

                } else {
                    animationCounter++;
                    doNotPlaceMarker = true;
                }
            } else {

                Drawable drawable = ContextCompat.getDrawable(gpsActivity, R.drawable.marker_end);

                if (drawable != null) {
                    latLngOpts.setIcon(drawable);

                } else {
                    latLngOpts.setDefaultIcon();
                }
                doNotPlaceMarker = false;
            }

            if (!doNotPlaceMarker) {
                // The marker is added on the handler's thread through LookupTask with code 22.
                handler.post(new LookupTask(22, this, latLngOpts));
            }

            // A numbered marker is added each time dist has grown by at least one unit since the
            // previous one. Example in km: dist 2030 after a marker at 1010 gives 2030 / 1000 =
            // 2.03, labelled 2.
            if (dist - lastKmMarkerDist >= unitSize) {
                double measureUnit = (double) dist * 1.0 / (double) unitSize;
                String kmCurrentTitle = String.valueOf(Math.round(measureUnit));
                Bitmap bitmapMarkerCurrent = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
                Canvas canvasMarkerCurrent = new Canvas(bitmapMarkerCurrent);

                int heartZoneCode = HeartMonitorData.getZone(mUserPreferences, speed);

                switch (heartZoneCode) {
                    case 1:
                        bgPaint.setColor(mUserPreferences.getHeartZone1Color(gpsActivity));
                        break;
                    case 2:
                        bgPaint.setColor(mUserPreferences.getHeartZone2Color(gpsActivity));
                        break;
                    case 3:
                        bgPaint.setColor(mUserPreferences.getHeartZone3Color(gpsActivity));
                        break;
                    case 4:
                        bgPaint.setColor(mUserPreferences.getHeartZone4Color(gpsActivity));
                        break;
                    case 5:
                        bgPaint.setColor(mUserPreferences.getHeartZone5Color(gpsActivity));
                        break;
                    default:
                        bgPaint.setColor(mUserPreferences.getHeartZone6Color(gpsActivity));
                }

                canvasMarkerCurrent.drawCircle(30, 30, 30, bgPaint);
                // Subtracting the exact centre of the text bounds from the circle centre puts the
                // middle of the label at (30, 30) in the 60x60 bitmap.
                textPaint.getTextBounds(kmCurrentTitle, 0, kmCurrentTitle.length(), bounds);
                canvasMarkerCurrent.drawText(kmCurrentTitle, 30 - bounds.exactCenterX(), 30 - bounds.exactCenterY(), textPaint);
                String description;
                // Uses feet when the unit is not metric: 1609 m shows as 5279 ft.
                if (mUserPreferences.getDistanceUnit() != 0) {
                    description = Math.round(dist * 3.281) + " " + gpsActivity.getString(R.string.unit_feet);
                } else {
                    description = Math.round(dist) + " " + gpsActivity.getString(R.string.unit_m);
                }
                String kmCurrentTitle2;
                if (mUserPreferences.isWorkoutTimeAbsolute()) {
                    kmCurrentTitle2 = gpsActivity.getString(R.string.main_export_column_time) + ": " + localdatum.getTime(gpsActivity);
                } else {
                    kmCurrentTitle2 = gpsActivity.getString(R.string.main_export_column_time) + ": " + CommonHelper.formatDurationMillis(gpsActivity, localdatum.getTimestamp() - gpsActivity.workout.getStartDateTime());
                }
                // lastKmMarkerDist then moves to the current dist rather than to a whole multiple
                // of the unit, so later markers are spaced from where this one fell.
                handler.post(new DeferredUiTask(this, localdatum, gpsActivity, bitmapMarkerCurrent, description, kmCurrentTitle2, 2));

                lastKmMarkerDist = dist;
            }

            count++;
            // Recorded after the distance work so that the next point measures its segment from
            // this one.
            lastGpsData = localdatum;

            if (gpsActivity.playbackDelay > 0) {
                // The moving marker is updated at most once per 50 m of progress; the last update
                // distance is kept on the activity.
                if (dist - gpsActivity.lastPlaybackDistance >= 50) {
                    gpsActivity.lastPlaybackDistance = dist;
                    handler.post(new DispatchTask(markerOptions, currentPointTitle, currentPointDescription, latLngAnimate, 20));
                }
            }

            if (gpsActivity.playbackDelay > 0) {
                try {
                    // Paces playback per point; an interrupt during the sleep stops the walk.
                    Thread.sleep(gpsActivity.playbackDelay);
                } catch (InterruptedException ignored) {
                    return;
                }
            }

            if (animate) {
                boolean waited = false;
                boolean capture = false;
                // A frame is captured every totalDistance / 50 metres and always at the last
                // point, roughly 50 frames in all; when totalDistance is under 50 the integer
                // threshold is 0 and every point is captured.
                if (dist - lastAnimatedDistance >= totalDistance / 50 || count == localData.size()) {
                    capture = true;
                }

                CountDownLatch latch = null;

                if (capture) {
                    latch = new CountDownLatch(1);
                    // Each frame takes the next index from capturedFrames, and the callback
                    // receives the latch.
                    CommonHelper.captureWindowBitmap(gpsActivity.getWindow(), detailsRoot, new ResultCallback2(capturedFrames++, gpsActivity, latch));
                    lastAnimatedDistance = dist;
                    waited = true;
                }

                if (waited) {
                    try {
                        // Waits up to 2 s; the result of await is ignored, so a timeout just
                        // continues the walk, while an interrupt ends the task.
                        latch.await(2, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }


        }

        if (animate) {
            // Export runs only when the loop finishes without returning early.
            GifExporter.exportGif(gpsActivity);
        }

        // Completion is posted through the handler as ActionRunnable2 with code 14 and onComplete.
        handler.post(new ActionRunnable2(14, this, gpsActivity, onComplete));
    }
}
