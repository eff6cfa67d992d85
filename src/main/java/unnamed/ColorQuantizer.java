/*
 * Maps ARGB pixels to palette entries and scores candidate cluster merges, both by color distance
 * that is summed term by term with early exits. findNearestIndex searches a palette array for the
 * closest entry. It picks an RGB, Lab or ColorDifference-based metric by palette size and the
 * inherited useAlpha flag, and stores answers in the inherited nearestCache. optimizeSegment walks
 * a cluster's linked list of other clusters and records the cheapest merge partner and its cost on
 * that cluster. Both call getLabColor, which converts each ARGB value to Lab once and keeps it in
 * colorCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.HashMap;
import java.util.Random;

public class ColorQuantizer extends BitmapQuantizer {
    public static final Random RANDOM = new Random();
    public final HashMap<Integer, LabColor> colorCache = new HashMap<>();
    public float[] labValues;

    public ColorQuantizer(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * Returns the index in alphaPenaltyData whose color is closest to pixel. A candidate is
     * abandoned as soon as its partial distance exceeds the best found so far.
     */
    public final short findNearestIndex(int pixel, int[] alphaPenaltyData) {
        Short cached = (Short) nearestCache.get(pixel);
        if (cached != null) return cached;

        // Pixels with alpha of 15 or less are all matched as transparentColor, so every nearly
        // transparent input shares one search.
        int color = Color.alpha(pixel) > 15 ? pixel : transparentColor;

        // Index 0 is left out of the search only when the palette has more than two entries, a
        // transparent index is set, and the color to match has alpha above 15.
        boolean skipFirst =
            alphaPenaltyData.length > 2
                && transparentIndex > -1
                && Color.alpha(color) > 15;

        LabColor colorLab = getLabColor(color);

        int start = skipFirst ? 1 : 0;
        int bestIdx = start;

        double smallestDistance = Integer.MAX_VALUE;

        for (int i = start; i < alphaPenaltyData.length; i++) {
            short idx = (short) i;
            int palettePixel = alphaPenaltyData[idx];

            // With useAlpha set, the penalty is the squared alpha difference divided by e^1.5
            // (about 4.48). For alphas 255 and 155 that is 10000 / 4.48 ≈ 2231; without useAlpha
            // it is 0.
            double penalty =
                useAlpha
                    ? Math.pow(
                    Color.alpha(palettePixel) - Color.alpha(color),
                    2
                ) / Math.exp(1.5)
                    : 0;

            // A candidate whose penalty alone is above the best distance is dropped before its Lab
            // value is looked up.
            if (penalty > smallestDistance) continue;

            LabColor candidateLab = getLabColor(palettePixel);
            double distance;

            // Palettes of up to four entries use squared RGB distance, plus squared alpha
            // difference under useAlpha. For example, red 255 against 200 with equal green and
            // blue gives 3025. The penalty only serves the skip above here.
            if (alphaPenaltyData.length <= 4) {
                int dr = Color.red(palettePixel) - Color.red(color);
                int dg = Color.green(palettePixel) - Color.green(color);
                int db = Color.blue(palettePixel) - Color.blue(color);
                distance = dr * dr + dg * dg + db * db;

                if (useAlpha) {
                    int da = Color.alpha(palettePixel) - Color.alpha(color);
                    distance += da * da;
                }
            } else if (useAlpha
                || alphaPenaltyData.length < 16) {

                // From five to fifteen entries, or whenever useAlpha is set, the score is the
                // penalty plus the squared Lab distance, checked against the best after each term.
                distance = penalty + Math.pow(candidateLab.lightness - colorLab.lightness, 2);
                if (distance > smallestDistance) continue;

                distance += Math.pow(candidateLab.labA - colorLab.labA, 2);
                if (distance > smallestDistance) continue;

                distance += Math.pow(candidateLab.labB - colorLab.labB, 2);
            } else if (alphaPenaltyData.length > 32) {
                // Above 32 entries without useAlpha, the score is |ΔL| plus the straight-line
                // distance in the a/b plane. The penalty is 0 here because useAlpha is off.
                distance = penalty + Math.abs(candidateLab.lightness - colorLab.lightness);
                if (distance > smallestDistance) continue;

                distance += Math.sqrt(
                    Math.pow(candidateLab.labA - colorLab.labA, 2)
                        + Math.pow(candidateLab.labB - colorLab.labB, 2)
                );
            } else {
                // Sizes 16 to 32 without useAlpha add the squared lightness, chroma and hue deltas
                // from ColorDifference, then its rotation term.
                distance = penalty + Math.pow(ColorDifference.lightnessDelta(colorLab, candidateLab), 2);
                if (distance > smallestDistance) continue;

                // The holders given to chromaDelta go on to hueDelta, and x3 and y3 from hueDelta
                // go on to rotationTerm, so these three calls stay in this order.
                ColorDifference.Holder x1 = new ColorDifference.Holder();
                ColorDifference.Holder y1 = new ColorDifference.Holder();
                ColorDifference.Holder x2 = new ColorDifference.Holder();
                ColorDifference.Holder y2 = new ColorDifference.Holder();

                float by = ColorDifference.chromaDelta(
                    colorLab, candidateLab,
                    x1, y1, x2, y2
                );

                distance += Math.pow(by, 2);
                if (distance > smallestDistance) continue;

                ColorDifference.Holder x3 = new ColorDifference.Holder();
                ColorDifference.Holder y3 = new ColorDifference.Holder();

                float bz = ColorDifference.hueDelta(
                    colorLab, candidateLab,
                    x1, y1, x2, y2, x3, y3
                );

                distance += Math.pow(bz, 2);
                if (distance > smallestDistance) continue;

                distance += ColorDifference.rotationTerm(x3, y3, by, bz);
            }

            // A distance equal to the best replaces it, so among tied entries the higher index
            // wins.
            if (!(distance > smallestDistance)) {
                bestIdx = idx;
                smallestDistance = distance;
            }
        }

        nearestCache.put(color, (short) bestIdx);
        return (short) bestIdx;
    }

    /**
     * Follows next links from segment.next until a link of 0 and scores each linked cluster as a
     * merge partner. It writes the lowest cost to mergeCost and that partner's index to
     * mergeTarget.
     */
    public final void optimizeSegment(
        ColorCluster[] segments,
        int index,
        boolean skipSpatialTerm
    ) {
        ColorCluster segment = segments[index];
        float segmentWeight = segment.weight;

        LabColor origin = new LabColor();
        origin.alpha = segment.alpha;
        origin.lightness = segment.lightness;
        origin.labA = segment.labA;
        origin.labB = segment.labB;

        // If no partner is kept, minCost stays 1e100, which the float cast below turns into
        // positive infinity, and mergeTarget stays 0.
        double minCost = 1e100;
        int bestIndex = 0;

        int next = segment.next;
        while (next != 0) {
            ColorCluster comparedSegment = segments[next];
            float comparedWeight = comparedSegment.weight;

            // Every term is scaled by w1·w2/(w1+w2); weights 4 and 12 give 48/16 = 3. A partner is
            // skipped once this factor alone reaches the best cost.
            double base = segmentWeight * comparedWeight / (segmentWeight + comparedWeight);
            if (base >= minCost) {
                next = comparedSegment.next;
                continue;
            }

            LabColor lab = new LabColor();
            lab.alpha = comparedSegment.alpha;
            lab.lightness = comparedSegment.lightness;
            lab.labA = comparedSegment.labA;
            lab.labB = comparedSegment.labB;

            double diffA = 0;
            // Under useAlpha, the squared alpha difference is divided by e^1.75 (about 5.75)
            // before scaling by base.
            if (useAlpha) {
                diffA = Math.pow(lab.alpha - origin.alpha, 2)
                    / Math.exp(1.75);
            }

            double next$diff = base * diffA;
            if (next$diff >= minCost) {
                next = comparedSegment.next;
                continue;
            }

            double newDist = next$diff;

            // With skipSpatialTerm, the Lab part is |ΔL| plus the unsquared a/b-plane distance;
            // otherwise L, a and b each add a squared difference. Both forms are weighted by (1 -
            // perceptualWeight) × base, so a perceptualWeight of 0.25 gives 0.75 × base.
            if (skipSpatialTerm) {
                newDist += base
                    * (1.0 - perceptualWeight)
                    * Math.abs(lab.lightness - origin.lightness);
                if (newDist >= minCost) {
                    next = comparedSegment.next;
                    continue;
                }

                newDist += base
                    * (1.0 - perceptualWeight)
                    * Math.sqrt(
                    Math.pow(lab.labA - origin.labA, 2)
                        + Math.pow(lab.labB - origin.labB, 2)
                );
            } else {
                double labWeight = (1.0 - perceptualWeight) * base;

                double diffLightness = lab.lightness - origin.lightness;
                newDist = MathUtil.multiplyAdd(diffLightness, diffLightness, labWeight, newDist);
                if (newDist >= minCost) {
                    next = comparedSegment.next;
                    continue;
                }

                double diffLabA = lab.labA - origin.labA;
                newDist = MathUtil.multiplyAdd(diffLabA, diffLabA, labWeight, newDist);
                if (newDist >= minCost) {
                    next = comparedSegment.next;
                    continue;
                }

                double diffLabB = lab.labB - origin.labB;
                newDist = MathUtil.multiplyAdd(diffLabB, diffLabB, labWeight, newDist);
            }

            if (newDist > minCost) {
                next = comparedSegment.next;
                continue;
            }

            // The ColorDifference terms get the remaining perceptualWeight × base, so
            // perceptualWeight sets the mix between the Lab distance above and these terms.
            double perceptualCost = perceptualWeight * base;

            double lightnessDelta = ColorDifference.lightnessDelta(origin, lab);
            newDist = MathUtil.multiplyAdd(lightnessDelta, lightnessDelta, perceptualCost, newDist);

            if (newDist > minCost) {
                next = comparedSegment.next;
                continue;
            }

            ColorDifference.Holder x1 = new ColorDifference.Holder();
            ColorDifference.Holder y1 = new ColorDifference.Holder();
            ColorDifference.Holder x2 = new ColorDifference.Holder();
            ColorDifference.Holder y2 = new ColorDifference.Holder();

            float by = ColorDifference.chromaDelta(origin, lab, x1, y1, x2, y2);

            double chroma = by;
            newDist = MathUtil.multiplyAdd(chroma, chroma, perceptualCost, newDist);
            if (newDist > minCost) {
                next = comparedSegment.next;
                continue;
            }

            ColorDifference.Holder x3 = new ColorDifference.Holder();
            ColorDifference.Holder y3 = new ColorDifference.Holder();

            float bz = ColorDifference.hueDelta(
                origin, lab,
                x1, y1, x2, y2,
                x3, y3
            );

            double hue = bz;
            newDist = MathUtil.multiplyAdd(hue, hue, perceptualCost, newDist);
            if (newDist > minCost) {
                next = comparedSegment.next;
                continue;
            }

            newDist += perceptualCost
                * ColorDifference.rotationTerm(x3, y3, by, bz);
            if (newDist > minCost) {
                next = comparedSegment.next;
                continue;
            }

            minCost = newDist;
            bestIndex = next;

            next = comparedSegment.next;
        }

        segment.mergeCost = (float) minCost;
        segment.mergeTarget = bestIndex;
    }

    /**
     * ColorUtils.colorToLAB reads only red, green and blue, so alpha is stored separately. Because
     * the whole ARGB int is the key, colors that differ only in alpha get separate cache entries.
     */
    public final LabColor getLabColor(int pixel) {
        Integer key = pixel;

        LabColor cached = colorCache.get(key);
        if (cached != null) return cached;

        double[] output = new double[3];
        ColorUtils.colorToLAB(pixel, output);

        LabColor converted = new LabColor();
        converted.alpha = Color.alpha(pixel);
        converted.lightness = (float) output[0];
        converted.labA = (float) output[1];
        converted.labB = (float) output[2];

        colorCache.put(key, converted);
        return converted;
    }
}
