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

/**
 * The mode picks the ordering and each mode casts both arguments to its own type; INSTANCE uses
 * mode 0.
 */
public final class MultiComparator implements Comparator {
    public static final MultiComparator INSTANCE = new MultiComparator(0);
    public final int mode;

    public MultiComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        int result = 1;
        int zero = 0;
        switch (mode) {
            case 0: {
                ItemState left = (ItemState) first;
                ItemState right = (ItemState) second;
                // Higher rank first. Ranks lie between 0 and 8, so the subtraction cannot
                // overflow. Two defaults are equal; otherwise order is by identifier, and equal
                // identifiers give 0.
                int rankDiff = rank(right) - rank(left);
                Integer integer;
                if (rankDiff != 0) {
                    integer = rankDiff;
                } else if (ItemUtils.isDefault(left) && ItemUtils.isDefault(right)) {
                    integer = 0;
                } else {
                    EntryKey name = left.getName();
                    EntryKey otherName = right.getName();
                    int compareTo = name.name.compareTo(otherName.name);
                    if (compareTo != 0) {
                        integer = compareTo;
                    } else {
                        integer = null;
                    }
                }
                return integer != null ? integer.intValue() : zero;
            }
            case 1: {
                int[] left = (int[]) first;
                int[] right = (int[]) second;
                // Ascending by element 0 only; an empty array throws.
                return left[0] - right[0];
            }
            case 2: {
                File file = (File) first;
                File otherFile = (File) second;
                return file.getName().compareToIgnoreCase(otherFile.getName());
            }
            case 3: {
                Purchase purchase = (Purchase) first;
                Purchase otherPurchase = (Purchase) second;
                long otherTime = 0L;
                long time;
                if (purchase != null) {
                    // A null purchase and a missing purchaseTime both count as 0, so such entries
                    // sort after every later purchase.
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
                    result = -1;
                }
                return result;
            }
            case 4: {
                String left = (String) first;
                String right = (String) second;
                int min = Math.min(left.length(), right.length());
                // The first four characters are not compared
                int index = 4;
                // Strings of length 4 or less skip the loop and are ordered by length alone.
                // "abcdX" against "wxyzX" gives 0.
                while (index < min) {
                    char leftChar = left.charAt(index);
                    char rightChar = right.charAt(index);
                    if (leftChar == rightChar) {
                        index++;
                        continue;
                    }
                    // Differing characters are ordered by CharOrder, not by char code. When one
                    // string is a prefix of the other past index 4, the shorter sorts first.
                    if (CharOrder.compare(leftChar, rightChar) >= 0) {
                        return result;
                    }
                    return -1;
                }
                int length = left.length();
                int otherLength = right.length();
                if (length == otherLength) {
                    return 0;
                }
                if (length >= otherLength) {
                    return result;
                }
                return -1;
            }
            case 5: {
                RankedEntry entry = (RankedEntry) first;
                // Descending rank.
                return ((RankedEntry) second).getRank() - entry.getRank();
            }
            case 6: {
                View view = (View) first;
                View otherView = (View) second;
                float z = ViewCompat.getZ(view);
                float otherZ = ViewCompat.getZ(otherView);
                // Higher Z first; if either Z is NaN, the pair compares as 0.
                if (z > otherZ) {
                    result = -1;
                } else if (!(z < otherZ)) {
                    result = 0;
                }
                return result;
            }
            case 7: {
                OrderedItem item = (OrderedItem) first;
                OrderedItem otherItem = (OrderedItem) second;
                return item.order - otherItem.order;
            }
            case 8: {
                ScoredResult match = (ScoredResult) first;
                ScoredResult otherMatch = (ScoredResult) second;
                int score = match.score;
                String label = match.result.title;
                int otherScore = otherMatch.score;
                String otherLabel = otherMatch.result.title;
                int compared;
                if (score != otherScore) {
                    compared = otherScore - score;
                } else {
                    int length = label.length();
                    int otherLength = otherLabel.length();
                    // Higher score first; ties put the shorter label first, then compare labels
                    // ignoring case.
                    compared = length != otherLength ? length - otherLength : label.compareToIgnoreCase(otherLabel);
                }
                return compared;
            }
            case 9: {
                PrefetchTask task = (PrefetchTask) first;
                PrefetchTask otherTask = (PrefetchTask) second;
                RecyclerView recyclerView = task.recyclerView;
                // Tasks with a RecyclerView come before tasks without one, then urgent before
                // non-urgent, then higher velocity, then smaller distance.
                if ((recyclerView == null ? 1 : 0) != (otherTask.recyclerView == null ? 1 : 0)) {
                    if (recyclerView == null) {
                        return result;
                    }
                } else {
                    boolean urgent = task.urgent;
                    if (urgent == otherTask.urgent) {
                        result = otherTask.velocity - task.velocity;
                        if (result != 0) {
                            return result;
                        }
                        result = task.distance - otherTask.distance;
                        if (result != 0) {
                            return result;
                        }
                        return 0;
                    }
                    if (!urgent) {
                        return result;
                    }
                }
                return -1;
            }
            case 10: {
                IndexedEntry entry = (IndexedEntry) first;
                IndexedEntry otherEntry = (IndexedEntry) second;
                return Integer.compare(entry.index, otherEntry.index);
            }
            case 11:
                // Natural ordering; both arguments must be mutually comparable.
                return ((Comparable) first).compareTo((Comparable) second);
            case 12: {
                SleepInterval interval = (SleepInterval) first;
                SleepInterval otherInterval = (SleepInterval) second;
                int kind = interval.state;
                int otherKind = otherInterval.state;
                // By kind, then by start.
                return kind != otherKind ? Integer.compare(kind, otherKind) : Integer.compare(interval.start, otherInterval.start);
            }
            case 13: {
                SortableItem item = (SortableItem) first;
                SortableItem otherItem = (SortableItem) second;
                return item.position - otherItem.position;
            }
            case 14: {
                Locale locale = (Locale) first;
                Locale otherLocale = (Locale) second;
                Locale english = Locale.ENGLISH;
                // Languages are compared by their English names, so the order does not depend on
                // the device locale; two locales of the same language compare as 0.
                return locale.getDisplayLanguage(english).compareToIgnoreCase(otherLocale.getDisplayLanguage(english));
            }
            case 15: {
                Field field = (Field) first;
                Field otherField = (Field) second;
                return field.getName().compareTo(otherField.getName());
            }
            case 16: {
                TimedEntry entry = (TimedEntry) first;
                // Newest timestamp first.
                return Long.compare(((TimedEntry) second).timestamp, entry.timestamp);
            }
            case 17: {
                Map.Entry entry = (Map.Entry) first;
                // Longer String keys first.
                return ((String) ((Map.Entry) second).getKey()).length() - ((String) entry.getKey()).length();
            }
            case 18: {
                SleepIntervalData data = (SleepIntervalData) first;
                SleepIntervalData otherData = (SleepIntervalData) second;
                return Long.compare(data.getStartDateTime(), otherData.getStartDateTime());
            }
            case 19: {
                SleepInsight scored = (SleepInsight) first;
                return Double.compare(((SleepInsight) second).score, scored.score);
            }
            case 20: {
                AggregateStat stat = (AggregateStat) first;
                AggregateStat otherStat = (AggregateStat) second;
                int otherCount = otherStat.count;
                // Descending average of primaryTotal per count, where a count of 0 gives 0.0. Ties
                // go ascending by rounded secondary average: 72.4 and 72.6 round to 72 and 73, so
                // the first sorts first.
                double otherAverage = otherCount > 0 ? otherStat.primaryTotal / otherCount : 0.0;
                int count = stat.count;
                int compare = Double.compare(otherAverage, count > 0 ? stat.primaryTotal / count : 0.0);
                if (compare == 0) {
                    int statCount = stat.count;
                    int average = statCount > 0 ? (int) Math.round(stat.secondaryTotal / statCount) : 0;
                    int otherStatCount = otherStat.count;
                    compare = Integer.compare(average, otherStatCount > 0 ? (int) Math.round(otherStat.secondaryTotal / otherStatCount) : zero);
                }
                return compare;
            }
            case 21: {
                RankedStat stat = (RankedStat) first;
                RankedStat otherStat = (RankedStat) second;
                int otherRank = otherStat.rank;
                int rank = stat.rank;
                // Higher rank first, then ascending order.
                return otherRank != rank ? Integer.compare(otherRank, rank) : Integer.compare(stat.order, otherStat.order);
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
                // By start, then by end.
                return compare == 0 ? Long.compare(data.getEndDateTime(), otherData.getEndDateTime()) : compare;
            }
            case 27: {
                OrderedSample sample = (OrderedSample) first;
                OrderedSample otherSample = (OrderedSample) second;
                return sample.order - otherSample.order;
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
                // Used for modes above 28 and any negative mode: ascending lastModified, which
                // File reports as 0 for a missing file.
                return Long.valueOf(file.lastModified()).compareTo(Long.valueOf(otherFile.lastModified()));
            }
        }
    }

    /**
     * Ranks run from 8 for defaults down to 0; items with a null target rank one above those with
     * a target. The checks run top to bottom, so an item matching several types gets the first
     * match.
     */
    public static int rank(ItemState itemState) {
        if (ItemUtils.isDefault(itemState)) {
            return 8;
        }
        if (itemState instanceof FolderItem) {
            return 7;
        }
        if (itemState instanceof ShortcutItem) {
            return ((ShortcutItem) itemState).getTarget() == null ? 6 : 5;
        } else if (itemState instanceof WidgetItem) {
            return ((WidgetItem) itemState).getTarget() == null ? 4 : 3;
        } else if (itemState instanceof GroupItem) {
            return 2;
        } else {
            return itemState instanceof SeparatorItem ? 1 : 0;
        }
    }
}
