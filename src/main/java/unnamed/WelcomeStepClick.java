package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.mc.miband1.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The buttons of the welcome permissions page: 0 companion association, 1 Bluetooth (location
 * before API 31), 2 notifications, 3 exact alarms, 4 help about the official app, 5 and 6 the
 * official app's settings (to stop it or to see its permissions).
 */
public final class WelcomeStepClick implements View.OnClickListener {
    public final WelcomeStep3Fragment fragment;
    public final int kind;

    public WelcomeStepClick(WelcomeStep3Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        switch (kind) {
            case 0:
                // Asked once: the wizard no longer stops on the companion prompt afterwards.
                fragment.companionDismissed = true;
                try {
                    WelcomeActivity.requestCompanionAssociation(context, fragment.permissionLauncher, null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1: {
                ArrayList<String> permissions = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions.add("android.permission.BLUETOOTH_SCAN");
                    permissions.add("android.permission.BLUETOOTH_CONNECT");
                } else {
                    permissions.add("android.permission.ACCESS_FINE_LOCATION");
                    permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                }
                fragment.requestPermissions(permissions);
                return;
            }
            case 2:
                fragment.requestPermissions(Collections.singleton("android.permission.POST_NOTIFICATIONS"));
                return;
            case 3: {
                // The page refreshes its cards when this screen returns (request code 10186).
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                try {
                    fragment.startActivityForResult(intent, 10186);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4:
                MiFitConnectionHelper.openHelp(context);
                return;
            default:
                MiFitConnectionHelper.openAppSettings(context);
        }
    }
}
