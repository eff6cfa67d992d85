package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;

/**
 * The official app warnings of the home page: 0 opens the official app's system settings (to
 * pause it); 1 dismisses the conflict warning, which then stays hidden for an hour
 * (HomeFragment.warningHiddenUntil); 2 dismisses the authentication warning.
 */
public final class WarningClickListener implements View.OnClickListener {
    /** How long a dismissed conflict warning stays hidden. */
    public static final long HIDE_MILLIS = 3600000L;

    public final HomeFragment fragment;
    public final View mainView;
    public final int kind;

    public WarningClickListener(HomeFragment fragment, View mainView, int kind) {
        this.fragment = fragment;
        this.mainView = mainView;
        this.kind = kind;
    }

    /** A home card's official app warning (kind 6): opens the official app's system settings, as 0 does. */
    public WarningClickListener(int kind) {
        this(null, null, kind);
    }

    @Override
    public final void onClick(View v) {
        Context context = this.fragment != null ? this.fragment.getContext() : v.getContext();
        if (context == null) {
            return;
        }
        if (this.kind == 0 || this.kind == 6) {
            MiFitConnectionHelper.openAppSettings(context);
        } else if (this.kind == 1) {
            HomeFragment.warningHiddenUntil = System.currentTimeMillis() + HIDE_MILLIS;
            this.mainView.findViewById(R.id.containerOfficialAppWarningHome).setVisibility(View.GONE);
        } else {
            this.mainView.findViewById(R.id.containerOfficialAppAuthenticationWarningHome).setVisibility(View.GONE);
        }
    }
}
