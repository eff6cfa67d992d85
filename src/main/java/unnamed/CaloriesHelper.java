package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily calories for the home calories chart: resting (basal) calories from the user's profile,
 * calories from steps, and active calories from the day's workouts.
 */
public final class CaloriesHelper {

    private CaloriesHelper() {
    }

    /**
     * Basal calories of one day (Mifflin-St Jeor) from weight, height, age and gender; 0 without
     * preferences or with no weight or height set.
     */
    public static int getRestingCalories(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null) {
            return 0;
        }
        double kg = userPreferences.getWeightKg();
        int cm = userPreferences.getHeight();
        if (kg <= 0 || cm <= 0) {
            return 0;
        }
        int age = Math.max(0, userPreferences.getBirthdayAge(false));
        double bmr = 10.0d * kg + 6.25d * cm - 5.0d * age + (userPreferences.getGender() ? 5.0d : -161.0d);
        return (int) Math.round(Math.max(0.0d, bmr));
    }

    /**
     * One CaloriesDay for each StepsData day of the list, in the list's order: the resting
     * calories, the day's steps calories, and the calories of the workouts started that day.
     */
    public static ArrayList getDailyCalories(Context context, ArrayList days) {
        ArrayList result = new ArrayList();
        if (days == null) {
            return result;
        }
        int restingCalories = getRestingCalories(context);
        for (Object item : days) {
            if (!(item instanceof StepsData)) {
                continue;
            }
            StepsData stepsData = (StepsData) item;
            long dayStart = CommonHelper.getStartOfDay(stepsData.getDateTime());
            long dayEnd = dayStart + 24L * 60 * 60 * 1000;
            result.add(new CaloriesDay(dayStart, restingCalories, stepsData.calcCalories(context), getWorkoutCalories(context, dayStart, dayEnd)));
        }
        return result;
    }

    /** Sum of the calories of the workouts that start in [start, end). */
    private static int getWorkoutCalories(Context context, long start, long end) {
        QueryBuilder2 query = new QueryBuilder2();
        query.greaterOrEqual(start, "startDateTime");
        query.and();
        query.lessThan(end, "startDateTime");
        int total = 0;
        try {
            List list = ContentProviderDB.queryList(context, Workout.QUERY_WORKOUTS, query, Workout.class, false);
            for (Object workout : list) {
                total += ((Workout) workout).getCalories(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }
}
