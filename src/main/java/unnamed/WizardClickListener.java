package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;

/**
 * Buttons of the content filter wizard. Action 0 picks a contact, whose name onActivityResult
 * (request 10018) adds to the list. Action 1 is done: the names, one a line, go back to the caller
 * with the rule key it passed, and the wizard closes.
 */
public final class WizardClickListener implements View.OnClickListener {
    public final ContentFilterWizardActivity activity;
    public final int action;

    public WizardClickListener(ContentFilterWizardActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        ContentFilterWizardActivity activity = this.activity;
        if (this.action == 0) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10018);
            return;
        }
        Intent result = new Intent();
        result.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", activity.namesEditText.getText().toString().trim());
        if (activity.getIntent() != null) {
            result.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity.getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        }
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
