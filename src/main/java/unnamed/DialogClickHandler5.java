/*
 * Handles a dialog button press in a mode that the constructor picks and stores in type. Mode 1
 * checks that a date interval spans at most a week, then posts a loading message and starts
 * BackgroundTask2 on a new thread. Mode 4 reads an integer from the edit text, hands it to the
 * callback and hides the keyboard. Any other type shows a loading toast and starts BackgroundTask2
 * with this handler and code 10. What first, second and target hold depends on the mode, so
 * onClick casts them to match it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.mc.miband1.R;

import java.util.Date;

public final class DialogClickHandler5 implements DialogInterface.OnClickListener {
    public final int type;
    public final int value;
    public final Object first;
    public final Object second;
    public final Object target;

    public DialogClickHandler5(DialogUtils dialogUtils, int value, EditText editText, IntCallback intCallback, Context context) {
        this.type = 4;
        this.value = value;
        this.first = editText;
        this.second = intCallback;
        this.target = context;
    }

    /**
     * Lets the caller choose the type; for a type other than 1 or 4, onClick casts target to a
     * MultiActionClickListener whose owner and host chain must lead to a SleepView.
     */
    public DialogClickHandler5(Object object, int value, Date date, Date date2, int type) {
        this.type = type;
        this.value = value;
        this.first = date;
        this.second = date2;
        this.target = object;
    }

    public DialogClickHandler5(Context context, int value, Date date, Date date2) {
        this.type = 1;
        this.first = date;
        this.second = date2;
        this.target = context;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        int value = this.value;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        switch (type) {
            // Cases 0, 2 and 3 (log report and sleep interval pickers) are dropped: no code
            // creates them.
            case 1: {
                long firstTime = ((Date) first).getTime();
                long secondTime = ((Date) second).getTime();
                Context context = (Context) target;
                // the interval may span at most one week
                if (firstTime - secondTime > 604800000L) {
                    Toast.makeText(context, R.string.pick_shorter_interval_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.loading));
                // The task receives second before first, the reverse of the field order.
                new Thread(new BackgroundTask2(context, value, (Date) second, (Date) first)).start();
                return;
            }
            case 4: {
                EditText editText = (EditText) first;
                try {
                    // Surrounding spaces are trimmed first, so " 42 " gives 42, while an empty or
                    // non-numeric entry keeps the constructor's value.
                    value = Integer.parseInt(editText.getText().toString().trim());
                }
                catch (Exception exception) {
                    // keep the previous value when the input is not a number
                }
                ((IntCallback) second).onValue(value);
                DialogUtils.hideKeyboard((Context) target, editText);
                return;
            }
        }
        Toast.makeText(((SleepView) ((DispatchClickListener) ((MultiActionClickListener) target).owner).host).getContext(), R.string.loading, Toast.LENGTH_SHORT).show();
        new Thread(new BackgroundTask2(this, this.value, (Date) first, (Date) second, 10)).start();
    }
}
