/*
 * Estimates body measures from the static inputs weight, height in centimetres, age, gender and
 * activityLevel. Each calculate method returns a clamped result and, as a side effect, fills one
 * of the public reference arrays. calculateLeanBodyMass is the base for both body fat and bone
 * mass. calculateMuscleMass reads the bodyFatPercent and boneMass fields, so
 * calculateBodyFatPercent and calculateBoneMass must run first, or it uses stale or zero values.
 * All the linear formulas go through margin, which computes a * b + c.
 */
package unnamed;

import java.math.BigDecimal;

public class BodyCompositionCalculator2 {
    /**
     * Filled with the three fixed BMI cutoffs by calculateBmi.
     */
    public static final double[] bmiThresholds = new double[3];
    /**
     * Slot 0 is set by calculateEnergyExpenditure to factor * weight, a second figure apart from
     * that method's return value.
     */
    public static final double[] energyOutput = new double[1];
    /**
     * Receives the four entries of the table row chosen by age and gender in
     * calculateBodyFatPercent.
     */
    public static final double[] muscleTableValues = new double[4];
    /**
     * Set by weight band in calculateBoneMass, not by calculateWaterPercent.
     */
    public static final double[] waterRange = new double[2];
    public static final double[] muscleRange = new double[2];
    public static final double[] proteinRange = new double[2];
    public static final double[] boneRange = new double[2];
    /**
     * 21 rows: rows 0 to 17 are indexed directly by age, and rows 18 to 20 serve the age bands
     * 18-39, 40-59 and 60+. Rows 0 to 5 are all zero.
     */
    public static final int[][] femaleTable = {
            {0, 0, 0, 0},
            {0, 0, 0, 0},
            {0, 0, 0, 0},
            {0, 0, 0, 0},
            {0, 0, 0, 0},
            {0, 0, 0, 0},
            {8, 16, 25, 29},
            {9, 17, 25, 30},
            {10, 18, 26, 31},
            {10, 19, 28, 32},
            {11, 20, 29, 33},
            {13, 22, 31, 35},
            {14, 23, 32, 36},
            {15, 25, 34, 38},
            {17, 26, 35, 39},
            {18, 27, 36, 41},
            {19, 28, 37, 41},
            {20, 28, 37, 41},
            {21, 28, 35, 40},
            {22, 29, 36, 41},
            {23, 30, 37, 42}
    };
    /**
     * Used when gender is 1, with the same 21-row layout as femaleTable.
     */
    public static final int[][] maleTable = {
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 16, 26, 30},
            {7, 16, 26, 30},
            {7, 16, 26, 30},
            {7, 16, 26, 30},
            {7, 16, 25, 30},
            {7, 16, 25, 30},
            {7, 15, 25, 29},
            {8, 15, 24, 29},
            {8, 16, 24, 28},
            {9, 16, 23, 28},
            {11, 17, 22, 27},
            {12, 16, 23, 28},
            {14, 16, 25, 30}
    };
    /**
     * Inputs read by every calculation. Any gender other than 1 takes the non-1 branches, except
     * in calculateBodyFatPercent, which tests for 0 as well.
     */
    public static double weight;
    public static double height;
    public static double bodyFatPercent;
    public static double boneMass;
    public static int age;
    public static int gender;
    public static int activityLevel;

    /**
     * Returns 877.8 + 14.916*weight - 0.726*height - 8.976*age for gender 1, clamped to 500-10000.
     * For example, 70 kg, 175 cm and age 30 give 1921.92 - 127.05 - 269.28 = 1525.59. The factor
     * defaults to 20, so it stays 20 for gender 1 at age 50 or over, and for other genders from 30
     * to 49.
     */
    public static double calculateEnergyExpenditure() {
        double factor = 20.0d;
        double t;
        if (gender == 1) {
            t = margin(-(double) age, 8.976d, margin(-height, 0.726d, margin(weight, 14.916d, 877.8d)));
            if (age < 13) {
                factor = 36.0d;
            } else if (age < 16) {
                factor = 30.0d;
            } else if (age < 18) {
                factor = 26.0d;
            } else if (age < 30) {
                factor = 23.0d;
            } else if (age < 50) {
                factor = 21.0d;
            }
        } else {
            t = margin(-(double) age, 6.204d, margin(-height, 0.39336d, margin(weight, 10.2036d, 864.6d)));
            if (age < 13) {
                factor = 34.0d;
            } else if (age < 16) {
                factor = 29.0d;
            } else if (age < 18) {
                factor = 24.0d;
            } else if (age < 30) {
                factor = 22.0d;
            } else if (age >= 50) {
                factor = 19.0d;
            }
        }
        // At the example age of 30 with gender 1 the factor is 21, so 70 kg stores 1470.
        energyOutput[0] = factor * weight;
        return clamp(t, 500.0d, 10000.0d);
    }

    /**
     * Adjusts lean body mass by gender, age and size, then converts it to a fat percentage. A
     * weight of 0 makes the division infinite or NaN, and clamp lets NaN through unchanged.
     */
    public static double calculateBodyFatPercent() {
        double d = calculateLeanBodyMass();
        // Gender 1 subtracts 0.8. Others subtract 9.25 under age 50 and 7.25 from 50 on.
        d = gender == 1 ? d - 0.8d : age < 50 ? d - 9.25d : d - 7.25d;
        // The three adjustments are independent, so a weight between 50 and 60 gets no weight
        // factor. The else branch covers every gender that is not 0, including 1.
        if (gender == 0) {
            if (weight < 50.0d) {
                d *= 1.02d;
            }
            if (weight > 60.0d) {
                d *= 0.96d;
            }
            if (height > 160.0d) {
                d *= 1.03d;
            }
        } else if (weight < 61.0d) {
            d *= 0.98d;
        }
        // Continuing the 70 kg, 175 cm, age 30, activity 0 example for gender 1: lean mass
        // 60.740125 minus 0.8 gives 59.940125, and 100*(1 - 59.940125/70) ≈ 14.37.
        bodyFatPercent = 100.0d * (1.0d - (d / weight));
        // Adults share the last three rows of the tables
        int rowIndex = age;
        // Ages 0 to 17 index their own row. A negative age would throw
        // ArrayIndexOutOfBoundsException.
        if (rowIndex >= 18 && rowIndex < 40) {
            rowIndex = 18;
        } else if (rowIndex >= 40 && rowIndex < 60) {
            rowIndex = 19;
        } else if (rowIndex >= 60) {
            rowIndex = 20;
        }
        int[] row = gender == 1 ? maleTable[rowIndex] : femaleTable[rowIndex];
        for (int i = 0; i < 4; i++) {
            double val = row[i];
            muscleTableValues[i] = val;
        }
        // The unclamped value was already stored at the assignment above, so this line overwrites
        // the field with the clamped one.
        return bodyFatPercent = clamp(bodyFatPercent, 5.0d, 75.0d);
    }

    public static double calculateBoneMass() {
        // Bone mass is 5.158% of lean mass minus a gender constant. Then 0.1 is added above 2.2
        // and subtracted at or below 2.2, so results move away from that threshold.
        double d = calculateLeanBodyMass() * 0.05158d;
        boneMass = d - (gender == 1 ? 0.18016894d : 0.245691014d);
        if (boneMass > 2.2d) {
            boneMass += 0.1d;
        } else {
            boneMass -= 0.1d;
        }
        if (gender == 1) {
            if (weight < 60.0d) {
                waterRange[0] = 1.5d;
                waterRange[1] = 3.5d;
            } else if (weight < 75.0d) {
                waterRange[0] = 1.9d;
                waterRange[1] = 3.9d;
            } else {
                waterRange[0] = 2.2d;
                waterRange[1] = 4.2d;
            }
        } else if (weight < 45.0d) {
            waterRange[0] = 0.8d;
            waterRange[1] = 2.8d;
        } else if (weight < 60.0d) {
            waterRange[0] = 1.2000000000000002d;
            waterRange[1] = 3.2d;
        } else {
            waterRange[0] = 1.5d;
            waterRange[1] = 3.5d;
        }
        return boneMass = clamp(boneMass, 0.5d, 8.0d);
    }

    public static double calculateBmi() {
        // height/100*height/100 evaluates as ((h/100)*h)/100, which equals h²/10000. For 70 kg and
        // 175 cm that is 70 / 3.0625 ≈ 22.86.
        double d = weight / (height / 100.0d * height / 100.0d);
        bmiThresholds[0] = 18.5d;
        bmiThresholds[1] = 25.0d;
        bmiThresholds[2] = 30.0d;

        return clamp(d, 10.0d, 90.0d);
    }

    public static double calculateMuscleMass() {
        // Computes weight - weight*bodyFatPercent/100 - boneMass, which is fat-free mass minus
        // bone. With 70 kg, 20% fat and 2.5 kg bone the result is 70 - 14 - 2.5 = 53.5.
        double d = margin(-(bodyFatPercent * 0.01d), weight, weight) - boneMass;
        // The range bands depend on height only, with breaks at 160 and 170 cm.
        if (gender == 1) {
            if (height < 160.0d) {
                muscleRange[0] = 38.5d;
                muscleRange[1] = 46.5d;
            } else if (height < 170.0d) {
                muscleRange[0] = 44.0d;
                muscleRange[1] = 52.4d;
            } else {
                muscleRange[0] = 49.5d;
                muscleRange[1] = 59.4d;
            }
        } else if (height < 160.0d) {
            muscleRange[0] = 29.1d;
            muscleRange[1] = 34.7d;
        } else if (height < 170.0d) {
            muscleRange[0] = 32.9d;
            muscleRange[1] = 37.5d;
        } else {
            muscleRange[0] = 36.5d;
            muscleRange[1] = 42.5d;
        }
        return clamp(d, 10.0d, 120.0d);
    }

    public static double calculateWaterPercent() {
        double d;
        // For gender 1, the branch depends on whether 1.6*weight + 63 reaches height. For other
        // genders it depends on whether 0.5*height - 13 reaches weight. Each branch uses its own
        // height-dependent formula and adds an age term.
        if (gender == 1) {
            d = margin(weight, 1.6d, 63.0d);
            if (d <= height) {
                d = margin(weight, margin(height, -0.0015d, 0.765d), -(height * 0.143d));
                d = margin(age, 0.15d, d) - 5.0d;
            } else {
                d = margin(height, height * 0.0826d, -(0.4d * height)) + 48.0d;
                d = margin(age, 0.15d, weight * 305.0d / d - 2.9d);
            }
        } else {
            d = margin(height, 0.5d, -13.0d);
            if (d >= weight) {
                d = margin(weight, margin(height, -0.0024d, 0.691d), -(height * 0.027d));
                d = margin(age, 0.07d, d) - 10.5d;
            } else {
                d = margin(height, height * 0.1158d, height * 1.45d) - 120.0d;
                d = margin(age, 0.07d, weight * 500.0d / d - 6.0d);
            }
        }
        // Fixed values, set on every call.
        proteinRange[0] = 10.0d;
        proteinRange[1] = 15.0d;
        return clamp(d, 1.0d, 50.0d);
    }

    /**
     * Comparisons with NaN are false, so NaN is returned unchanged. If min exceeds max, the result
     * is always max.
     */
    public static double clamp(double value, double min, double max) {
        if (value < min) {
            value = min;
        }
        return value > max ? max : value;
    }

    // Computes a * b + c, exactly via BigDecimal when all values are finite and a and b are non-zero.
    public static double margin(double a, double b, double c) {
        // NaN in any argument yields NaN. Infinite a or b falls back to plain arithmetic, and an
        // infinite c is returned as is. The exact path uses the full binary value of each double
        // and rounds only once, at doubleValue.
        if (Double.isNaN(a) || Double.isNaN(b) || Double.isNaN(c)) {
            return Double.NaN;
        } else if (Double.isInfinite(a) || Double.isInfinite(b)) {
            return a * b + c;
        } else if (Double.isInfinite(c)) {
            return c;
        } else {
            // When a or b is zero the product contributes nothing, so plain arithmetic gives c
            // without the BigDecimal cost.
            if ((a != 0.0d) && (b != 0.0d)) {
                return new BigDecimal(a).multiply(new BigDecimal(b)).add(new BigDecimal(c)).doubleValue();
            } else {
                return a * b + c;
            }
        }
    }

    public static double calculateLeanBodyMass() {
        // Lean mass is 0.32*weight + 9.058*(height in m)² + 12.226 - 0.0068*activityLevel -
        // 0.0542*age. For 70 kg, 175 cm, age 30 and activity 0: 22.4 + 27.740125 + 12.226 - 1.626
        // = 60.740125.
        double na = margin(weight, 0.32d, 9.058d * height / 100.0d * height / 100.0d + 12.226d);
        double nb = margin(-(double) activityLevel, 0.0068d, na);
        return margin(-(double) age, 0.0542d, nb);
    }
}
