/*
 * A back-press callback bound to a ToolsFragment that, instead of leaving, opens the reminders
 * screen for a result.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.ui.main10.notif.RemindersActivity;

public final class RemindersBackHandler extends ToolsFragment.BackCallback {
    public final ToolsFragment owner;

    public RemindersBackHandler(ToolsFragment toolsFragment) {
        // Qualified super call, because BackCallback is an inner class of ToolsFragment; true is
        // passed on to its constructor.
        toolsFragment.super(true);
        this.owner = toolsFragment;
    }

    @Override
    public final void onBackPressed() {
        ToolsFragment toolsFragment = this.owner;
        Intent intent = new Intent(toolsFragment.getContext(), (Class<?>) RemindersActivity.class);
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
        // The result comes back to the fragment's onActivityResult under this request code.
        toolsFragment.startActivityForResult(intent, 10124);
    }
}
