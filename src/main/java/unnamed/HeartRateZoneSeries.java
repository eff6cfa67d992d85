/*
 * Turns heart monitor samples into chart line data: one filled series per heart rate zone, plus an
 * upper and a lower envelope. addSamples drops null and zero-intensity samples and passes each
 * remaining one to addEntry with the list for its zone. addEntry keeps running extremes and the
 * previous sample's zone, list and point. On a zone change it adds points at y -10, so one zone's
 * area closes and the next one opens at the base. X values are whole seconds since startTime, and
 * getDataSets wraps the eight lists in styled data sets in drawing order.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.ArrayList;
import java.util.List;

public class HeartRateZoneSeries implements IntensityStrategy {

    public final ArrayList<Entry> zone1Entries;
    public final ArrayList<Entry> zone2Entries;
    public final ArrayList<Entry> zone3Entries;
    public final ArrayList<Entry> zone4Entries;
    public final ArrayList<Entry> zone5Entries;
    /**
     * Catch-all zone list for any zone value outside 1 to 5, and the list currentEntries points at
     * before any sample arrives.
     */
    public final ArrayList<Entry> zone6Entries;
    /**
     * One point per accepted sample at its getIntensityMax and getIntensityMin values, used as the
     * upper and lower envelopes.
     */
    public final ArrayList<Entry> maxEntries;
    public final ArrayList<Entry> minEntries;
    /**
     * The list that received the previous sample; on a zone change its area is closed by adding
     * points to it.
     */
    public List<Entry> currentEntries;
    public int maxIntensity;
    /**
     * Starting at Integer.MAX_VALUE lets the first sample set it; it stays at MAX_VALUE if nothing
     * is added.
     */
    public int minIntensity = Integer.MAX_VALUE;
    public final long startTime;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks that no sample has arrived yet. Int
     * intensities can never equal it, so only the first addEntry takes the first branch.
     */
    public float lastIntensity = Float.MIN_VALUE;
    public int lastZone = -1;
    /**
     * Previous plotted point; its X and Y place the bridging points when the zone changes.
     */
    public Entry lastEntry;

    public HeartRateZoneSeries(long startTime) {
        this.startTime = startTime;
        zone1Entries = new ArrayList<>();
        zone2Entries = new ArrayList<>();
        zone3Entries = new ArrayList<>();
        zone4Entries = new ArrayList<>();
        zone5Entries = new ArrayList<>();
        zone6Entries = new ArrayList<>();
        maxEntries = new ArrayList<>();
        minEntries = new ArrayList<>();
        currentEntries = zone6Entries;
    }

    @Override
    public final void addSamples(UserPreferences userPreferences, List samples) {

        // The raw list is cast element by element, so anything but HeartMonitorData throws
        // ClassCastException; getZone is only called for samples that are kept.
        for (HeartMonitorData item : (List<HeartMonitorData>) samples) {
            if (item == null || item.getIntensity() == 0) {
                continue;
            }

            int zone = item.getZone(userPreferences);

            if (zone == 1) {
                addEntry(item, zone1Entries, zone);
            } else if (zone == 2) {
                addEntry(item, zone2Entries, zone);
            } else if (zone == 3) {
                addEntry(item, zone3Entries, zone);
            } else if (zone == 4) {
                addEntry(item, zone4Entries, zone);
            } else if (zone == 5) {
                addEntry(item, zone5Entries, zone);
            } else {
                addEntry(item, zone6Entries, zone);
            }
        }

    }

    /**
     * Adds one sample to its zone list and to both envelope lists. Callers must pass the list that
     * matches zone, because the transition logic compares zone with lastZone and writes into both
     * currentEntries and entries.
     */
    public final void addEntry(HeartMonitorData item, List<Entry> entries, int zone) {
        int currentIntensity = item.getIntensity();
        maxIntensity = Math.max(maxIntensity, currentIntensity);
        minIntensity = Math.min(minIntensity, currentIntensity);
        int currentTime = toSeconds(item.getTimestamp());

        // First sample: there is no previous area to close, so only the tracking state is set.
        if (lastIntensity == Float.MIN_VALUE) {
            lastIntensity = currentIntensity;
            lastZone = zone;
            currentEntries = entries;
        } else if (zone != lastZone && lastEntry != null) {
            // Zone change: close the previous area and open the new one at the nearer point
            int missingIntensity = Math.round((lastEntry.getY() + currentIntensity) / 2.0f);
            float missingLast = Math.abs(missingIntensity - lastEntry.getY());
            float missingCurrent = Math.abs(missingIntensity - currentIntensity);

            if (missingLast > missingCurrent) {
                // The old area is extended to this sample's time and value and then dropped to
                // -10, and the new area starts at -10 at the same time.
                currentEntries.add(new Entry(currentTime, currentIntensity, item));
                currentEntries.add(new Entry(currentTime, -10, item));
                entries.add(new Entry(currentTime, -10, item));
            } else {
                // The old area drops to -10 at the previous point's time. The new area starts
                // there at -10 and rises to the previous point's value before this sample is
                // added.
                currentEntries.add(new Entry(lastEntry.getX(), -10, item));
                entries.add(new Entry(lastEntry.getX(), -10, item));
                entries.add(new Entry(lastEntry.getX(), lastEntry.getY(), item));
            }
            lastIntensity = currentIntensity;
            currentEntries = entries;
            lastZone = zone;
        } else {
            lastIntensity = currentIntensity;
            currentEntries = entries;
            lastZone = zone;
        }

        // Runs for every sample, after any bridge points, so a sample's own point always follows
        // the bridges in its list.
        lastEntry = new Entry(currentTime, currentIntensity, item);
        entries.add(lastEntry);
        // The envelope points also widen the running extremes, so getMaxIntensity can exceed every
        // zone point.
        maxEntries.add(new Entry(currentTime, item.getIntensityMax(), item));
        maxIntensity = Math.max(maxIntensity, item.getIntensityMax());
        minEntries.add(new Entry(currentTime, item.getIntensityMin(), item));
        minIntensity = Math.min(minIntensity, item.getIntensityMin());
    }

    @Override
    public final ArrayList getDataSets(Context context, boolean udpateTimeRange) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int heartColor = ContextCompat.getColor(context, R.color.heart);
        int zone1Color = userPreferences.getHeartZone1Color(context);
        int zone2Color = userPreferences.getHeartZone2Color(context);
        int zone3Color = userPreferences.getHeartZone3Color(context);
        int zone4Color = userPreferences.getHeartZone4Color(context);
        int zone5Color = userPreferences.getHeartZone5ColorOrDefault(context);
        int zone6Color = userPreferences.getHeartZone6ColorOrDefault(context);
        int backgroundColor = ContextCompat.getColor(context, R.color.background);

        // Zones 1 to 5 share one style: a horizontal bezier line, small heart-coloured circles and
        // a fill in the zone colour at alpha 180.
        LineDataSet dataSet1 = new LineDataSet(zone1Entries, "Zone1");
        StringUtils2.styleLine(dataSet1, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);
        dataSet1.setCircleRadius(1.7f);
        dataSet1.setCircleColor(heartColor);
        dataSet1.setColor(zone1Color);
        dataSet1.setFillColor(zone1Color);
        dataSet1.setFillAlpha(180);
        dataSet1.setDrawFilled(true);
        dataSet1.setDrawHorizontalHighlightIndicator(true);
        dataSet1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet dataSet2 = new LineDataSet(zone2Entries, "Zone2");
        StringUtils2.styleLine(dataSet2, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);
        dataSet2.setCircleRadius(1.7f);
        dataSet2.setCircleColor(heartColor);
        dataSet2.setColor(zone2Color);
        dataSet2.setFillColor(zone2Color);
        dataSet2.setFillAlpha(180);
        dataSet2.setDrawFilled(true);
        dataSet2.setDrawHorizontalHighlightIndicator(true);
        dataSet2.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet dataSet3 = new LineDataSet(zone3Entries, "Zone3");
        StringUtils2.styleLine(dataSet3, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);
        dataSet3.setCircleRadius(1.7f);
        dataSet3.setCircleColor(heartColor);
        dataSet3.setColor(zone3Color);
        dataSet3.setFillColor(zone3Color);
        dataSet3.setFillAlpha(180);
        dataSet3.setDrawFilled(true);
        dataSet3.setDrawHorizontalHighlightIndicator(true);
        dataSet3.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet dataSet4 = new LineDataSet(zone4Entries, "Zone4");
        StringUtils2.styleLine(dataSet4, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);
        dataSet4.setCircleRadius(1.7f);
        dataSet4.setCircleColor(heartColor);
        dataSet4.setColor(zone4Color);
        dataSet4.setFillColor(zone4Color);
        dataSet4.setFillAlpha(180);
        dataSet4.setDrawFilled(true);
        dataSet4.setDrawHorizontalHighlightIndicator(true);
        dataSet4.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet dataSet5 = new LineDataSet(zone5Entries, "Zone5");
        StringUtils2.styleLine(dataSet5, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);
        dataSet5.setCircleRadius(1.7f);
        dataSet5.setCircleColor(heartColor);
        dataSet5.setColor(zone5Color);
        dataSet5.setFillColor(zone5Color);
        dataSet5.setFillAlpha(180);
        dataSet5.setDrawFilled(true);
        dataSet5.setDrawHorizontalHighlightIndicator(true);
        dataSet5.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet dataSet6 = new LineDataSet(zone6Entries, "Zone6");
        StringUtils2.styleLine(dataSet6, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);
        dataSet6.setCircleRadius(1.7f);
        dataSet6.setCircleColor(heartColor);
        dataSet6.setColor(zone6Color);
        dataSet6.setFillColor(zone6Color);
        // Zone 6 keeps its line and circles, but its fill alpha is 0, so its area shows no colour.
        dataSet6.setFillAlpha(0);
        dataSet6.setDrawFilled(true);
        dataSet6.setDrawHorizontalHighlightIndicator(true);
        dataSet6.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Upper envelope, styled with different styleLine arguments from the zones and filled in
        // the zone 6 colour at alpha 70.
        LineDataSet dataSetZoneMax = new LineDataSet(maxEntries, "ZoneMax");
        StringUtils2.styleLine(dataSetZoneMax, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.95f, false, 0.01f);
        dataSetZoneMax.setFillColor(zone6Color);
        dataSetZoneMax.setColor(zone6Color);
        dataSetZoneMax.setFillAlpha(70);
        dataSetZoneMax.setDrawFilled(true);
        dataSetZoneMax.setDrawHorizontalHighlightIndicator(true);
        dataSetZoneMax.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet dataSetZoneMin = new LineDataSet(minEntries, "ZoneMin");
        StringUtils2.styleLine(dataSetZoneMin, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.95f, false, 0.01f);
        // The lower envelope is filled fully opaque in the background colour, so its fill covers
        // the area under the min curve.
        dataSetZoneMin.setColor(backgroundColor);
        dataSetZoneMin.setFillColor(backgroundColor);
        dataSetZoneMin.setDrawFilled(true);
        dataSetZoneMin.setFillAlpha(255);
        dataSetZoneMin.setDrawHorizontalHighlightIndicator(true);
        dataSetZoneMin.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // List order sets drawing order: the max envelope comes first, then zones 6 down to 1, and
        // the opaque min envelope last, over the others.
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dataSetZoneMax);

        dataSets.add(dataSet6);
        dataSets.add(dataSet5);
        dataSets.add(dataSet4);
        dataSets.add(dataSet3);
        dataSets.add(dataSet2);
        dataSets.add(dataSet1);
        dataSets.add(dataSetZoneMin);

        return dataSets;
    }

    @Override
    public final int toSeconds(long timeStamp) {
        return (int) ((timeStamp - startTime) / 1000);
    }

    @Override
    public final int getMaxIntensity() {
        return maxIntensity;
    }

}
