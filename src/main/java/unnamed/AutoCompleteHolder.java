package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The search dialog of the watch face list: a text field that suggests known names while typing,
 * and the tags picked so far. OK hands the text and the tags to callback in a bundle; the clear
 * button hands over an empty search.
 */
public final class AutoCompleteHolder {
    public static final String KEY_TAGS = "10f501a8-799d-4504-bd0d-87c2a6c37e88";
    public static final String KEY_TEXT = "47d9f997-9901-42ad-8251-e72d499df745";

    public final Activity activity;
    public final ArrayList items;
    public final String filterText;
    public final Consumer<Bundle> callback;

    /** Suggestions shown under the text field, loaded in the background. */
    public ArrayAdapter adapter;
    /** Value of the suggestion picked last; "" when the text matches none. */
    public String selected = "";
    public final ArrayList<String> selectedItems = new ArrayList<>();

    public AutoCompleteHolder(Activity activity, ArrayList items, String filterText, Consumer<Bundle> callback) {
        this.activity = activity;
        this.items = items;
        this.filterText = filterText;
        this.callback = callback;
    }

    /** The names of the suggestions, in their order. */
    public static List<String> toSuggestionNames(List suggestions) {
        ArrayList<String> names = new ArrayList<>();
        if (suggestions != null) {
            for (Object suggestion : suggestions) {
                names.add(String.valueOf(suggestion));
            }
        }
        return names;
    }

    public final void show() {
        Context context = activity;
        AutoCompleteTextView textView = new AutoCompleteTextView(context);
        textView.setSingleLine(true);
        textView.setThreshold(1);
        textView.setText(filterText == null ? "" : filterText);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The suggestions are fetched on a worker thread and set on the field when ready.
        new Thread(new DispatchRunnable2(8, this, context, textView)).start();
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(KEY_TAGS, new ArrayList<>(selectedItems));
                    bundle.putString(KEY_TEXT, textView.getText().toString().trim());
                    callback.accept(bundle);
                })
                .setNeutralButton(android.R.string.cancel, null)
                .setNegativeButton(com.mc.miband1.R.string.clear, new DialogClickHandler4(this, 17))
                .show();
    }
}
