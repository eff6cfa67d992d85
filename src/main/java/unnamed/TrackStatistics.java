/*
 * Computes a GPS track's total ascent and descent in metres. computeAscentDescent splits the
 * points into runs of valid, time-ordered fixes. accumulateSegment turns each run into a
 * distance-altitude profile, drops lone spikes and repeated distances, smooths it over ±20 m and
 * simplifies it with a 7 m tolerance. It then adds the profile's rises and falls to the shared
 * totals; interpolate and cubicSegment serve the smoothing.
 */
package unnamed;

import com.mc.miband1.model2.GPSData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TrackStatistics {

    public double ascent = 0.0;
    public double descent = 0.0;
    public ArrayList points = new ArrayList<>();
    // compute ascent and descent
    public static double[] computeAscentDescent(List points) {
        // totals[0] is ascent and totals[1] is descent; a null or empty list returns both as 0.
        double totals[] = new double[2];
        if (points == null) return totals;

        // Segment by gaps (time > 120s) or invalid values, then add up each segment's ascent and descent.
        final long GAP_MS = 120_000L;

        ArrayList<GPSData> seg = new ArrayList<>();
        for (GPSData p : (List<GPSData>) points) {
            // An invalid point is dropped and also splits the track, so the points on either side
            // of it are never compared.
            if (!isValidPoint(p)) {
                // end current segment
                accumulateSegment(totals, seg); seg.clear();
                continue;
            }
            if (!seg.isEmpty()) {
                GPSData prev = (GPSData) ListUtils.getFromEnd(1, seg);
                // Example: fixes at 0 s, 60 s and 200 s give segments [0 s, 60 s] and [200 s], and
                // the lone point adds nothing. A timestamp earlier than the previous one also
                // splits.
                if (p.getTimestamp() < prev.getTimestamp() || (p.getTimestamp() - prev.getTimestamp()) > GAP_MS) {
                    // gap -> end current segment
                    accumulateSegment(totals, seg); seg.clear();
                }
            }
            seg.add(p);
        }
        accumulateSegment(totals, seg);
        return totals;
    }
    public static boolean isValidPoint(GPSData p) {
        if (p == null) return false;
        if (p.isAltitudeInvalid()) return false;
        double a = p.getAltitude();
        if (Double.isInfinite(a) || Double.isNaN(a)) return false;
        if (Double.isInfinite(p.getLatitude()) || Double.isNaN(p.getLatitude()) || Math.abs(p.getLatitude()) > 90.0) return false;
        if (Double.isInfinite(p.getLongitude()) || Double.isNaN(p.getLongitude()) || Math.abs(p.getLongitude()) > 180.0) return false;
        return true;
    }
    public static void accumulateSegment(double[] totals, ArrayList seg) {
        if (seg.size() < 2) return;
        PathSeries path = new PathSeries(seg);
        path.distances = null;
        path.altitudes = null;
        int size = seg.size();
        if ((size >= 2)) {
            double[] dSrc = new double[size];
            // dSrc[j] is the cumulative ground distance from the segment's first point, so it
            // never decreases. Any infinite, NaN or out-of-range coordinate or altitude abandons
            // the whole segment, and it adds nothing to totals.
            for (int j=0; j< dSrc.length; j++) {
                ArrayList pathPoints = path.points;
                double lat = ((GPSData) pathPoints.get(j)).getLatitude(), lon = ((GPSData) pathPoints.get(j)).getLongitude();
                if (Double.isInfinite(lat) || Double.isNaN(lat) || Double.isInfinite(lon) || Double.isNaN(lon)
                        || Math.abs(lat) > 90 || Math.abs(lon) > 180) return;
                double alt = path.altitudeAt(j);
                if (Double.isInfinite(alt) || Double.isNaN(alt)) return;
                if (j > 0) {
                    double prevLat = ((GPSData) pathPoints.get(j - 1)).getLatitude();
                    double prevLon = ((GPSData) pathPoints.get(j - 1)).getLongitude();
                    double deltaLat = Math.sin((lat - prevLat) / 180* Math.PI/ 2);
                    double deltaLon = Math.sin((lon - prevLon) / 180* Math.PI/ 2);
                    double coeff = deltaLat * deltaLat
                            + Math.cos(prevLat / 180 * Math.PI)
                            * Math.cos(lat / 180 * Math.PI)
                            * deltaLon * deltaLon;
                    // haversine distance; 1.27456E07 is the Earth's diameter in metres
                    dSrc[j] = dSrc[j -1]
                            + Math.asin(Math.sqrt(coeff)) * 1.27456E07;
                }
            }

            double[] dRes = new double[size], aRes = new double[size];
            int ni = 0;
            for (int i=0; i<size; i++) {
                if (i >= 2 && i <=size-3) {
                    // Drop a lone spike: the slope turns here, the outer slopes don't continue it,
                    // both sides are steeper than 70% but the change over both together is not
                    double slopeBefore = path.altitudeAt(i)-path.altitudeAt(i-1);
                    double slopeAfter = path.altitudeAt(i + 1) - path.altitudeAt(i);
                    if (!(slopeBefore*slopeAfter >= 0)) {
                        double slopeBeforeBefore = path.altitudeAt(i - 1) - path.altitudeAt(i - 2);
                        double slopeAfterAfter = path.altitudeAt(i + 2) - path.altitudeAt(i + 1);
                        if (!(slopeBeforeBefore*slopeBefore > 0) && !(slopeAfterAfter*slopeAfter > 0)) {
                            double l1 = dSrc[i] - dSrc[i - 1], l2 = dSrc[i + 1] - dSrc[i];
                            // Example: 10 m on each side, rising 8 m then falling 8 m. Both 800
                            // exceed 700 while the net change 0 is within 1400, so the point is
                            // skipped.
                            if (l1 > 0 && l2 > 0 && Math.abs(slopeBefore) * 100.0 > l1 * 70.0
                                    && Math.abs(slopeAfter) * 100.0 > l2 * 70.0
                                    && Math.abs(slopeBefore + slopeAfter) * 100.0 <= (l1 + l2) * 70.0)
                                continue;
                        }
                    }
                }
                // A point at the same cumulative distance as the last kept one is dropped, keeping
                // the first. Distances therefore strictly increase, which binarySearch and the
                // slope divisions below rely on.
                if (ni <= 0 || dSrc[i] != dRes[ni -1]) {
                    dRes[ni] = dSrc[i];
                    aRes[ni] = path.altitudeAt(i);
                    ni++;
                }
            }
            if (ni < 2) return;
            path.distances = Arrays.copyOf(dRes, ni);
            path.altitudes = Arrays.copyOf(aRes, ni);
        }

        double ptAscent = 0.0, ptDescent = 0.0;
        double[] ptDistances = path.distances;
        double[] ptAltitudes = path.altitudes;

        // Triangular-kernel smoothing over +/-20 m; past both ends the profile runs on along its mean end slope
        if (ptDistances != null && ptAltitudes != null && ptAltitudes.length >= 3) {
            int length = ptAltitudes.length;
            double first = ptDistances[0];
            int last = length - 1;
            double end = ptDistances[last];
            double span = Math.min(20.0, end - first);
            // span is at most 20 m and shorter on a short segment, so both end slopes are measured
            // over a length the profile actually has.
            double startSlope = (interpolate(ptDistances, first + span, ptAltitudes) - ptAltitudes[0]) / span;
            double endSlope = (ptAltitudes[last] - interpolate(ptDistances, end - span, ptAltitudes)) / span;
            double[] smoothed = new double[length];
            smoothed[0] = ptAltitudes[0];
            smoothed[last] = ptAltitudes[last];
            for (int i = 1; i < last; i++) {
                double center = ptDistances[i];
                double from = center - 20.0;
                double to = center + 20.0;
                double sum = 0.0;
                // The window parts before the first point or after the last are filled from the
                // extrapolated lines, so points near an end still average over a full 40 m.
                if (from < first)
                    sum += cubicSegment(LinearMath.valueAt(from, first, startSlope, ptAltitudes[0] - ptAltitudes[i]),
                            startSlope, from, first, center);
                if (to > end)
                    sum += cubicSegment(ptAltitudes[last] - ptAltitudes[i], endSlope, end, to, center);
                // k is the node at or before the window start. On a miss, binarySearch returns
                // -(insertion point) - 1, so -k - 2 is the node before the insertion point,
                // clamped to 0.
                int k = Arrays.binarySearch(ptDistances, Math.max(from, first));
                if (k < 0)
                    k = Math.max(0, -k - 2);
                for (; k < last; k++) {
                    double x = ptDistances[k];
                    if (!(x < to))
                        break;
                    double lo = Math.max(from, x);
                    int next = k + 1;
                    double hi = Math.min(to, ptDistances[next]);
                    if (hi > lo) {
                        double y1 = ptAltitudes[next];
                        double y0 = ptAltitudes[k];
                        double x1 = ptDistances[next];
                        double x0 = ptDistances[k];
                        double slope = (y1 - y0) / (x1 - x0);
                        sum += cubicSegment(LinearMath.valueAt(lo, x0, slope, y0 - ptAltitudes[i]), slope, lo, hi, center);
                    }
                }
                // The triangular weight has area 20, so sum / 20 is the weighted mean height
                // relative to point i. A flat profile makes every term 0 and leaves the altitude
                // unchanged.
                smoothed[i] = sum / 20.0 + ptAltitudes[i];
            }
            ptAltitudes = smoothed;
        }

        if (ptDistances != null && ptAltitudes != null) {
            ProfileSimplifier ps = new ProfileSimplifier(ptDistances, ptAltitudes);
            ps.ascent = 0.0;
            ps.descent = 0.0;
            ps.points = new ArrayList<>();
            int n = ptDistances.length;
            // Douglas-Peucker line simplification with altitude
            if (n >= 2) {
                boolean[] keep = new boolean[n];
                keep[0] = true;
                keep[n - 1] = true;
                ArrayDeque<int[]> stack = new ArrayDeque<>();
                stack.push(new int[]{0, n - 1});
                double[] xs = ps.xs;
                double[] ys = ps.ys;
                while (!stack.isEmpty()) {
                    int[] range = stack.pop();
                    int start = range[0];
                    int stop = range[1];
                    // points less than 7 m off the chord are dropped
                    double maxDist = 7.0;
                    int index = start;
                    for (int i = start + 1; i < stop; i++) {
                        double dx = xs[stop] - xs[start];
                        double dist;
                        // Distance is measured vertically from the chord at the same x, not
                        // perpendicular to it. A zero-length chord compares against the start
                        // altitude.
                        if (dx <= 0)
                            dist = Math.abs(ys[i] - ys[start]);
                        else
                            dist = Math.abs(ys[i] - ((xs[i] - xs[start]) / dx * (ys[stop] - ys[start]) + ys[start]));
                        if (dist > maxDist) {
                            maxDist = dist;
                            index = i;
                        }
                    }
                    // When no point lies more than 7 m off, index stays at start and the range is
                    // finished with only its ends kept.
                    if (index != start) {
                        keep[index] = true;
                        stack.push(new int[]{start, index});
                        stack.push(new int[]{index, stop});
                    }
                }
                for (int i = 0; i < n; i++)
                    if (keep[i]) ps.points.add(new Sample(xs[i], ys[i]));
                // Example: altitudes 0, 10, 0 at 0, 10 and 20 m keep the middle point, 10 m off,
                // giving ascent 10 and descent 10. With 0, 5, 0 the middle point is dropped and
                // both are 0.
                for (int i = 1; i < ps.points.size(); i++) {
                    double delta = ((Sample) ps.points.get(i)).value - ((Sample) ps.points.get(i - 1)).value;
                    if (delta > 0) ps.ascent += delta;
                    else ps.descent -= delta;
                }
            }
            ptAscent = ps.ascent;
            ptDescent = ps.descent;
        }

        double[] res = new double[]{ptAscent, ptDescent};

        totals[0] += res[0];
        totals[1] += res[1];

    }

    /**
     * Interpolates linearly between neighbours. The index is clamped, so an x outside the range
     * extends the first or last piece. Example: xs {0, 10, 20}, ys {0, 5, 15}, x 15 gives index 1
     * and 5 + 0.5 × 10 = 10.
     */
    public static double interpolate(double[] xs, double x, double[] ys){
        int match = Arrays.binarySearch(xs, x);
        if (match >= 0)
            return ys[match];
        int index = Math.max(0, Math.min(xs.length - 2, -match - 2));
        return (x - xs[index]) / (xs[index + 1] - xs[index]) * (ys[index + 1] - ys[index]) + ys[index];
    }
    /**
     * Integrates a straight piece times the triangular weight around inputX over [from, to]. The
     * first argument is the piece's height at from and the second its slope. The weight starts at
     * 1 - |from - inputX| / 20 and changes by 1/20 per metre, so the callers keep each piece on
     * one side of inputX.
     */
    public static double cubicSegment(double tangentStart, double tangentEnd, double from, double to, double inputX) {
        double len = to - from;
        double weight = Math.max(0.0, 1.0 - Math.abs(from - inputX) / 20.0);
        double coordMoreThanFrom = 0.05 * ((from < inputX) ? 1 : -1);
        return tangentEnd * coordMoreThanFrom * len*len*len / 3.0
                + ((weight * tangentEnd + tangentStart * coordMoreThanFrom) *
                len*len * 0.5 + tangentStart * weight * len);
    }

    public static class Sample {
        public final double value;
        /**
         * Only value is stored; the ascent and descent sums read nothing else.
         */
        public Sample(double distance, double value) { this.value = value; }
    }

}
