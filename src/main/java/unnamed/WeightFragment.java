package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Weight;

/** The weight page of the fitness tabs, where the floating button adds a weight. */
public class WeightFragment extends BaseFragment {
    /** The weight last measured by the scale, in the user's unit. */
    public double currentWeight;
    /** Where the page reports its status messages; set by the host. */
    public BaseInterface messageListener;

    /**
     * Asks for a new weight and saves it the way the scale services save a measured one; onSaved
     * runs once the weight is stored.
     */
    public static void openAddDialog(final Context context, final Runnable onSaved) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        new AlertDialog.Builder(context)
                .setTitle(R.string.weight_add_new)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    double value;
                    try {
                        value = Double.parseDouble(input.getText().toString().trim().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (value <= 0) {
                        return;
                    }
                    Weight weight = new Weight(System.currentTimeMillis(), value);
                    context.getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));
                    CommonHelper.broadcastAction(context, "com.mc.miband.weightRefresh");
                    if (onSaved != null) {
                        onSaved.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
