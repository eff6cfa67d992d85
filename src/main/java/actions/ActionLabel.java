package actions;

import android.content.Context;

import com.mc.miband1.R;

/**
 * The display name of a button action code. The table holds the codes whose screens the app pairs
 * with a title (the timer screen, the IFTTT webhook, the HTTP request and message screens, the
 * app picker, the Alexa routine and routines list and the Alexa widget app, the home automation
 * requests 126 to 130 in the order NotifyTextBuilder names them); any other code shows as its
 * number, as the call-a-contact (107) and QR code (123) actions that the pickers also list.
 */
public final class ActionLabel {

    /** The action codes the table names, in the order a picker lists them. */
    public static final int[] CODES = {42, 101, 106, 107, 114, 115, 117, 118, 121, 122, 123, 126, 127, 128, 129, 130};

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
            case 106:
                return R.string.title_select_app;
            case 114:
                return R.string.alexa_routine_say;
            case 115:
                return R.string.alexa_list;
            case 117:
                return R.string.button_action_http_request;
            case 118:
                return R.string.alexa_widget_app;
            case 126:
                return R.string.home_assistant_states;
            case 127:
                return R.string.home_assistant_events;
            case 128:
                return R.string.home_assistant_services;
            case 129:
                return R.string.home_assistant_template;
            case 130:
                return R.string.home_assistant_intent_handle;
            case 121:
                return R.string.button_action_send_message;
            case 122:
                return R.string.button_action_send_sos_message;
            default:
                return 0;
        }
    }
}
