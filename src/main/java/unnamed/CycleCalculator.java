package unnamed;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.DayExtras;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Works out the menstrual calendar from the period log kept in each DataDay's extras: the period
 * starts, the cycle and period lengths, and the phase of every day, by the calendar method of
 * CyclePredictor (ovulation 14 days before the next period start).
 */
public final class CycleCalculator {
    /** The date text of DataDay (DataDay.buildDate), e.g. "20260314". */
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);

    /** Gaps between period starts outside these bounds are gaps in the log, not cycles. */
    public static final int MIN_CYCLE_DAYS = 18;
    public static final int MAX_CYCLE_DAYS = 45;
    /** A logged period run longer than this is taken as a log that was not closed. */
    public static final int MAX_PERIOD_DAYS = 15;

    private CycleCalculator() {
    }

    /** The stored days from from to to, both included, in date order. */
    public static ArrayList loadDays(LocalDate from, LocalDate to) {
        QueryBuilder2 query = new QueryBuilder2();
        query.whereDateAfter(DATE_FORMAT.format(from.minusDays(1)));
        query.and();
        query.whereDateBefore(DATE_FORMAT.format(to.plusDays(1)));
        query.orderAscending("date");
        ArrayList days = query.findAll(DataDay.class);
        return days != null ? days : new ArrayList();
    }

    /** The stored day of date, or null. */
    public static DataDay loadDay(LocalDate date) {
        return ContentProviderDB.findDataDay(DATE_FORMAT.format(date));
    }

    public static boolean isPeriodDay(DayExtras extras) {
        return extras != null && (extras.isInPeriod() || extras.isPeriodStart() || extras.isLastPeriodDay());
    }

    private static LocalDate parse(String date) {
        try {
            return LocalDate.parse(date, DATE_FORMAT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first days of the logged periods, oldest first: a day flagged as a period start, or a
     * period day whose previous day is no period day.
     */
    public static ArrayList periodStarts(ArrayList days) {
        HashSet<LocalDate> periodDays = new HashSet<>();
        HashSet<LocalDate> flaggedStarts = new HashSet<>();
        for (Object item : days) {
            DataDay day = (DataDay) item;
            if (day == null || day.getDate() == null) {
                continue;
            }
            DayExtras extras = day.getMore();
            LocalDate date = parse(day.getDate());
            if (date == null || !isPeriodDay(extras)) {
                continue;
            }
            periodDays.add(date);
            if (extras.isPeriodStart()) {
                flaggedStarts.add(date);
            }
        }
        ArrayList<LocalDate> starts = new ArrayList<>();
        for (LocalDate date : periodDays) {
            if (flaggedStarts.contains(date) || !periodDays.contains(date.minusDays(1))) {
                starts.add(date);
            }
        }
        Collections.sort(starts);
        return starts;
    }

    /** The days between consecutive period starts that make a plausible cycle. */
    public static ArrayList cycleLengths(ArrayList periodStarts) {
        ArrayList<Integer> lengths = new ArrayList<>();
        for (int i = 1; i < periodStarts.size(); i++) {
            int days = (int) ChronoUnit.DAYS.between((LocalDate) periodStarts.get(i - 1), (LocalDate) periodStarts.get(i));
            if (days >= MIN_CYCLE_DAYS && days <= MAX_CYCLE_DAYS) {
                lengths.add(days);
            }
        }
        return lengths;
    }

    /**
     * How many days the period starting at start lasted, from the extras keyed by date text; the
     * run ends at the last-day flag, at the first day that is no period day or at today. Null when
     * the start itself is not logged.
     */
    public static Integer periodLength(LocalDate start, HashMap extrasByDate, LocalDate now) {
        int count = 0;
        LocalDate date = start;
        while (count < MAX_PERIOD_DAYS && !date.isAfter(now)) {
            DayExtras extras = (DayExtras) extrasByDate.get(DATE_FORMAT.format(date));
            if (!isPeriodDay(extras) || (count > 0 && extras.isPeriodStart())) {
                break;
            }
            count++;
            if (extras.isLastPeriodDay()) {
                break;
            }
            date = date.plusDays(1);
        }
        return count > 0 ? Integer.valueOf(count) : null;
    }

    public static double average(List values) {
        if (values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Object value : values) {
            sum += ((Number) value).doubleValue();
        }
        return sum / values.size();
    }

    /**
     * The cycle and period lengths, from the last 8 logged cycles and periods when there are any,
     * else from the settings, and the next period start and ovulation day they predict.
     */
    public static CycleSummary summarize(UserPreferences prefs, ArrayList days, ArrayList periodStarts, LocalDate now) {
        HashMap<String, DayExtras> extrasByDate = new HashMap<>();
        for (Object item : days) {
            DataDay day = (DataDay) item;
            if (day != null && day.getDate() != null) {
                extrasByDate.put(day.getDate(), day.getMore());
            }
        }
        List cycles = cycleLengths(periodStarts);
        if (cycles.size() > 8) {
            cycles = cycles.subList(cycles.size() - 8, cycles.size());
        }
        ArrayList<Integer> periods = new ArrayList<>();
        for (Object start : periodStarts) {
            Integer length = periodLength((LocalDate) start, extrasByDate, now);
            if (length != null) {
                periods.add(length);
            }
        }
        List periodList = periods.size() > 8 ? periods.subList(periods.size() - 8, periods.size()) : periods;

        boolean measured = !cycles.isEmpty();
        int cycleLength = measured ? (int) Math.round(average(cycles)) : prefs.getMenstrualCycleLength();
        int periodLength = !periodList.isEmpty() ? (int) Math.round(average(periodList)) : prefs.getMenstruationPeriodDays();

        LocalDate lastStart = null;
        if (!periodStarts.isEmpty()) {
            lastStart = (LocalDate) periodStarts.get(periodStarts.size() - 1);
        } else if (prefs.getMenstruationLastDate() > 0) {
            lastStart = Instant.ofEpochMilli(prefs.getMenstruationLastDate()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        LocalDate nextStart = null;
        LocalDate ovulation = null;
        if (lastStart != null && cycleLength > 0) {
            nextStart = lastStart.plusDays(cycleLength);
            if (!prefs.isMenstrualOnPill() && cycleLength > CyclePredictor.LUTEAL_PHASE_DAYS) {
                ovulation = nextStart.minusDays(CyclePredictor.LUTEAL_PHASE_DAYS);
            }
        }
        return new CycleSummary(cycleLength, periodLength, measured, nextStart, ovulation);
    }

    /**
     * One calendar cell: the logged state of the day and its phase in the cycle that started at
     * the last period start on or before it; days after the last start are projected forward by
     * whole cycles, predicted periods only from today on.
     */
    public static CalendarDay buildDay(UserPreferences prefs, DataDay day, LocalDate date, YearMonth month, LocalDate now,
                                       ArrayList periodStarts, LocalDate lastStart, CycleSummary summary) {
        DayExtras extras = day != null ? day.getMore() : null;
        boolean marked = extras != null && extras.hasPeriodInfo();
        boolean period = isPeriodDay(extras);

        LocalDate base = null;
        for (Object item : periodStarts) {
            LocalDate start = (LocalDate) item;
            if (!start.isAfter(date)) {
                base = start;
            }
        }
        if (lastStart != null && !lastStart.isAfter(date) && (base == null || lastStart.isAfter(base))) {
            base = lastStart;
        }

        int cycleLength = summary.cycleLength;
        int phase = CalendarDay.PHASE_UNKNOWN;
        int cycleDay = 0;
        int daysToNext = -1;
        boolean predictedPeriod = false;
        if (base != null) {
            int offset = (int) ChronoUnit.DAYS.between(base, date);
            cycleDay = offset + 1;
            int dayInCycle = offset;
            boolean known = true;
            if (cycleLength > 0 && offset >= cycleLength) {
                if (date.isBefore(now)) {
                    // A past day after an overdue cycle: no prediction is made for it.
                    known = false;
                } else {
                    dayInCycle = offset % cycleLength;
                    cycleDay = dayInCycle + 1;
                    predictedPeriod = !period && dayInCycle < summary.periodLength;
                }
            }
            if (known && cycleLength > 0) {
                daysToNext = cycleLength - dayInCycle;
                if (prefs.isMenstrualOnPill()) {
                    phase = CalendarDay.PHASE_ON_PILL;
                } else if (period || predictedPeriod) {
                    phase = CalendarDay.PHASE_PERIOD;
                } else if (cycleLength > CyclePredictor.LUTEAL_PHASE_DAYS) {
                    int ovulationDay = cycleLength - CyclePredictor.LUTEAL_PHASE_DAYS;
                    if (dayInCycle == ovulationDay) {
                        phase = CalendarDay.PHASE_OVULATION;
                    } else if (dayInCycle >= ovulationDay - 5 && dayInCycle <= ovulationDay + 1) {
                        phase = CalendarDay.PHASE_FERTILE;
                    } else if (dayInCycle < ovulationDay) {
                        phase = CalendarDay.PHASE_FOLLICULAR;
                    } else {
                        phase = CalendarDay.PHASE_LUTEAL;
                    }
                }
            }
        }
        if (period && phase == CalendarDay.PHASE_UNKNOWN) {
            phase = CalendarDay.PHASE_PERIOD;
        }
        return new CalendarDay(date, YearMonth.from(date).equals(month), date.equals(now), marked, period, predictedPeriod, phase, cycleDay, daysToNext);
    }
}
