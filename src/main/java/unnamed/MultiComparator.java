/*
 * Implements many unrelated orderings behind one Comparator, picking the rule from the mode given
 * to the constructor and casting both arguments to the type that rule expects. The orderings cover
 * files, purchases, views, search matches, sleep intervals, sleep statistics, locales, reflected
 * fields and plain arrays. Several sort in descending order by swapping the arguments in the
 * compare call. A collection sorted with one instance must hold only the type its mode casts to,
 * or compare throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.velbeto.huamisleep.SleepInterval;
import com.mc.miband1.model2.AppStatistics;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepIntervalData;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public final class MultiComparator implements Comparator {
    /**
     * Its mode is 0, which has no case of its own, so this shared instance orders File objects by
     * last-modified time.
     */
    public static final MultiComparator INSTANCE = new MultiComparator(0);
    /**
     * Chooses the ordering; numbers with no case, such as 0, 4, 5, 7 or 27, all use the default
     * file ordering.
     */
    public final int mode;

    public MultiComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        // Preset to 1, so cases 3 and 6 only overwrite it for the equal or smaller outcomes; zero
        // is used only by case 20 as the average for a count of 0.
        int result = 1;
        int zero = 0;
        switch (mode) {
            case 1: {
                int[] left = (int[]) first;
                int[] right = (int[]) second;
                // Orders arrays by their first element in ascending order and ignores later
                // elements, so [2, 9] and [2, 1] compare as equal.
                return left[0] - right[0];
            }
            case 2: {
                File file = (File) first;
                File otherFile = (File) second;
                // Ignores case, so a.txt and A.txt compare as equal.
                return file.getName().compareToIgnoreCase(otherFile.getName());
            }
            case 3: {
                Purchase purchase = (Purchase) first;
                Purchase otherPurchase = (Purchase) second;
                long otherTime = 0L;
                long time;
                // A null purchase counts as time 0, so it sorts after any purchase with a positive
                // time.
                if (purchase != null) {
                    time = purchase.getPurchaseTime();
                } else {
                    time = 0L;
                }
                if (otherPurchase != null) {
                    otherTime = otherPurchase.getPurchaseTime();
                }
                // Newest purchase first
                if (time == otherTime) {
                    result = 0;
                } else if (time > otherTime) {
                    // Example: times 500 and 300 give -1 here, so the 500 purchase comes first;
                    // the reversed pair keeps the preset 1.
                    result = -1;
                }
                return result;
            }
            case 6: {
                View view = (View) first;
                View otherView = (View) second;
                // Higher Z sorts first; when neither value is greater nor smaller, as with equal
                // values or NaN, the result is 0.
                float z = ViewCompat.getZ(view);
                float otherZ = ViewCompat.getZ(otherView);
                if (z > otherZ) {
                    result = -1;
                } else if (!(z < otherZ)) {
                    result = 0;
                }
                return result;
            }
            case 8: {
                ScoredResult match = (ScoredResult) first;
                ScoredResult otherMatch = (ScoredResult) second;
                int score = match.score;
                String label = match.result.title;
                int otherScore = otherMatch.score;
                String otherLabel = otherMatch.result.title;
                int compared;
                // Higher score first; on equal scores the shorter title comes first, then titles
                // in alphabetical order ignoring case. Example: scores 5 and 5 with titles Run and
                // Walk give 3 - 4 = -1, so Run comes first.
                if (score != otherScore) {
                    compared = otherScore - score;
                } else {
                    int length = label.length();
                    int otherLength = otherLabel.length();
                    compared = length != otherLength ? length - otherLength : label.compareToIgnoreCase(otherLabel);
                }
                return compared;
            }
            case 11:
                // Uses the elements' natural ordering, so both must be comparable with each other.
                return ((Comparable) first).compareTo((Comparable) second);
            case 12: {
                SleepInterval interval = (SleepInterval) first;
                SleepInterval otherInterval = (SleepInterval) second;
                int kind = interval.state;
                int otherKind = otherInterval.state;
                // Groups by state in ascending order, then orders each group by start in ascending
                // order.
                return kind != otherKind ? Integer.compare(kind, otherKind) : Integer.compare(interval.start, otherInterval.start);
            }
            case 14: {
                Locale locale = (Locale) first;
                Locale otherLocale = (Locale) second;
                Locale english = Locale.ENGLISH;
                // Compares each language's English display name ignoring case, so the order does
                // not change with the device locale.
                return locale.getDisplayLanguage(english).compareToIgnoreCase(otherLocale.getDisplayLanguage(english));
            }
            case 15: {
                Field field = (Field) first;
                Field otherField = (Field) second;
                // Compares names with case, so uppercase initials sort before lowercase ones, for
                // example Zeta before alpha.
                return field.getName().compareTo(otherField.getName());
            }
            case 16: {
                EventBatch entry = (EventBatch) first;
                // Newest creation time first.
                return Long.compare(((EventBatch) second).creationTime, entry.creationTime);
            }
            case 17: {
                Map.Entry entry = (Map.Entry) first;
                // Longer keys come first, and the keys must be strings: a first key ab and a
                // second key abc give 3 - 2 = 1, which places abc first.
                return ((String) ((Map.Entry) second).getKey()).length() - ((String) entry.getKey()).length();
            }
            case 18: {
                SleepIntervalData data = (SleepIntervalData) first;
                SleepIntervalData otherData = (SleepIntervalData) second;
                // Ascending start time.
                return Long.compare(data.getStartDateTime(), otherData.getStartDateTime());
            }
            case 19: {
                SleepInsight scored = (SleepInsight) first;
                // Descending score, because the arguments are swapped in Double.compare.
                return Double.compare(((SleepInsight) second).score, scored.score);
            }
            case 20: {
                Accumulator stat = (Accumulator) first;
                Accumulator otherStat = (Accumulator) second;
                int otherCount = otherStat.count;
                // Descending average weight (impact) per count, where a count of 0 gives 0.0. Ties
                // go ascending by rounded average score: 72.4 and 72.6 round to 72 and 73, so
                // the first sorts first.
                double otherAverage = otherCount > 0 ? otherStat.weightSum / otherCount : 0.0;
                int count = stat.count;
                int compare = Double.compare(otherAverage, count > 0 ? stat.weightSum / count : 0.0);
                if (compare == 0) {
                    int statCount = stat.count;
                    int average = statCount > 0 ? (int) Math.round(stat.scoreSum / statCount) : 0;
                    int otherStatCount = otherStat.count;
                    compare = Integer.compare(average, otherStatCount > 0 ? (int) Math.round(otherStat.scoreSum / otherStatCount) : zero);
                }
                return compare;
            }
            case 21: {
                SleepScoreFactor stat = (SleepScoreFactor) first;
                SleepScoreFactor otherStat = (SleepScoreFactor) second;
                // Higher weight (impact) first, then ascending score.
                int compare = Double.compare(otherStat.weight, stat.weight);
                return compare != 0 ? compare : Double.compare(stat.score, otherStat.score);
            }
            case 22: {
                FactorComparison entry = (FactorComparison) first;
                // Descending effect size.
                return Double.compare(((FactorComparison) second).effectSize, entry.effectSize);
            }
            case 23: {
                NightRecord entry = (NightRecord) first;
                // Descending sleep score.
                return Integer.compare(((NightRecord) second).score, entry.score);
            }
            case 24: {
                long[] left = (long[]) first;
                long[] right = (long[]) second;
                // Ascending order by the first element only, using Long.compare.
                return Long.compare(left[0], right[0]);
            }
            case 25: {
                SleepData data = (SleepData) first;
                SleepData otherData = (SleepData) second;
                return Long.compare(data.getStartDateTime(), otherData.getStartDateTime());
            }
            case 26: {
                SleepIntervalData data = (SleepIntervalData) first;
                SleepIntervalData otherData = (SleepIntervalData) second;
                int compare = Long.compare(data.getStartDateTime(), otherData.getStartDateTime());
                // Ascending start time, and for equal starts the earlier end comes first.
                return compare == 0 ? Long.compare(data.getEndDateTime(), otherData.getEndDateTime()) : compare;
            }
            case 28: {
                AppStatistics statistics = (AppStatistics) first;
                AppStatistics otherStatistics = (AppStatistics) second;
                // Ascending notification total.
                return statistics.getNotificationTotalCounter() - otherStatistics.getNotificationTotalCounter();
            }
            default: {
                File file = (File) first;
                File otherFile = (File) second;
                // Ascending last-modified time; File.lastModified returns 0 for a missing file, so
                // such files sort first.
                return Long.valueOf(file.lastModified()).compareTo(Long.valueOf(otherFile.lastModified()));
            }
        }
    }
}
