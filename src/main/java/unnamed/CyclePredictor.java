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
