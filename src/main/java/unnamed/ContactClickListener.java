/*
 * Handles button clicks on the band contact setup screen, with behaviour chosen by the mode given
 * at construction. Mode 0 starts adding a contact: it checks the adapter's list against the
 * activity's limit and the contacts read permission before opening the system contact picker. Any
 * other mode saves the adapter's contacts to the user preferences, sends them in an internal
 * broadcast and closes the activity.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandContactSetupActivity;

import java.util.ArrayList;

public final class ContactClickListener implements View.OnClickListener {
    public final int mode;
    public final BandContactSetupActivity activity;

    public ContactClickListener(BandContactSetupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        BandContactSetupActivity activity = this.activity;
        // Only 0 is tested, so every other mode value takes the save path.
        switch (mode) {
            case 0:
                // Using >= means that with maxContacts of 5, a fifth contact already blocks the
                // picker.
                if (activity.contactsAdapter.contacts.size() >= activity.maxContacts) {
                    Toast.makeText(activity, "Max contacts reached", Toast.LENGTH_SHORT).show();
                } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // No picker is opened here; the permission result comes back to the activity
                    // with request code 10034.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 10034);
                } else {
                    // The chosen contact is returned to the activity's result handler under
                    // request code 10005.
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10005);
                }
                break;
            default:
                // The copy gives the stored and broadcast list its own list object, apart from the
                // adapter's list.
                ArrayList contacts = new ArrayList<>(activity.contactsAdapter.contacts);
                UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                // Saving runs right after the set call so the new list is kept beyond the
                // in-memory preferences object.
                preferences.setBandContactsSetup(contacts);
                preferences.savePreferences(activity.getApplicationContext());
                Intent intent = CommonHelper.createInternalIntent("6af90c95-c351-45e0-85fe-d2e7ee1dd165");
                intent.putParcelableArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", contacts);
                CommonHelper.sendInternalBroadcast(activity.getApplicationContext(), intent);
                Toast.makeText(activity, activity.getString(R.string.done), Toast.LENGTH_SHORT).show();
                // Finishing comes after the broadcast and the toast, so the save path always ends
                // on this screen.
                activity.finish();
                break;
        }
    }
}
