package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.help.HelpAppTranslateActivity;

/**
 * OK of a drawer dialog. Kind 14: the test text dialog (owner the activity, view the text field)
 * keeps the text for next time and asks the service to show it on the band. Kind 11: the
 * translation dialog (owner the drawer action) opens the translation help screen.
 */
public final class NavigationDialogClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final View view;
    public final boolean flag;
    public final int kind;

    public NavigationDialogClickListener(Object owner, View view, boolean flag, int kind) {
        this.owner = owner;
        this.view = view;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 14: {
                MainAppActivity activity = (MainAppActivity) owner;
                Context context = activity.getApplicationContext();
                String text = ((EditText) view).getText().toString();
                PreferenceStore.putString(context, "testDisplayText", text);
                // The service's test-display action: shows the text, or the default test string
                // when it is empty.
                Intent intent = CommonHelper.createInternalIntent("b510b092-10fd-424c-828c-7d2dfebed3d6");
                intent.putExtra("text", text);
                CommonHelper.sendInternalBroadcast(context, intent);
                return;
            }
            default: {
                MainAppActivity activity = ((NavigationItemAction) owner).activity;
                activity.startActivity(new Intent(activity.getApplicationContext(), HelpAppTranslateActivity.class));
                return;
            }
        }
    }
}
