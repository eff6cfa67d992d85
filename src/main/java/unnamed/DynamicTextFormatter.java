package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The text a maps settings row shows for a list of navigation field ids, as stored by the field
 * chooser ("4,10,9"): the ids in their order, separated by ", ". The tree holds no label per
 * field id, so the ids themselves are shown.
 */
public final class DynamicTextFormatter {

    private DynamicTextFormatter() {
    }

    public static String format(Context context, String fields) {
        if (fields == null) {
            return "";
        }
        ArrayList<String> ids = new ArrayList<>();
        for (String field : fields.split(",")) {
            String id = field.trim();
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return TextUtils.join(", ", ids);
    }
}
