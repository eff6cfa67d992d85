package actions;

import android.content.Context;

import com.mc.miband1.R;

/**
 * The display name of a button action code. The table holds the codes whose screens the app pairs
 * with a title (the timer screen, the IFTTT webhook, the HTTP request and message screens, the
 * Alexa routines list and the Alexa widget app); any other code shows as its number.
 */
public final class ActionLabel {

    private final int action;

    public ActionLabel(int action) {
        this.action = action;
    }

    public String getLabel(Context context) {
        int resId = labelRes(action);
        if (resId == 0 || context == null) {
            return String.valueOf(action);
        }
        return context.getString(resId);
    }

    private static int labelRes(int action) {
        switch (action) {
            case 42:
                return R.string.timer;
            case 101:
                return R.string.ifttt_webhook;
            case 115:
                return R.string.alexa_list;
            case 117:
                return R.string.button_action_http_request;
            case 118:
                return R.string.alexa_widget_app;
            case 121:
                return R.string.button_action_send_message;
            case 122:
                return R.string.button_action_send_sos_message;
            default:
                return 0;
        }
    }
}
