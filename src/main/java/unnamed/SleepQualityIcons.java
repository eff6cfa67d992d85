package unnamed;

import com.mc.miband1.R;

/** The smile icon of a sleep quality badge, 1 (very bad) to 4 (very good). */
public final class SleepQualityIcons {
    private SleepQualityIcons() {
    }

    public static int iconFor(int badge) {
        switch (badge) {
            case 1:
                return R.drawable.smile_negative;
            case 2:
                return R.drawable.smile_neutral_negative;
            case 3:
                return R.drawable.smile_neutral_positive;
            default:
                return R.drawable.smile_positive;
        }
    }
}
