/*
 * Turns stress samples into line-chart series. Each nonzero sample is filed into one of four zone
 * lists by value band and also copied into separate max and min lists, while a running minimum and
 * maximum are kept. When consecutive samples fall in different zones, extra points at y = -10 are
 * inserted, so one zone's filled line drops to the baseline and the next zone's line starts there.
 * distributeStressData fills the lists and createStressSet wraps them in styled LineDataSets. The
 * last entry, last zone and current list carry over between distribute calls, so repeated calls
 * extend one continuous line.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model2.StressData;

import java.util.ArrayList;
import java.util.List;

public class StressChartData  extends ChartDataBase {
    /**
     * maxValue starts at 0, so it never reports less than 0. minValue stays Integer.MAX_VALUE
     * until a sample arrives.
     */
    public int maxValue;
    public Entry lastEntry;
    public int minValue = Integer.MAX_VALUE;
    /**
     * Float.MIN_VALUE is the smallest positive float, and no int sample converts to it, so it
     * marks the state where no point has been added yet.
     */
    public float lastValue = Float.MIN_VALUE;
    public int lastZone = -1;
    public final long startTime;
    public final ArrayList zone1Entries;
    public final ArrayList zone2Entries;
    public final ArrayList zone3Entries;
    public final ArrayList zone4Entries;
    public final ArrayList maxEntries;
    public final ArrayList minEntries;
    /**
     * The list the next point joins; it is replaced on the first point and on every zone change.
     */
    public List currentEntries;

    public StressChartData(long startTime){
        this.startTime = startTime;

        zone1Entries = new ArrayList();
        zone2Entries = new ArrayList();
        zone3Entries = new ArrayList();
        zone4Entries = new ArrayList();
        maxEntries = new ArrayList();
        minEntries = new ArrayList();

        currentEntries = zone4Entries;

    }

    /**
     * Null samples and zero values are skipped. The bands are: below 40 is zone 0, 40 to 59 zone
     * 1, 60 to 79 zone 2, and 80 to 999 zone 3. Zone numbers and list names run in opposite
     * directions, so 85 lands in zone1Entries and 30 in zone4Entries.
     */
    public final void distributeStressData(ArrayList<StressData> stressDataList){

        for(StressData std: stressDataList){

            if(std == null)
                continue;

            if(std.getValue() == 0)
                continue;

            int zone = 0;
            if(std.getValue() < 40) {
                zone = 0;
            } else if(std.getValue() < 60) {
                zone = 1;
            } else if(std.getValue() < 80) {
                zone = 2;
            } else if(std.getValue() < 1000) {
                zone = 3;
            }

            if(zone == 3) {
                addStressPoint(std, zone1Entries, zone);
            } else if(zone == 2) {
                addStressPoint(std, zone2Entries, zone);
            } else if(zone == 1) {
                addStressPoint(std, zone3Entries, zone);
            } else{
                addStressPoint(std, zone4Entries, zone);
            }

        }

    }

    /**
     * Adds one sample to its zone's list after updating the running extremes. The x value is whole
     * seconds since startTime: a timestamp 5,500 ms after the start gives 5, and one 1,500 ms
     * before the start gives -1.
     */
    public final void addStressPoint(StressData std, ArrayList arrayList, int zone) {

        float value;
        value = (float) std.getValue();

        maxValue = Math.max(maxValue, std.getValue());
        minValue = Math.min(minValue, std.getValue());

        int entryX = (int) ((std.getTimestamp() - startTime) / 1000);
        if(lastValue == Float.MIN_VALUE){
            //Start case
            lastValue = value;
            lastZone = zone;
            currentEntries = arrayList;
        } else {
            // On a zone change, rounding decides which list receives the boundary point. Because
            // merge is the rounded midpoint, the two distances differ only when the sum is odd,
            // and Math.round rounds .5 up. So diff0 > diff1 exactly when the sum is odd and the
            // new value is above the last y. Example: last 64, new 35 gives merge 50 with diffs 14
            // and 15, taking the else branch; last 35, new 64 gives diffs 15 and 14, taking the
            // first branch.
            if(zone != lastZone) {

                if(lastEntry != null){
                    //Calculate the merge point
                    int merge = Math.round((lastEntry.getY() + value) /2f);
                    float diff0 = Math.abs(merge - lastEntry.getY());
                    float diff1 = Math.abs(merge - value);

                    // The new point closes the old list, a -10 point drops the old fill to the
                    // baseline at that same x, and the new list starts from -10 there. The add
                    // after this block then puts the same point into the new list as well.
                    if(diff0> diff1) {
                        //Connect with next zone

                        //this = new point
                        currentEntries.add(new Entry(entryX, value, std));
                        //this = overlap
                        currentEntries.add(new Entry(entryX, -10, std));
                        //next add overlap and then the new point (changes color next time)
                        arrayList.add(new Entry(entryX, -10, std));
                    } else {

                        //this = overlap
                        currentEntries.add(new Entry(lastEntry.getX(), -10, std));
                        //next add overlap and then last point (changes color next time)
                        arrayList.add(new Entry(lastEntry.getX(), -10, std));
                        // Copying the previous point into the new list makes its color begin at
                        // the last old sample; both lists share a -10 drop at that x.
                        arrayList.add(new Entry(lastEntry.getX(), lastEntry.getY(), std));

                    }
                }

                //Now switch to the array list of the next zone
                lastZone = zone;
                currentEntries = arrayList;

            }
            lastValue = value;
        }
        // lastEntry always ends as this real sample, never a -10 filler, so the next zone
        // comparison uses true values.
        currentEntries.add(lastEntry = new Entry(entryX, value, std));

        //Add another entry to the max and min line, including values from other zones.
        maxEntries.add(new Entry(entryX, std.getValue(), std));
        maxValue = Math.max(maxValue, std.getValue());
        // minEntries receives exactly the same points as maxEntries; the two lists differ only in
        // how their series are styled.
        minEntries.add(new Entry(entryX, std.getValue(), std));
        minValue = Math.min(minValue, std.getValue());
    }

    /**
     * Builds one styled series per zone list plus edge series, with colors by stress level:
     * zone1Entries (80 and up) red, zone2Entries yellow, zone3Entries green, and zone4Entries
     * light blue. Lists left empty produce empty series.
     */
    public final ArrayList createStressSet(final Context context){

        int lineColor = ContextCompat.getColor(context, R.color.heart);
        int fillAlphaZone0;
        int fillAlphaZone1;
        int fillAlphaZone2;
        int fillAlphaZone3;
        int fillEdgeAlpha;
        int fillEdgeColor;

        int colorZone0 = ContextCompat.getColor(context, R.color.weight_result_red);
        int colorZone1 = ContextCompat.getColor(context, R.color.weight_result_yellow);
        int colorZone2 = ContextCompat.getColor(context, R.color.weight_result_green);
        int colorZone3 = ContextCompat.getColor(context, R.color.weight_result_bluelight);
        int colorEdgeMinimum = ContextCompat.getColor(context, R.color.background);

        fillAlphaZone0 = 180;
        fillAlphaZone1 = 180;
        fillAlphaZone2 = 180;
        fillAlphaZone3 = 180;
        fillEdgeAlpha = 70;
        // The max series fills with the light-blue zone color at alpha 70 of 255, fainter than the
        // 180 used for the zones.
        fillEdgeColor = colorZone3;

        LineDataSet set1 = new LineDataSet(zone1Entries, "Zone1");
        StringUtils2.styleLine(set1, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);

        set1.setCircleRadius(1.7f);
        set1.setCircleColor(lineColor);
        set1.setColor(colorZone0);
        set1.setFillColor(colorZone0);
        set1.setFillAlpha(fillAlphaZone0);
        set1.setDrawFilled(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set2 = new LineDataSet(zone2Entries, "Zone2");
        StringUtils2.styleLine(set2, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);

        set2.setCircleRadius(1.7f);
        set2.setCircleColor(lineColor);
        set2.setColor(colorZone1);
        set2.setFillColor(colorZone1);
        set2.setFillAlpha(fillAlphaZone1);
        set2.setDrawFilled(true);
        set2.setDrawHorizontalHighlightIndicator(true);
        set2.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set3 = new LineDataSet(zone3Entries, "Zone3");
        StringUtils2.styleLine(set3, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);

        set3.setCircleRadius(1.7f);
        set3.setCircleColor(lineColor);
        set3.setColor(colorZone2);
        set3.setFillColor(colorZone2);
        set3.setFillAlpha(fillAlphaZone2);
        set3.setDrawFilled(true);
        set3.setDrawHorizontalHighlightIndicator(true);
        set3.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set4 = new LineDataSet(zone4Entries, "Zone4");
        StringUtils2.styleLine(set4, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);

        set4.setCircleRadius(1.7f);
        set4.setCircleColor(lineColor);
        set4.setColor(colorZone3);
        set4.setFillColor(colorZone3);
        set4.setFillAlpha(fillAlphaZone3);
        set4.setDrawFilled(true);
        set4.setDrawHorizontalHighlightIndicator(true);
        set4.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));


        LineDataSet setMax = new LineDataSet(maxEntries, "ZoneMax");
        StringUtils2.styleLine(setMax, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.950f, false, 0.01f);

        setMax.setFillColor(fillEdgeColor);
        setMax.setColor(fillEdgeColor);
        setMax.setFillAlpha(fillEdgeAlpha);
        setMax.setDrawFilled(true);
        setMax.setDrawHorizontalHighlightIndicator(true);
        setMax.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet setMin = new LineDataSet(minEntries, "ZoneMin");
        StringUtils2.styleLine(setMin, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.950f, false, 0.01f);

        // The min series fills with the background color at full opacity.
        setMin.setColor(colorEdgeMinimum);
        setMin.setFillColor(colorEdgeMinimum);
        setMin.setDrawFilled(true);
        setMin.setFillAlpha(255);
        setMin.setDrawHorizontalHighlightIndicator(true);
        setMin.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));


        // The list starts with the max series, then runs from zone4Entries to zone1Entries, so the
        // highest-stress zone comes last.
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setMax);
        dataSets.add(set4);
        dataSets.add(set3);
        dataSets.add(set2);
        dataSets.add(set1);

        return dataSets;
    }

}
