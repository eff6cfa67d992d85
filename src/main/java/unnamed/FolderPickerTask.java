/*
 * Runnable that runs one UI action on a ButtonPressScreen, chosen by the action code given when it
 * is built. Code 0 highlights editing views and shows a hint popup. Code 1 expands the
 * more-options area and hides several button containers. Code 2 and every other code open the
 * system folder-tree picker, using request codes 10129 and 10130 so the screen's result handling
 * can tell the two pickers apart.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.mc.miband1.R;

public final class FolderPickerTask implements Runnable {
    public final int action;
    public final ButtonPressScreen fragment;

    public FolderPickerTask(ButtonPressScreen buttonPressScreen, int i) {
        this.action = i;
        this.fragment = buttonPressScreen;
    }

    @Override
    public final void run() {
        int i = this.action;
        ButtonPressScreen buttonPressScreen = this.fragment;
        switch (i) {
            case 0:
                // Two views are highlighted through the screen's root view and the add-contact
                // button by id within the activity, after which the hint is anchored to the edit
                // button.
                UiUtils.highlightView(buttonPressScreen.getContext(), buttonPressScreen.rootView.findViewById(R.id.buttonEdit));
                UiUtils.highlightView(buttonPressScreen.getContext(), buttonPressScreen.rootView.findViewById(R.id.containerQuickreplyContacts));
                UiUtils.highlightViewById(buttonPressScreen.getActivity(), R.id.buttonQuickreplyAddContact);
                HintPopup.show(buttonPressScreen.getActivity(), buttonPressScreen.rootView.findViewById(R.id.buttonEdit), buttonPressScreen.getString(R.string.ai_response_customization), new PostRunnable(6));
                return;
            case 1:
                try {
                    // Any exception is ignored here, including the NullPointerException thrown
                    // when findViewById returns null for a view that is absent from the layout.
                    buttonPressScreen.rootView.findViewById(R.id.relativeMoreOptions).performClick();
                    buttonPressScreen.rootView.findViewById(R.id.buttonActionsHelp).setVisibility(View.GONE);
                    buttonPressScreen.rootView.findViewById(R.id.containerButtonMusicMode).setVisibility(View.GONE);
                    buttonPressScreen.rootView.findViewById(R.id.containerButtonCalls).setVisibility(View.GONE);
                    buttonPressScreen.rootView.findViewById(R.id.containerButtonSettings).setVisibility(View.GONE);
                    buttonPressScreen.rootView.findViewById(R.id.containerButtonShowAll).setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // The INITIAL_URI extra is only supported from API 26 (O), so older devices open
                // the picker at its default location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DocumentFile documentTree = DocumentFile.fromTreeUri(buttonPressScreen.getContext(), Uri.parse(CommonHelper.resolveString("")));
                    if (documentTree.exists()) {
                        intent.putExtra("android.provider.extra.INITIAL_URI", documentTree.getUri());
                    } else {
                        intent.putExtra("android.provider.extra.INITIAL_URI", DocumentFile.fromTreeUri(buttonPressScreen.getContext(), Uri.parse(CommonHelper.resolveString(""))).getUri());
                    }
                }
                try {
                    // Request code 10129 is how the screen recognises this picker's result when it
                    // comes back.
                    buttonPressScreen.startActivityForResult(intent, 10129);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    DialogUtils.show(buttonPressScreen.getContext(), CommonHelper.resolveString(""));
                    return;
                }
            default:
                // Every action code other than 0, 1 and 2 lands here, opening the same picker but
                // returning under request code 10130.
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent2.putExtra("android.provider.extra.INITIAL_URI", DocumentFile.fromTreeUri(buttonPressScreen.getContext(), Uri.parse(CommonHelper.resolveString(""))).getUri());
                }
                try {
                    buttonPressScreen.startActivityForResult(intent2, 10130);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    DialogUtils.show(buttonPressScreen.getContext(), CommonHelper.resolveString(""));
                    return;
                }
        }
    }
}
