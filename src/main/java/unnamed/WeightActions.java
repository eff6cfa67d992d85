package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Weight;

/** Actions on one weight entry of the weight list. */
public final class WeightActions {

    private WeightActions() {
    }

    /**
     * Lets the user edit the value of weight; the changed entry is saved to the database, the
     * weights-changed action goes out (the open weight page shows it) and onSaved (may be null) runs after.
     */
    public static void showFor(final Context context, final Weight weight, final Runnable onSaved) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(String.valueOf(weight.getValue()));
        new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        double value;
                        try {
                            value = Double.parseDouble(input.getText().toString().trim().replace(',', '.'));
                        } catch (NumberFormatException ex) {
                            return;
                        }
                        if (value <= 0) {
                            return;
                        }
                        weight.setValue(value);
                        context.getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));
                        // The weights changed, as the app's other weight saves tell it (GpxRouteTask.saveWeight).
                        CommonHelper.sendInternalAction(context, "48dcaaae-48bb-462f-89ae-830741a42389");
                        if (onSaved != null) {
                            onSaved.run();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
