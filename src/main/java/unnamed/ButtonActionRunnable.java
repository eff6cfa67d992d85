/*
 * Runnable that performs one UI action on a ButtonActivity, chosen by the code given at
 * construction: 0 relaunches ButtonActivity, 1 opens help for the fragment on screen, 2 highlights
 * the custom actions container, and any other code highlights the calls container. The current
 * fragment is read when run executes, not when the runnable is built.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class ButtonActionRunnable implements Runnable {
    /**
     * Selects the branch in run; values other than 0, 1 and 2 fall to the default branch.
     */
    public final int action;
    public final ButtonActivity activity;

    public ButtonActionRunnable(ButtonActivity buttonActivity, int i) {
        this.action = i;
        this.activity = buttonActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        ButtonActivity buttonActivity = this.activity;
        switch (action) {
            case 0:
                // Launches a new ButtonActivity on top of this one, passing 1005 as an int extra.
                Intent intent = new Intent(buttonActivity, ButtonActivity.class);
                intent.putExtra("", 1005);
                buttonActivity.startActivity(intent);
                return;
            case 1:
                // Nothing happens when no fragment is attached yet.
                ButtonFragmentBase fragment = buttonActivity.currentFragment;
                if (fragment != null) {
                    // A fragment that is not a ButtonPressNotifier gets help by clicking a help
                    // button in the activity's own layout, picked by fragment type. Types 1004 and
                    // 1006 share the actions help button, and any other type does nothing.
                    if (!(fragment instanceof ButtonPressNotifier)) {
                        int fragmentType = fragment.fragmentType;
                        if (fragmentType == 1002) {
                            buttonActivity.findViewById(R.id.buttonMusicHelp).performClick();
                            return;
                        } else if (fragmentType == 1003) {
                            buttonActivity.findViewById(R.id.buttonMusicQuickReplyHelp).performClick();
                            return;
                        } else if (fragmentType == 1004) {
                            buttonActivity.findViewById(R.id.buttonActionsHelp).performClick();
                            return;
                        } else if (fragmentType == 1006) {
                            buttonActivity.findViewById(R.id.buttonActionsHelp).performClick();
                            return;
                        } else {
                            return;
                        }
                    } else {
                        ButtonPressNotifier buttonPressNotifier = (ButtonPressNotifier) fragment;
                        // A notifier without a context opens nothing.
                        if (buttonPressNotifier.getContext() != null) {
                            // Resets firmware state on the notifier's context, then opens
                            // WebBrowserActivity with the help title, the int 2 and the built
                            // address as extras.
                            FirmwareLimitUtils.resetFirmwareState(buttonPressNotifier.getContext());
                            String url = AppConstants.buildSdkSuffixStringS().concat(new String(new byte[]{}));
                            Intent helpIntent = new Intent(buttonPressNotifier.getContext(), WebBrowserActivity.class);
                            helpIntent.putExtra("", buttonPressNotifier.getString(R.string.help));
                            helpIntent.putExtra("", 2);
                            helpIntent.putExtra("", url);
                            buttonPressNotifier.startActivity(helpIntent);
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                UiUtils.highlightViewById(buttonActivity, R.id.containerButtonCustomActions);
                return;
            default:
                UiUtils.highlightViewById(buttonActivity, R.id.containerButtonCalls);
                return;
        }
    }
}
