package unnamed;

import com.mc.miband1.model.IUserProfile;
import com.mc.miband1.model2.Weight;

/**
 * Body composition estimated from the profile and one weight, by the formula number the user
 * chose. Numbers below 10 are body fat formulas and give a percentage: 1 Deurenberg (1991, from
 * BMI and age), 2 US Navy (Hodgdon and Beckett 1984, from waist, neck, hip and height). Numbers
 * from 10 are total body water formulas and give kilograms: 11 Watson (1980), 12 Hume and Weyers
 * (1971). An unknown number uses the first formula of its group.
 */
public final class BodyCompositionCalculator {
    public final int formula;

    private BodyCompositionCalculator(int formula) {
        this.formula = formula;
    }

    public static BodyCompositionCalculator forFormula(int formula) {
        return new BodyCompositionCalculator(formula);
    }

    public float calculate(StepProfile profile, Weight weight) {
        double kg = profile.getWeightUnit() == 1 ? weight.getValue() / 2.20462d : weight.getValue();
        return compute(kg, profile.getHeight(), profile.getAge(weight.getTimestamp()), !profile.isGender(),
                profile.getWaistInCm(), profile.getNeck(), profile.getHipCm());
    }

    public float calculate(IUserProfile profile, Weight weight) {
        double kg = profile.getWeightUnit() == 1 ? weight.getValue() / 2.20462d : weight.getValue();
        return compute(kg, profile.getHeightCm(), profile.getAge(weight.getTimestamp()), !profile.isGender(),
                profile.getWaistCm(), profile.getNeckCm(), profile.getHipCm());
    }

    // Height, waist, neck and hip in cm; isGender() false is male.
    private float compute(double kg, double heightCm, int age, boolean male, double waist, double neck, double hip) {
        if (kg <= 0 || heightCm <= 0) {
            return 0;
        }
        double result;
        if (formula >= 10) {
            if (formula == 12) {
                result = male ? 0.194786d * heightCm + 0.296785d * kg - 14.012934d
                        : 0.34454d * heightCm + 0.183809d * kg - 35.270121d;
            } else {
                result = male ? 2.447d - 0.09516d * age + 0.1074d * heightCm + 0.3362d * kg
                        : -2.097d + 0.1069d * heightCm + 0.2466d * kg;
            }
        } else if (formula == 2 && waist > 0 && neck > 0 && (male ? waist > neck : hip > 0 && waist + hip > neck)) {
            result = male ? 495d / (1.0324d - 0.19077d * Math.log10(waist - neck) + 0.15456d * Math.log10(heightCm)) - 450d
                    : 495d / (1.29579d - 0.35004d * Math.log10(waist + hip - neck) + 0.221d * Math.log10(heightCm)) - 450d;
        } else {
            double bmi = kg / Math.pow(heightCm / 100d, 2d);
            result = 1.2d * bmi + 0.23d * age - 10.8d * (male ? 1 : 0) - 5.4d;
        }
        return (float) Math.max(0d, result);
    }
}
