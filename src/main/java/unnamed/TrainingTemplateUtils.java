/*
 * Turns a workout template and its steps into a content hash, a JSON object and a file name.
 * buildTemplateJson walks the steps in list order, numbers their group keys, replaces interval and
 * remind settings that the two filter checks reject, and fills in exercise data from the catalog.
 * No state is kept between calls.
 */
package unnamed;

import android.util.SparseArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrainingTemplateUtils {

    /**
     * Joins name, sport type and unit system, then adds one line per step with its fields
     * separated by commas, and returns the SHA-256 digest as 64 lowercase hex digits. Equal field
     * values give equal hashes, and a null field appears as the text null.
     */
    public static String computeTemplateHash(TemplateWithSteps tws) {
        StringBuilder sb = new StringBuilder();
        WorkoutTemplate t = tws.template;
        sb.append(t.name).append('|').append(t.sportType).append('|').append(t.unitSystem);
        for (WorkoutStep s : (List<WorkoutStep>) tws.steps) {
            sb.append('\n')
                    .append(s.groupIndex).append(',').append(s.loopTimes).append(',')
                    .append(s.stepType).append(',').append(s.durationType).append(',')
                    .append(s.durationValue).append(',').append(s.targetType).append(',')
                    .append(s.targetUp).append(',').append(s.targetDown).append(',')
                    .append(s.note).append(',').append(s.actionType).append(',')
                    .append(s.selfWeightType).append(',')
                    .append(s.weightMode).append(',').append(s.weightRaw);
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format(Locale.ROOT, "%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // If the digest cannot be produced, the result is the decimal String hashCode of the
            // same text, so its form differs from the hex hash.
            return String.valueOf(sb.toString().hashCode());
        }
    }

    public static JSONObject buildTemplateJson(TemplateWithSteps tws, long templateId, ExerciseCatalog catalog, SportFilters.SportFilter filter) throws JSONException {
        WorkoutTemplate t = tws.template;
        JSONArray intervals = new JSONArray();
        LinkedHashMap<Object, Integer> groupIdMap = new LinkedHashMap<>();

        for (int i = 0; i < tws.steps.size(); i++) {
            WorkoutStep s = (WorkoutStep) tws.steps.get(i);

            // Group ids follow the order in which group keys first appear
            int groupId;
            // Keys get ids in first-seen order: group keys 3, 3, 7, 3 map to 0, 0, 1, 0.
            Integer existing = groupIdMap.get(s.groupIndex);
            if (existing != null) {
                groupId = existing;
            } else {
                groupId = groupIdMap.size();
                groupIdMap.put(s.groupIndex, groupId);
            }

            int lengthUnit = t.unitSystem;

            int intervalType = s.durationType;
            int intervalVal = s.durationValue;

            // A type the filter rejects becomes 8, and type 8 always carries value -1; e.g. type
            // 10 without the filter bit gives 8 and -1.
            boolean intervalAllowed = isIntervalTypeAllowed(intervalType, filter);
            if (!intervalAllowed) {
                intervalType = 8;
                intervalVal = -1;
            }
            if (intervalType == 8) intervalVal = -1;

            int remindType = s.targetType;
            // Thresholds are reordered so up is never below down: targetUp 120 and targetDown 150
            // give up 150 and down 120. Remind type 0, or a rejected type, zeroes both.
            int remindUp = Math.max(s.targetUp, s.targetDown);
            int remindDown = Math.min(s.targetUp, s.targetDown);

            if (remindType != 0) {
                boolean remindAllowed = isRemindTypeAllowed(remindType, filter);
                if (!remindAllowed) {
                    remindType = 0;
                    remindUp = 0;
                    remindDown = 0;
                }
            } else {
                remindUp = 0;
                remindDown = 0;
            }

            JSONObject step = new JSONObject();
            step.put("index", i);
            step.put("trainingType", s.stepType);
            step.put("intervalType", intervalType);
            step.put("intervalVal", intervalVal);
            step.put("remindType", remindType);
            step.put("remindUpThreshold", remindUp);
            step.put("remindDownThreshold", remindDown);
            step.put("groupId", groupId);
            // The loop count is at least 1, and any unit system other than 1 is sent as 0.
            step.put("loopTimes", Math.max(1, s.loopTimes));
            step.put("lengthUnit", lengthUnit == 1 ? 1 : 0);
            step.put("intervalDesc", s.note != null ? s.note : "");

            // Action resolution
            ExerciseInfo action = s.actionType > 0 ? (ExerciseInfo) ((SparseArray) catalog.tertiary).get(s.actionType) : null;
            step.put("actionType", action != null ? action.actionType : 0);
            step.put("actionName", action != null ? action.name : "");
            step.put("selfWeightType", s.selfWeightType);
            int[] mainPos = action != null ? action.mainPositions : new int[0];
            JSONArray mainPosJson = new JSONArray();
            for (int p : mainPos) mainPosJson.put(p);
            step.put("mainPositions", mainPosJson);
            int[] subPos = action != null ? action.subPositions : new int[0];
            JSONArray subPosJson = new JSONArray();
            for (int p : subPos) subPosJson.put(p);
            step.put("subPositions", subPosJson);
            // Mode 0 always sends 0-0; otherwise the raw weight comes first and then the mode,
            // e.g. raw 200 and mode 2 give 200-2.
            step.put("strengthWeight", s.weightMode == 0 ? "0-0" : s.weightRaw + "-" + s.weightMode);

            step.put("remindDefault", 0);
            step.put("intervalGuide", JSONObject.NULL);

            intervals.put(step);
        }

        JSONObject root = new JSONObject();
        root.put("fwSportType", t.sportType);
        root.put("sportType", t.sportType);
        // Both sport type keys carry the same value, and the template id is written as a string.
        root.put("templateId", String.valueOf(templateId));
        root.put("templateName", t.name);
        root.put("intervals", intervals);

        return root;
    }

    public static String buildFileName(WorkoutTemplate t, long templateId) {
        // Removes backslashes, slashes and control characters, then trims; a name that ends up
        // empty, or is null, is replaced by the id. E.g. name a/b, sport type 1 and id 42 give
        // training_1_42_ab.json.
        String safeName = t.name != null ? t.name.replaceAll("[\\\\/\\p{Cntrl}]", "").trim() : "";
        // Truncate to 75 bytes UTF-8
        if (safeName.getBytes(StandardCharsets.UTF_8).length > 75) {
            StringBuilder sb = new StringBuilder();
            int bytes = 0;
            for (int i = 0; i < safeName.length(); ) {
                int cp = safeName.codePointAt(i);
                String chunk = new String(Character.toChars(cp));
                int chunkBytes = chunk.getBytes(StandardCharsets.UTF_8).length;
                // Copies whole code points until the next one would pass 75 bytes, so a multibyte
                // character is never split; with 74 bytes used and a 3-byte character next, the
                // name stops at 74 bytes.
                if (bytes + chunkBytes > 75) break;
                sb.append(chunk);
                bytes += chunkBytes;
                i += Character.charCount(cp);
            }
            safeName = sb.toString();
        }
        if (safeName.isEmpty()) safeName = String.valueOf(templateId);
        return "training_" + t.sportType + "_" + templateId + "_" + safeName + ".json";
    }

    /**
     * Types 0 to 9 always pass; type 10 passes only with a filter whose intervalFlags has bit
     * 0x001 set, so a null filter rejects it. Every other value fails.
     */
    public static boolean isIntervalTypeAllowed(int intervalType, SportFilters.SportFilter filter) {
        if (filter == null) {
            return intervalType >= 0 && intervalType <= 9;
        }
        if (intervalType >= 0 && intervalType <= 9) return true;
        if (intervalType == 10) return (filter.intervalFlags & 0x001) != 0;
        return false;
    }

    /**
     * Types 0 to 6 always pass; types 7 to 10 need a non-null filter with bit 0x001 of remindFlags
     * set. Other values fail.
     */
    public static boolean isRemindTypeAllowed(int remindType, SportFilters.SportFilter filter) {
        if (filter == null) {
            return remindType >= 0 && remindType <= 6;
        }
        if (remindType >= 0 && remindType <= 6) return true;
        if (remindType >= 7 && remindType <= 10) return (filter.remindFlags & 0x001) != 0;
        return false;
    }
}
