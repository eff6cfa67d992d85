/*
 * Routes clicks from many buttons of the ButtonPressScreen fragment through one listener class,
 * where the integer action given at construction picks the branch that onClick runs. Branches
 * either start another screen (web help, AI settings, contact picker, button and band settings,
 * notification listener settings), show a MaterialAlertDialog hint, or change the visibility of
 * views under the fragment's rootView and then refresh or update it. Several screens are started
 * for a result with fixed request codes (10102, 10203, 10113, 10126, 10091, 10077), so the
 * fragment's result handling has to use the same numbers. Apart from the fragment and the action,
 * the listener holds no state, so one instance can be reused for repeated clicks.
 */
package unnamed;

import com.mc.miband1.ui.customVibration.CustomVibrationIntents;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.button.ButtonModeSettingsActivity;
import com.mc.miband1.ui.button.QuickRepliesActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.ArrayList;

public final class ButtonClickListener2 implements View.OnClickListener {

    public final ButtonPressScreen fragment;
    /**
     * Selects the branch in onClick. Each value from 0 to 27 has its own case, and any other value
     * falls to the default, which only refreshes the fragment.
     */
    public final int action;

    /**
     * Fixes action at 10, so every click from a listener built here goes to showQuickReplies; the
     * context argument is not stored.
     */
    public ButtonClickListener2(ButtonPressScreen fragment, Context context) {
        this.fragment = fragment;
        this.action = 10;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ButtonPressScreen.startPrimaryAction(fragment.getContext());
                break;
            case 1:
                fragment.refresh();
                break;
            case 2:
                switchOnScreenLayout();
                break;
            case 3:
                // Cases 3 and 4 run the same code. Both open the system notification listener
                // settings under request code 10102, so the fragment cannot tell from the code
                // which of the two buttons was pressed.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                fragment.startActivityForResult(intent, 10102);
                break;
            case 4:
                Intent settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                fragment.startActivityForResult(settingsIntent, 10102);
                break;
            case 5:
                ButtonPressScreen.startSecondaryAction(fragment.getContext());
                break;
            case 6:
                showMoreMusicActions();
                break;
            case 7:
                Intent helpIntent = new Intent(fragment.getContext(), WebBrowserActivity.class);
                // The same three extra keys are used in case 23 and showZdActions: the help title,
                // the number 2, and the page address that WebBrowserActivity gets.
                helpIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", fragment.getString(R.string.help));
                helpIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                // The address is the web base string from AppConstants followed by a fixed path
                // kept as a byte array, which is turned into a String with the platform default
                // charset.
                helpIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getWebBaseString() + new String(new byte[] {110, 111, 116, 105, 102, 121, 95, 113, 117, 105, 99, 107, 114, 101, 112, 108, 121, 95, 109, 117, 115, 105, 99, 46, 112, 104, 112}));
                fragment.startActivity(helpIntent);
                break;
            case 8:
                Intent aiSettingsIntent = new Intent(fragment.getContext(), AiSettingsActivity.class);
                fragment.startActivityForResult(aiSettingsIntent, 10203);
                break;
            case 9:
                Intent pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                fragment.startActivityForResult(pickIntent, 10113);
                break;
            case 10:
                showQuickReplies(v);
                break;
            case 11:
                showButton2Hint();
                break;
            case 12:
                Intent buttonIntent = new Intent(fragment.getContext(), ButtonActivity.class);
                buttonIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                fragment.startActivityForResult(buttonIntent, 10126);
                break;
            case 13:
                showLiftHint();
                break;
            case 14:
                Intent intentMb3Button = new Intent(fragment.getContext(), BandSettingsActivity.class);
                intentMb3Button.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                fragment.startActivity(intentMb3Button);
                break;
            case 15:
                // Each help dialog gives its OK button a DialogClickListener with its own code: 14
                // here, and 15 in case 16.
                new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(R.string.help).setMessage(fragment.getString(R.string.tool_button_find_phone_help)).setPositiveButton(android.R.string.ok, new DialogClickListener(14)).show();
                break;
            case 16:
                new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(R.string.help).setMessage(fragment.getString(R.string.tool_button_silent_phone_help)).setPositiveButton(android.R.string.ok, new DialogClickListener(15)).show();
                break;
            case 17:
                // The internal action is sent first, and only then is the warning that the buttons
                // are disabled hidden.
                CommonHelper.sendInternalAction(fragment.getContext(), "8d055475-0959-4f27-9b1d-3539a2313c63");
                fragment.rootView.findViewById(R.id.containerButtonsDisabledWarning).setVisibility(View.GONE);
                break;
            case 18:
                UserPreferences.getInstance(fragment.getContext()).getClass();
                String disableScreenAmoled = Constants.disableScreenAmoled;
                // Shows a toast and changes nothing else; only the band's DND button fires the
                // action.
                Toast.makeText(fragment.getContext(), "Press DND band button to fire this action", Toast.LENGTH_LONG).show();
                break;
            case 19:
                // The click is recorded and marked through ButtonPressScreen before
                // relativeCallOptions is swapped for containerCallMoreOptions.
                Analytics.trackClick(R.id.buttonMoreCallOptions, fragment.getContext());
                ButtonPressScreen.markCallOptionsSeen(fragment.getContext());
                DialogUtils.setVisibility(View.GONE, fragment.rootView.findViewById(R.id.relativeCallOptions));
                fragment.rootView.findViewById(R.id.containerCallMoreOptions).setVisibility(View.VISIBLE);
                break;
            case 20:
                // The read flag is stored before the banner is hidden and before
                // the refresh.
                PreferenceStore.putBoolean(fragment.getContext(), "miband3ButtonWarningRead", true);
                fragment.rootView.findViewById(R.id.relativeBandWarning).setVisibility(View.GONE);
                fragment.refresh();
                break;
            case 21:
                showButtonModeHint();
                break;
            case 22:
                // Calls update(true) rather than refresh(), unlike cases 1 and 20 and the default.
                fragment.update(true);
                break;
            case 23:
                // The page path comes from BarLabelFormatter(20).toString(). The address is built
                // as SDK base + path + "?lang=" + system language, so the help page follows the
                // device language.
                String page = new BarLabelFormatter(20).toString();
                Intent webIntent = new Intent(fragment.getContext(), WebBrowserActivity.class);
                webIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", fragment.getString(R.string.help));
                webIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                webIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString() + page + "?lang=" + CommonHelper.getSystemLanguage());
                fragment.startActivity(webIntent);
                break;
            case 24:
                showAxisSettings();
                break;
            case 25:
                showDeleteConfirm();
                break;
            case 26:
                showZdActions();
                break;
            case 27:
                Intent modeIntent = new Intent(fragment.getContext(), ButtonModeSettingsActivity.class);
                // Request code 10077 is the number the fragment gets back when
                // ButtonModeSettingsActivity returns.
                fragment.startActivityForResult(modeIntent, 10077);
                break;
            default:
                fragment.refresh();
                break;
        }
    }

    // 모든 버튼 섹션 표시
    private void switchOnScreenLayout() {
        UserPreferences.getInstance(fragment.getContext()).getClass();
        String disableScreenAmoled = Constants.disableScreenAmoled;

        // The show-all container is hidden first and the five button sections it stood for are
        // then shown. The DND box is hidden through DialogUtils rather than by a direct
        // setVisibility call.
        fragment.rootView.findViewById(R.id.containerButtonShowAll).setVisibility(View.GONE);

        fragment.rootView.findViewById(R.id.containerButtonMusicMode).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.containerButtonActions).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.containerButtonCustomActions).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.containerButtonCalls).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.containerButtonSettings).setVisibility(View.VISIBLE);

        DialogUtils.setVisibility(View.GONE, fragment.rootView.findViewById(R.id.relativeButtonDND));
    }

    // 음악 더보기
    private void showMoreMusicActions() {
        // Hides the load-more button, then shows every view under scrollViewButtonMain that
        // carries the fixed tag. Null entries in the returned list are skipped.
        fragment.rootView.findViewById(R.id.buttonMusicLoadMore).setVisibility(View.GONE);
        ArrayList<View> views = CommonHelper.findViewsByTag(fragment.rootView.findViewById(R.id.scrollViewButtonMain), "7f8565de-7e56-41e6-aca1-2e1fc431fb82");
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    // 빠른 답장 편집
    private void showQuickReplies(View v) {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        // By default the fragment's editor activity is opened. QuickRepliesActivity is used only
        // when the clicked view is buttonEdit and isQuickReplyAIStatic is true; a null view keeps
        // the default.
        Intent intent = new Intent(fragment.getContext(), fragment.getEditorActivityClass());
        if (v != null && v.getId() == R.id.buttonEdit && userPreferences.isQuickReplyAIStatic()) {
            intent = new Intent(fragment.getContext(), QuickRepliesActivity.class);
        }
        intent.putExtra("title", fragment.getString(R.string.button_quick_reply_title));
        // The current quick replies go out as "dataList" next to the title, and the edited result
        // comes back under request code 10091.
        intent.putExtra("dataList", userPreferences.getQuickReplies(null, false));
        fragment.startActivityForResult(intent, 10091);
    }

    // 버튼 2 안내
    private void showButton2Hint() {
        int buttonMode = UserPreferences.getInstance(fragment.getContext()).getEffectiveButtonMode();
        AppSettings appSettings = AppSettings.instance;
        // Button mode 2 selects the heart mode hint, and any other mode shows the first generic
        // hint.
        String message = buttonMode == 2 ? fragment.getString(R.string.miband2_button2_hint_heartmode) : fragment.getString(R.string.miband2_button2_hint1);
        new MaterialAlertDialogBuilder(fragment.getContext()).setMessage(message).setTitle(fragment.getString(R.string.notice_alert_title)).setPositiveButton(fragment.getString(android.R.string.ok), new DialogClickListener(12)).show();
    }

    // 손목 들기 안내
    private void showLiftHint() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext());
        builder.setMessage(fragment.getString(R.string.miband2_lift_hint1)).setTitle(fragment.getString(R.string.notice_alert_title)).setPositiveButton(fragment.getString(android.R.string.ok), new DialogClickListener(13));
        builder.create().show();
    }

    // 버튼 모드 안내
    private void showButtonModeHint() {
        // The three hint strings are joined in the order 3, 2, 1, with a blank line between each
        // pair.
        new MaterialAlertDialogBuilder(fragment.getContext()).setMessage(fragment.getString(R.string.tool_button_mode_hint_3) + "\n\n" + fragment.getString(R.string.tool_button_mode_hint_2) + "\n\n" + fragment.getString(R.string.tool_button_mode_hint_1)).setTitle(fragment.getString(R.string.notice_alert_title)).setPositiveButton(fragment.getString(android.R.string.ok), new DialogClickListener(9)).show();
    }

    // 사용자 지정 진동 설정 열기
    private void showAxisSettings() {
        // Needs both the activity and the context. When the fragment is detached either one is
        // null and the click does nothing.
        if (fragment.getActivity() != null && fragment.getContext() != null) {
            UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
            Intent intent = CustomVibrationIntents.createIntent(fragment.getContext(), UserPreferences.getInstance(fragment.getContext()));
            // The extra holds whatever putTransientObject returns for the current
            // getButtonVibrateBefore value. The screen is started from the activity, so no result
            // comes back to the fragment.
            intent.putExtra("customVibration", userPreferences.putTransientObject(userPreferences.getButtonVibrateBefore()));
            fragment.getActivity().startActivity(intent);
        }
    }

    // 확인 대화상자 표시
    private void showDeleteConfirm() {
        // Only the yes button acts, through DialogClickHandler3 with code 2. Cancel goes to
        // DialogClickListener(18).
        new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(fragment.getString(R.string.notice_alert_title)).setMessage(fragment.getString(R.string.are_you_sure)).setNegativeButton(fragment.getString(android.R.string.cancel), new DialogClickListener(18)).setPositiveButton(fragment.getString(android.R.string.yes), new DialogClickHandler3(this, 2)).show();
    }

    // 새로 고침 또는 도움말 페이지 열기
    private void showZdActions() {
        // On ZD or LD devices, as isZdOrLdDevice reports, the click only refreshes. On any other
        // device a help page opens, built like case 23 but with BarLabelFormatter(21).
        if (UserPreferences.getInstance(fragment.getContext()).isZdOrLdDevice()) {
            fragment.refresh();
            return;
        }
        Intent intent = new Intent(fragment.getContext(), WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", fragment.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        UserPreferences.getInstance(fragment.getContext()).getClass();
        String disableScreenAmoled = Constants.disableScreenAmoled;
        String url = AppConstants.getSdkBaseString() + new BarLabelFormatter(21).toString() + "?lang=" + CommonHelper.getSystemLanguage();
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        fragment.startActivity(intent);
    }

    /**
     * Lets the caller pick the branch, unlike the constructor that fixes action at 10.
     */
    public ButtonClickListener2(ButtonPressScreen fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
