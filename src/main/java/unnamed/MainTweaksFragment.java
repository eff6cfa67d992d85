/*
 * Builds a tab with three sections, buttons, watchfaces and tools, and fills or hides each one
 * according to UserPreferences flags. A filled section gets a child fragment and its click
 * listeners; a hidden one has its container set to GONE. onViewCreated decides all three sections
 * and then calls update(), while onActivityResult rebuilds only the buttons section. Child
 * fragments are placed with replace and commitAllowingStateLoss, so a rebuild swaps the fragment
 * in its container instead of stacking a second one, and a commit made after state saving does not
 * throw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public class MainTweaksFragment extends BaseFragment3 implements OnViewReadyListener
{
    @Override
    public final void onViewCreated(final View view) {
        final UserPreferences instance = UserPreferences.getInstance(this.getContext());
        // The buttons section shows only when both the model check and the force-disable check are
        // false; otherwise its container is hidden.
        if (!instance.isMiBand32() && !instance.isDisableTabButtonForce()) {
            final String tag = Constants.TAG;
            this.setupButtons(this.rootView);
        }
        else {
            final View buttonContainer = this.rootView.findViewById(R.id.containerButton);
            if (buttonContainer != null) {
                buttonContainer.setVisibility(View.GONE);
            }
        }
        // Watchfaces need a firmware mode to be enabled and the tab not to be disabled.
        if (FirmwareLimitUtils.isAnyModeEnabled(instance) && !instance.isDisableTabWatchfaces()) {
            final View watchfacesRoot = this.rootView;
            // With a null rootView nothing is set up here, and nothing is hidden either.
            if (watchfacesRoot != null) {
                final WatchfacesFragment fragment = WatchfacesFragment.newInstance(1);
                final FragmentManager childFragmentManager = this.getChildFragmentManager();
                // getClass acts as a null check: a null manager throws here, before
                // beginTransaction.
                childFragmentManager.getClass();
                final FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.watchfaces_fragment_container, fragment, null);
                transaction.commitAllowingStateLoss();
                // Preferences are fetched again for the model checks further down.
                final UserPreferences instance2 = UserPreferences.getInstance(this.getContext());
                watchfacesRoot.findViewById(R.id.relativeHintCustomWf).setOnClickListener(new TweaksClickListener(this, 1));
                watchfacesRoot.findViewById(R.id.relativeHintBuildWf).setOnClickListener(new TweaksClickListener(this, 2));
                watchfacesRoot.findViewById(R.id.relativeHintAmazfitwatchfacescom).setOnClickListener(new TweaksClickListener(this, 3));
                // The title text and the more button share one listener, so both trigger the same
                // action.
                final TweaksClickListener clickListener = new TweaksClickListener(this, 4);
                watchfacesRoot.findViewById(R.id.textViewWatchfacesTitle).setOnClickListener(clickListener);
                watchfacesRoot.findViewById(R.id.buttonWatchfacesMore).setOnClickListener(clickListener);
                // The build hint is hidden unless at least one of the two model checks passes.
                if (!instance2.isBandModelFive() && !instance2.isCompatibleBandSource()) {
                    final View hintView = watchfacesRoot.findViewById(R.id.relativeHintBuildWf);
                    if (hintView != null) {
                        hintView.setVisibility(View.GONE);
                    }
                }
            }
        }
        else {
            final View watchfacesContainer = this.rootView.findViewById(R.id.containerWatchfaces);
            if (watchfacesContainer != null) {
                watchfacesContainer.setVisibility(View.GONE);
            }
        }
        // Tools section: shown unless disabled, with the same pairing of title and more button as
        // the watchfaces section.
        final boolean toolsDisabled = instance.isDisableTabTools();
        final View toolsRoot = this.rootView;
        if (!toolsDisabled) {
            if (toolsRoot != null) {
                final SleepGoalFragment fragment2 = SleepGoalFragment.newInstance(1);
                final FragmentManager childFragmentManager2 = this.getChildFragmentManager();
                childFragmentManager2.getClass();
                final FragmentTransaction transaction2 = childFragmentManager2.beginTransaction();
                transaction2.replace(R.id.tools_fragment_container, fragment2, null);
                transaction2.commitAllowingStateLoss();
                final TweaksClickListener toolsClickListener = new TweaksClickListener(this, 0);
                toolsRoot.findViewById(R.id.textViewToolsTitle).setOnClickListener(toolsClickListener);
                toolsRoot.findViewById(R.id.buttonToolsMore).setOnClickListener(toolsClickListener);
            }
        }
        else {
            final View toolsContainer = toolsRoot.findViewById(R.id.containerTools);
            if (toolsContainer != null) {
                toolsContainer.setVisibility(View.GONE);
            }
        }
        // Runs after all three sections are decided, whichever of them were shown.
        this.update();
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 10126 triggers a rebuild; replace swaps the button fragment rather
        // than adding another.
        if (requestCode == 10126) {
            this.setupButtons(this.rootView);
        }
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement ActionCallback. Any other context goes to
        // ThrowHelper.throwRuntime.
        if (context instanceof ActionCallback) {
            final ActionCallback listener = (ActionCallback) context;
            return;
        }
        ThrowHelper.throwRuntime(context);
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.getArguments();
        // Runs in onCreate, before onCreateView inflates the layout.
        UiUtils.applyLanguageLocale(this.getContext());
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Not attached to the parent here; the fragment framework adds the returned view itself.
        return layoutInflater.inflate(R.layout.main_fragment_tweaks10, viewGroup, false);
    }
    
    /**
     * Does nothing for a null view. Called from onViewCreated and onActivityResult.
     */
    public final void setupButtons(final View view) {
        if (view == null) {
            return;
        }
        final ButtonPressScreen fragment = ButtonPressScreen.newInstance(1);
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        childFragmentManager.getClass();
        final FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.button_fragment_container, fragment, null);
        transaction.commitAllowingStateLoss();
        // The help button starts hidden and is shown below when the band is ready or, failing
        // that, when the model check passes.
        view.findViewById(R.id.buttonButtonHelp).setVisibility(View.GONE);
        final UserPreferences instance = UserPreferences.getInstance(this.getContext());
        if (instance.isBandReady()) {
            view.findViewById(R.id.buttonButtonHelp).setVisibility(View.VISIBLE);
        }
        else {
            final String tag = Constants.TAG;
            if (!instance.isMiBandOrWatchModel()) {
                view.findViewById(R.id.buttonButtonHelp).setVisibility(View.GONE);
            }
            else if (instance.isMiBandOrWatchModel()) {
                view.findViewById(R.id.buttonButtonHelp).setVisibility(View.VISIBLE);
            }
        }
        // The help listener receives the button fragment instance created above.
        view.findViewById(R.id.buttonButtonHelp).setOnClickListener(new DispatchClickListener(6, this, fragment));
        view.findViewById(R.id.relativeHintCustomActions).setOnClickListener(new TweaksClickListener(this, 5));
        view.findViewById(R.id.relativeHintCallActions).setOnClickListener(new TweaksClickListener(this, 6));
        // The title text and the more button share one listener.
        final TweaksClickListener clickListener = new TweaksClickListener(this, 7);
        view.findViewById(R.id.textViewButtonTitle).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonButtonMore).setOnClickListener(clickListener);
        final String endTag = Constants.TAG;
    }
    
    /**
     * Required by OnViewReadyListener; it does nothing.
     */
    @Override
    public final void onViewReady(final View view) {
    }
}
