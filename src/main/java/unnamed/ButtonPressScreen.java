package unnamed;

import android.os.Bundle;

/** The band button page of the tools tabs. */
public class ButtonPressScreen extends BaseFragment {

    /** Bundle key of contentMode (the one every page with a preview mode uses), read back when the fragment is created again. */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /** 1 shows the page as a preview inside another page; every other value shows the full page. */
    public int contentMode;

    /** The hint shown when a band button press came too slowly. */
    public final HintBar hintBar = new HintBar(this);

    /** The wait dialog shown while a button setup request is stored. */
    public final ProgressDialogView progressView = new ProgressDialogView(this);

    public static ButtonPressScreen newInstance(int contentMode) {
        ButtonPressScreen fragment = new ButtonPressScreen();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTENT_MODE, contentMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentMode = getArguments().getInt(CONTENT_MODE);
        }
    }

    /** The SMS text the reject-with-SMS dialog starts from; the stored message when null. */
    public String pendingTarget;

    /** Asks the service to apply the changed button settings to the band. */
    public final void notifyChanged() {
        android.content.Context context = getContext();
        if (context != null) {
            CommonHelper.sendAction(context.getApplicationContext(), "59f286cc-2d66-4473-b1d0-cd72035631e7");
        }
    }

    /** Drops the state of the call in progress, so a changed call setting applies to the next call. */
    public static void resetCallState(android.content.Context context) {
        if (context != null) {
            CallManager.getInstance(context).clearCall();
        }
    }

    /** Shows the page again from the saved settings after a setting changed. */
    public final void refreshAfterChange(android.view.View view) {
        if (view != null) {
            refresh();
        }
    }

    public final void updateDisplay(android.view.View view) {
        refreshAfterChange(view);
    }

    /** The hang-up call row. */
    public final void updateStatus(android.view.View view) {
        refreshAfterChange(view);
    }

    /** The ignore call row. */
    public final void updateStatus2(android.view.View view) {
        refreshAfterChange(view);
    }

    /** Shows the page again; force also when it is not the visible tab. */
    public final void update(boolean force) {
        if (force || isVisible()) {
            refresh();
        }
    }

    /** The screen that edits the quick replies list (title and "dataList" extras). */
    public final Class getEditorActivityClass() {
        return ChecklistEditorActivity.class;
    }

    /** Asks the service to run the primary band action (the same request a settings save sends). */
    public static void startPrimaryAction(android.content.Context context) {
        CommonHelper.sendAction(context, "75785c74-c6d4-44b4-82f1-a70f483fecf6");
    }

    /** Opens the band button help screen. */
    public static void showScreen(android.content.Context context) {
        if (context != null) {
            context.startActivity(new android.content.Intent(context, com.mc.miband1.ui.button.ButtonHelpActivity.class));
        }
    }

    /** Opens the band button help from this page. */
    public final void show() {
        showScreen(getContext());
    }

    /** Asks the service to run the secondary band action. */
    public static void startSecondaryAction(android.content.Context context) {
        CommonHelper.sendAction(context, "7dc43ca9-5539-4cf3-93c4-6bf36e305d64");
    }

    /** The more call options were opened once; the short layout is not offered again. */
    public static void markCallOptionsSeen(android.content.Context context) {
        PreferenceStore.putBoolean(context, "buttonMoreCallOptionsSeen", true);
    }

    /**
     * Asks for the SMS text sent when a call is rejected from the band. The callback gets
     * (true, null) once it is stored, or (false, reason) when SMS cannot be sent.
     */
    public static void showDialog(String initialText, final BroadcastCallback callback, final android.content.Context context) {
        final com.mc.miband1.model.UserPreferences preferences = com.mc.miband1.model.UserPreferences.getInstance(context);
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setText(initialText != null ? initialText : preferences.getButtonCallHangupSMSMessage());
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
                .setTitle(com.mc.miband1.R.string.button_call_hangup_sms)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        preferences.setButtonCallHangupSMSMessage(input.getText().toString());
                        preferences.savePreferences(context);
                        if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.SEND_SMS)
                                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            callback.onResult(Boolean.FALSE, context.getString(com.mc.miband1.R.string.sms_permission_warning));
                        } else {
                            callback.onResult(Boolean.TRUE, null);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Opening the send message screen: the message goes out as SMS, so the SMS permission is asked
     * for when missing. The callback gets (true, null) when SMS can be sent, else (false, reason).
     * The contact picker (launcher) stays for the add contact button.
     */
    public static void launch(androidx.activity.result.ActivityResultLauncher launcher, final BroadcastCallback callback, android.app.Activity activity) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.SEND_SMS)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.SEND_SMS}, 10006);
            callback.onResult(Boolean.FALSE, activity.getString(com.mc.miband1.R.string.sms_permission_warning));
        } else {
            callback.onResult(Boolean.TRUE, null);
        }
    }
}
