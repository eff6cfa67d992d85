/*
 * Carries one day's PAI figures: the day's and week's PAI, an intensity value, counts for
 * sedentary, light, moderate, vigorous, high and very high activity, and a timestamp, stored under
 * short Gson keys and passed between Android components as a Parcelable. Beans come from a
 * DataDay, with an empty bean when none is stored, or are built from a HealthSummary. Period
 * statistics, built by buildStats into a CompositeStatData or by summarize into a DailySummary,
 * leave out days whose PAI is 0. The bar methods turn a statistic or a bean into a five-slot array
 * whose slots 1 to 4 stand for the ranges below 30, 30 to 50, 50 to 100, and 100 and up.
 */
package com.mc.miband1.modelVirtual;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.ui.statisticsHealth.model.CompositeStatData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import health.HealthSummary;

import serialization.ExportKey;

public class PaiBean implements Parcelable {
    public static final String TAG = PaiBean.class.getSimpleName();

    /**
     * Gson reads and writes these SerializedName keys, so a Java field can be renamed without
     * changing stored JSON, but changing a key does change it; each ExportKey repeats the same
     * key.
     */
    @ExportKey(name = "a")
    @SerializedName(value = "a")
    public long timestamp;

    @ExportKey(name = "aa")
    @SerializedName(value = "aa")
    public int weekPai;

    @ExportKey(name = "b")
    @SerializedName(value = "b")
    public int pai;

    @ExportKey(name = "c")
    @SerializedName(value = "c")
    public int moderate;

    @ExportKey(name = "d")
    @SerializedName(value = "d")
    public int vigorous;

    @ExportKey(name = "e")
    @SerializedName(value = "e")
    public int light;

    @ExportKey(name = "f")
    @SerializedName(value = "f")
    public int high;

    @ExportKey(name = "g")
    @SerializedName(value = "g")
    public int veryHigh;

    @ExportKey(name = "h")
    @SerializedName(value = "h")
    public int sedentary;

    @ExportKey(name = "i")
    @SerializedName(value = "i")
    public int intensity;

    public PaiBean() {
    }

    public int getPai() {
        return pai;
    }

    public boolean isZero(){
        return pai == 0;
    }

