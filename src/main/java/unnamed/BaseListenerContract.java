package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** What every main-screen page may ask of its host activity. */
public interface BaseListenerContract {

    Activity getActivity();

    boolean isReady();

    void showDefaultFragment();

    Fragment getFragment();

    void onLicenseClick();
}
