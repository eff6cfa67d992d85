package unnamed;

import com.mc.miband1.model.UserPreferences;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Predicts the next menstrual cycle from the preferences by the calendar method: the next period
 * starts one cycle length after the last one, and ovulation comes 14 days (the luteal phase)
 * before that start. On the pill, or with a cycle too short for that, the ovulation day is unknown.
 */
public class CyclePredictor {

    /** Days from ovulation to the next period start. */
    public static final int LUTEAL_PHASE_DAYS = 14;

    public CyclePredictor() {
    }

    /**
     * The prediction of predict, with the home card's figures from the logged periods
     * (CycleCalculator): today's phase and cycle day, the next period and the days of the current
     * cycle. valid is false when neither a logged period nor the settings give a last start.
     */
    public static CycleInfo predictHome(UserPreferences prefs, LocalDate now) {
        CycleInfo info = predict(prefs);
        java.util.ArrayList days = CycleCalculator.loadDays(now.minusDays(Math.max(180, Math.min(Math.max(21, prefs.getMenstrualCycleLength()) * 14, 540))), now);
        java.util.ArrayList periodStarts = CycleCalculator.periodStarts(days);
        CycleSummary summary = CycleCalculator.summarize(prefs, days, periodStarts, now);
        LocalDate lastStart = !periodStarts.isEmpty() ? (LocalDate) periodStarts.get(periodStarts.size() - 1) : info.referenceDate;
        if (lastStart == null || summary.cycleLength <= 0 || lastStart.isAfter(now)) {
            info.valid = false;
            return info;
        }
        info.valid = true;
        info.cycleLength = summary.cycleLength;
        info.hasPrediction = summary.measured;
        java.util.HashMap<String, com.mc.miband1.model2.DataDay> byDate = new java.util.HashMap<>();
        for (Object item : days) {
            com.mc.miband1.model2.DataDay day = (com.mc.miband1.model2.DataDay) item;
            if (day != null && day.getDate() != null) {
                byDate.put(day.getDate(), day);
            }
        }
        CalendarDay today = CycleCalculator.buildDay(prefs, byDate.get(CycleCalculator.DATE_FORMAT.format(now)), now, java.time.YearMonth.from(now), now, periodStarts, lastStart, summary);
        info.phase = today.phase;
        info.currentDay = (int) java.time.temporal.ChronoUnit.DAYS.between(lastStart, now) + 1;
        info.dayOfCycle = today.cycleDay > 0 ? today.cycleDay : info.currentDay;
        info.daysLeft = today.daysToNextPeriod >= 0 ? today.daysToNextPeriod
                : (int) java.time.temporal.ChronoUnit.DAYS.between(now, lastStart.plusDays(summary.cycleLength));
        info.periodStart = now.plusDays(Math.max(0, info.daysLeft));
        info.periodEnd = info.periodStart.plusDays(Math.max(1, summary.periodLength) - 1);
        java.util.ArrayList<CycleDay> timeline = new java.util.ArrayList<>();
        int length = Math.max(summary.cycleLength, info.currentDay);
        for (int index = 1; index <= length; index++) {
            LocalDate date = lastStart.plusDays(index - 1);
            CalendarDay day = CycleCalculator.buildDay(prefs, byDate.get(CycleCalculator.DATE_FORMAT.format(date)), date, java.time.YearMonth.from(date), now, periodStarts, lastStart, summary);
            timeline.add(new CycleDay(index, day.phase, date.equals(now), day.predictedPeriod));
        }
        info.timeline = timeline;
        return info;
    }

    public static CycleInfo predict(UserPreferences prefs) {
        CycleInfo info = new CycleInfo();
        long lastDate = prefs.getMenstruationLastDate();
        int cycleLength = prefs.getMenstrualCycleLength();
        if (lastDate <= 0 || cycleLength <= 0) {
            info.valid = false;
            return info;
        }
        info.valid = true;
        info.referenceDate = Instant.ofEpochMilli(lastDate).atZone(ZoneId.systemDefault()).toLocalDate();
        info.predictedStart = info.referenceDate.plusDays(cycleLength);
        if (prefs.isMenstrualOnPill() || cycleLength <= LUTEAL_PHASE_DAYS) {
            info.ovulationUnknown = true;
        } else {
            info.ovulationUnknown = false;
            info.ovulationDate = info.predictedStart.minusDays(LUTEAL_PHASE_DAYS);
        }
        return info;
    }
}