    public int getIntensity() {
        return intensity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns null only for a null day; a day whose extra data has no PAI bean yields a new bean
     * with every field 0, including the timestamp.
     */
    public static PaiBean fromDataDay(DataDay dataDay) {
        if (dataDay == null)
            return null;
        PaiBean paiBean = dataDay.getMore().getPaiBean();
        if (paiBean == null)
            paiBean = new PaiBean();
        return paiBean;
    }

    /**
     * Timestamp, week PAI, PAI and intensity go through an (int) cast, while the six zone values
     * go through Math.round.
     */
    public static PaiBean fromSummary(HealthSummary summary) {
        PaiBean paiBean = new PaiBean();
        paiBean.setTimestamp(summary.getTimestamp());
        paiBean.setWeekPai((int) summary.getWeekPai());
        paiBean.setPai((int) summary.getPai());
        paiBean.setIntensity((int) summary.getIntensity());
        paiBean.setModerate(Math.round(summary.getModerate()));
        paiBean.setVigorous(Math.round(summary.getVigorous()));
        paiBean.setLight(Math.round(summary.getLight()));
        paiBean.setHigh(Math.round(summary.getHigh()));
        paiBean.setVeryHigh(Math.round(summary.getVeryHigh()));
        paiBean.setSedentary(Math.round(summary.getSedentary()));
        return paiBean;
    }

    /**
     * Only days with non-zero PAI feed min, max, sum and count, and sumIntensity also sums only
     * those days. Example: PAI 0, 40, 60 with intensities 5, 10, 20 give min 40, max 60, sum 100,
     * sumIntensity 30, count 2.
     */
    public static CompositeStatData buildStats(Context context, long timestamp, ArrayList<PaiBean> array) {
        CompositeStatData compositeStatData = new CompositeStatData(timestamp);
        double sum = 0;
        double sumIntensity = 0;
        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so the
        // first positive PAI replaces it.
        double max = Double.MIN_VALUE;
        double min = Double.MAX_VALUE;
        int count = 0;
        for (PaiBean p : array) {
            if(p.getPai() == 0)
                continue; // ignore it
            min = Math.min(min, p.getPai());
            max = Math.max(max, p.getPai());
            sum += p.getPai();
            sumIntensity += p.getIntensity();
            count++;
        }
        // With an empty list or only zero-PAI entries, count is 0 and min and max keep their
        // starting values Double.MAX_VALUE and Double.MIN_VALUE.
        compositeStatData.setStats(min, max, sum, sumIntensity, count);
        return compositeStatData;
    }

    /**
     * The PAI of the days of a period as a summary dated timestamp: minimum, maximum, total and
     * count of the days with PAI (days without PAI are left out), so its value is the average.
     */
    public static unnamed.DailySummary summarize(long timestamp, List<PaiBean> days) {
        unnamed.DailySummary summary = new unnamed.DailySummary(timestamp);
        int min = Integer.MAX_VALUE;
        int max = 0;
        int total = 0;
        int count = 0;
        for (PaiBean day : days) {
            // Unlike buildStats, null entries are skipped here as well as zero-PAI days.
            if (day == null || day.getPai() == 0) {
                continue;
            }
            min = Math.min(min, day.getPai());
            max = Math.max(max, day.getPai());
            total += day.getPai();
            count++;
        }
        // With no counted days, min stays Integer.MAX_VALUE and max, total and count stay 0.
        // Example: PAI 0, 40, 60 give min 40, max 60, total 100, count 2.
        summary.setStats(min, max, total, count);
        return summary;
    }

    /**
     * Bar segments of a period summary: its average PAI in the slot of its range, as a day's bar
     * places the PAI above its intensity.
     */
    public static float[] getSummaryValues(unnamed.DailySummary summary) {
        // The new bean's intensity is 0, so slot 0 stays 0 and the whole average lands in one
        // range slot: an average of 45 gives {0, 0, 45, 0, 0}.
        PaiBean average = new PaiBean();
        average.setPai(summary.getAverage());
        return toBarSegmentsFromBean(average);
    }

    /**
     * Unlike fromDataDay, a null DataDay gives an all-zero bean rather than null, so the result
     * has one bean per input entry, in the same order.
     */
    public static ArrayList<PaiBean> fromDataDays(List<DataDay> list) {
        ArrayList<PaiBean> result = new ArrayList<>();
        for (DataDay dataDay : list) {
            PaiBean paiBean = null;
            if (dataDay != null) {
                paiBean = dataDay.getMore().getPaiBean();
            }
            if (paiBean == null) {
                paiBean = new PaiBean();
            }
            result.add(paiBean);
        }
        return result;
    }

    public static float[] toBarSegments(CompositeStatData csd) {
        int pai = csd.getMainValue();
        int intensity = csd.getSecondaryValue();
        // first slot holds the value itself, the others one segment per range
        float[] result = {0, 30, 20, 50, 50};
        // The PAI branch below fills the range slots first; the intensity branch after it then
        // overwrites some or all of them, so the final slots 1 to 4 depend on both values.
        result[0] = pai;
        if(pai < 30){
            result[1] = Math.max(30 - pai, 0);
        }else if(pai >= 30 && pai < 50){
            result[1] = 0;
            result[2] = Math.max(50 - pai, 0);
        }else if(pai >= 50 && pai < 100){
            result[1] = 0;
            result[2] = 0;
            result[3] = Math.max(100 - pai, 0);
        }else if(pai >= 100){
            result[1] = 0;
            result[2] = 0;
            result[3] = 0;
            result[4] = Math.max(100 - pai, 0);
        }
        // Traced examples: PAI 40 with intensity 35 gives {40, 0, 5, 0, 0}; PAI 20 with intensity
        // 25 gives {20, 5, 0, 0, 0}; an intensity of 0 or below clears slots 1 to 4, so PAI 20
        // then gives {20, 0, 0, 0, 0}.
        if(intensity >= 100){
            result[4] = Math.max(0, intensity - 100);
        }else if(intensity >= 50){
            result[4] = 0;
            result[3] = Math.max(0, intensity - 50);
        }else if(intensity >= 30){
            result[4] = 0;
            result[3] = 0;
            result[2] = Math.max(0, intensity - 30);
        }else if(intensity > 0){
            result[4] = 0;
            result[3] = 0;
            result[2] = 0;
            result[1] = Math.max(0, intensity - pai);
        }else{
            result[4] = 0;
            result[3] = 0;
            result[2] = 0;
            result[1] = 0;
        }
        return result;
    }

    public static float[] toBarSegmentsFromBean(PaiBean csd) {
        int pai = csd.getPai();
        // first slot holds the intensity, the rest goes to the slot of its range
        float[] result = new float[5];
        result[0] = csd.getIntensity();
        // The PAI above the intensity goes whole into one range slot. For example, PAI 70 with
        // intensity 20 gives a difference of 50 and so {20, 0, 0, 50, 0}. An intensity above the
        // PAI is clamped to a difference of 0, which leaves slot 1 at 0.
        int dif = pai - (int) result[0];
        if(dif < 0){
            dif = 0;
        }
        if(dif < 30){
            result[1] = dif;
        }else if(dif < 50){
            result[2] = dif;
        }else if(dif < 100){
            result[3] = dif;
        }else{
            result[4] = dif;
        }
        return result;
    }

    /**
     * The weekday name and the date both use the configuration locale. Both read timestamp as
     * epoch milliseconds in the default time zone.
     */
    public String formatDate(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale);
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, context.getResources().getConfiguration().locale);
        Date date = new Date(timestamp);
        return sdf.format(date) + " " + df.format(date);
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setSedentary(int sedentary) {
        this.sedentary = sedentary;
    }

    public void setVeryHigh(int veryHigh) {
        this.veryHigh = veryHigh;
    }

    public void setPai(int pai) {
        this.pai = pai;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setModerate(int moderate) {
        this.moderate = moderate;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setVigorous(int vigorous) {
        this.vigorous = vigorous;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeekPai(int weekPai) {
        this.weekPai = weekPai;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in the order the Parcel constructor reads them back; a new field has
     * to go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(timestamp);
        out.writeInt(weekPai);
        out.writeInt(pai);
        out.writeInt(moderate);
        out.writeInt(vigorous);
        out.writeInt(light);
        out.writeInt(high);
        out.writeInt(veryHigh);
        out.writeInt(sedentary);
        out.writeInt(intensity);
    }

    public static final Parcelable.Creator<PaiBean> CREATOR
            = new Parcelable.Creator<PaiBean>() {
        @Override
        public PaiBean createFromParcel(Parcel parcel) {
            return new PaiBean(parcel);
        }

        @Override
        public PaiBean[] newArray(int i) {
            return new PaiBean[i];
        }
    };

    public PaiBean(Parcel parcel) {
        timestamp = parcel.readLong();
        weekPai = parcel.readInt();
        pai = parcel.readInt();
        moderate = parcel.readInt();
        vigorous = parcel.readInt();
        light = parcel.readInt();
        high = parcel.readInt();
        veryHigh = parcel.readInt();
        sedentary = parcel.readInt();
        intensity = parcel.readInt();
    }

}
