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

    /** The row and the action whose setup screen is open. */
    public android.view.View selectedView;

    public com.mc.miband1.model.ButtonSetting selectedAction;

    /** The press (1 single, 2 double, 3 triple) being set up: a picked app or contact is stored for it. */
    public int selectedExtra;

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

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.mc.miband1.R.layout.main_fragment_button, container, false);
    }

    /** The page's rows: the shared click listener on its views and the three button action rows. */
    @Override
    public void onViewCreated(android.view.View view) {
        int[][] clicks = {{com.mc.miband1.R.id.containerButtonShowAll, 2}, {com.mc.miband1.R.id.buttonMusicLoadMore, 6},
                {com.mc.miband1.R.id.buttonMusicQuickReplyHelp, 7}, {com.mc.miband1.R.id.buttonEdit, 10},
                {com.mc.miband1.R.id.containerButtonsDisabledWarning, 17}, {com.mc.miband1.R.id.relativeBandWarning, 20},
                {com.mc.miband1.R.id.relativeButtonMode, 27}};
        for (int[] click : clicks) {
            DialogUtils.setClickListener(new ButtonClickListener2(this, click[1]), view.findViewById(click[0]));
        }
        bindButtonAction(view, 1, com.mc.miband1.R.id.relativeButtonAction, com.mc.miband1.R.id.switchButtonAction, com.mc.miband1.R.id.textViewButtonActionValue);
        bindButtonAction(view, 2, com.mc.miband1.R.id.relativeButton2Action, com.mc.miband1.R.id.switchButton2Action, com.mc.miband1.R.id.textViewButton2ActionValue);
        bindButtonAction(view, 3, com.mc.miband1.R.id.relativeButton3Action, com.mc.miband1.R.id.switchButton3Action, com.mc.miband1.R.id.textViewButton3ActionValue);
    }

    /**
     * One press's row (1 single, 2 double, 3 triple): its switch turns the action on, a tap on the
     * row picks the action, whose setup screen (if it has one) the shared click listener's case 2
     * then opens on the press's stored timer and settings (the ones the band handler runs it with).
     */
    private void bindButtonAction(android.view.View view, final int press, int rowId, int switchId, int valueId) {
        final com.mc.miband1.model.UserPreferences preferences = com.mc.miband1.model.UserPreferences.getInstance(getContext());
        boolean enabled = press == 1 ? preferences.getButtonActionEnabled() : press == 2 ? preferences.isButton2ActionEnabled() : preferences.getButton3ActionEnabled();
        final int action = press == 1 ? preferences.getButtonAction() : press == 2 ? preferences.getButton2Action() : preferences.getButton3Action();
        android.view.View value = view.findViewById(valueId);
        if (value instanceof android.widget.TextView) {
            ((android.widget.TextView) value).setText(new actions.ActionLabel(action).getLabel(getContext()));
        }
        android.widget.CompoundButton toggle = view.findViewById(switchId);
        if (toggle != null) {
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(enabled);
            toggle.setOnCheckedChangeListener((button, checked) -> {
                if (press == 1) {
                    preferences.setButtonActionEnabled(checked);
                } else if (press == 2) {
                    preferences.setButton2ActionEnabled(checked);
                } else {
                    preferences.setButton3ActionEnabled(checked);
                }
                preferences.savePreferences(getContext());
                notifyChanged();
            });
        }
        DialogUtils.setClickListener(v -> {
            final int[] codes = actions.ActionLabel.CODES;
            CharSequence[] labels = new CharSequence[codes.length];
            for (int i = 0; i < codes.length; i++) {
                labels[i] = new actions.ActionLabel(codes[i]).getLabel(getContext());
            }
            DialogUtils.showChoiceDialog(getContext(), getString(com.mc.miband1.R.string.choose), labels, new IntCallback() {
                @Override
                public void onValue(int position) {
                    int picked = codes[position];
                    if (press == 1) {
                        preferences.setButtonAction(picked);
                    } else if (press == 2) {
                        preferences.setButton2Action(picked);
                    } else {
                        preferences.setButton3Action(picked);
                    }
                    preferences.savePreferences(getContext());
                    final com.mc.miband1.model.ButtonSettingAdd settings = settingsOf(preferences, press);
                    final com.mc.miband1.model.Timer timer = press == 1 ? preferences.getButtonTimer()
                            : press == 2 ? preferences.getButton2Timer() : preferences.getButton3Timer();
                    selectedExtra = press;
                    new ActionClickListener(2, ButtonPressScreen.this, new com.mc.miband1.model.ButtonSetting(picked) {
                        @Override
                        public com.mc.miband1.model.ButtonSettingAdd getButtonSettingAdd() {
                            return settings;
                        }

                        @Override
                        public com.mc.miband1.model.Timer getTimer(android.content.Context context) {
                            return timer;
                        }
                    }, v).onClick(v);
                    refresh();
                }
            });
        }, view.findViewById(rowId));
    }

    /** The press's settings that the band handler runs its action with. */
    private static com.mc.miband1.model.ButtonSettingAdd settingsOf(com.mc.miband1.model.UserPreferences preferences, int press) {
        return press == 1 ? preferences.getIftttWebhook() : press == 2 ? preferences.getButton2ButtonSettingAdd() : preferences.getButton3ButtonSettingAdd();
    }

    /**
     * The quick replies edited in their editor (request 10091) are stored, and so are the app
     * (10082) and the contact's number (10083) picked for the press being set up. The other setup
     * screens (10099, 10101) store their values themselves and answer nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10091 && resultCode == android.app.Activity.RESULT_OK && data != null && getContext() != null) {
            java.util.ArrayList<com.mc.miband1.model.QuickReply> replies = data.getParcelableArrayListExtra("dataList");
            if (replies != null) {
                com.mc.miband1.model.UserPreferences preferences = com.mc.miband1.model.UserPreferences.getInstance(getContext());
                preferences.setQuickReplies(replies);
                preferences.savePreferences(getContext());
                notifyChanged();
            }
        } else if ((requestCode == 10082 || requestCode == 10083) && resultCode == android.app.Activity.RESULT_OK && data != null && getContext() != null) {
            com.mc.miband1.model.UserPreferences preferences = com.mc.miband1.model.UserPreferences.getInstance(getContext());
            com.mc.miband1.model.NotificationRule app = data.getParcelableExtra("app");
            com.mc.miband1.modelVirtual.ContactInfo contact = data.getData() == null ? null
                    : com.mc.miband1.ui.settings.BandContactSetupActivity.readContact(getContext(), data.getData());
            if (requestCode == 10082 && app != null) {
                settingsOf(preferences, selectedExtra).setExternalAppPackageName(app.getPackageName());
            } else if (requestCode == 10083 && contact != null) {
                settingsOf(preferences, selectedExtra).setMakeCallNumber(contact.phone);
            }
            preferences.savePreferences(getContext());
            notifyChanged();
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

    /** The screen that edits the quick replies list (title and "dataList" extras), with its add buttons. */
    public final Class getEditorActivityClass() {
        return com.mc.miband1.ui.button.QuickRepliesActivity.class;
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
