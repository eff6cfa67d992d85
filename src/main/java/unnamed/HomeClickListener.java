package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The buttons of the home page's warnings, chosen by kind:
 * 0 hides the notification warning; 1 opens the data settings at the Google Drive backup;
 * 2 opens the band settings (its do-not-disturb); 3 turns the band DND check off;
 * 4 to 7 are the connection problem card's primary, secondary, reconnect and dismiss buttons
 * (the host's menu actions 52 to 55); 8 opens the official app help; 9 answers that the official
 * app is not used for authentication (the warning is cleared); 10 answers that it is (its help
 * opens); 11 opens the official app; 12 explains a failed notification self check.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment fragment = this.fragment;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        View mainView = fragment.getView();
        switch (this.kind) {
            case 0:
                if (mainView != null) {
                    mainView.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
                }
                return;
            case 1: {
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.putExtra("com.mc.miband1.settings.CATEGORY", "data");
                intent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeBackupGDrive);
                fragment.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.putExtra("com.mc.miband1.settings.CATEGORY", "watch");
                fragment.startActivity(intent);
                return;
            }
            case 3:
                PreferenceStore.instance.putBoolean(context, "bandDNDCheckDisable", true);
                if (mainView != null) {
                    mainView.findViewById(R.id.containerBandDNDWarning).setVisibility(View.GONE);
                }
                return;
            case 4:
            case 5:
            case 6:
            case 7:
                if (fragment.callback != null) {
                    fragment.callback.onMenuAction(48 + this.kind);
                }
                return;
            case 8:
            case 10:
                MiFitConnectionHelper.openHelp(context);
                return;
            case 9:
                CommonHelper.sendInternalAction(context, "9e6dad90-19c2-4c35-b808-5aece0895088");
                return;
            case 11:
                MiFitConnectionHelper.launchMiFit(context);
                return;
            default:
                HomeFragment.showSelfCheckFailedDialog(fragment.getActivity());
                return;
        }
    }
}
