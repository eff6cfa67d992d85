/*
 * Edits a message text and a list of recipient contacts stored in a ButtonSettingAdd, which
 * onCreate looks up among UserPreferences' transient objects by an intent extra. onCreate fills
 * the text box and builds one row per contact through loadContacts. A contact picked through
 * contactPickerLauncher reaches onActivityResult, which reads the contact's name and phone number
 * from the contacts provider, adds them to the setting and rebuilds the rows. Contacts are added
 * to the setting as soon as they are picked, while the text is copied into it only in
 * saveAndFinish, which the up button calls before saving all preferences and closing.
 */
package com.mc.miband1.ui.button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.ButtonSettingAdd;

import contacts.SendMessageContact;

import unnamed.ActivityResultHandler;
import unnamed.BackPressHandler;
import unnamed.BaseActivity2;
import unnamed.ClickHandler;
import unnamed.ActionClickListener3;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.TaskRunnable5;
import unnamed.UiUtils;

/**
 * Screen for editing the text and contact list of a ButtonSettingAdd held by UserPreferences as a
 * transient object. When the intent names no such object, it edits a new ButtonSettingAdd instead.
 */
public class ButtonSendMessageActivity extends BaseActivity2 {
    public static final int NO_RESULT = 0;

    /**
     * The setting being edited; after onCreate it is never null, because a failed lookup puts a
     * new instance here.
     */
    public ButtonSettingAdd message;
    public EditText messageEditText;
    public ActivityResultLauncher contactPickerLauncher;

    /**
     * Copies the text box into the setting before the preferences are written, so the saved state
     * includes the latest text; picked contacts are already in the setting from onActivityResult.
     */
    public final void saveAndFinish() {
        message.setMessageText(messageEditText.getText().toString());
        UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
        finish();
    }

    /**
     * Rebuilds the rows from scratch: all child views are removed first, so calling this again
     * after the list changes shows the current contacts without duplicate rows. An empty contact
     * list leaves the container empty.
     */
    public final void loadContacts() {
        ViewGroup containerLayout = (ViewGroup) this.findViewById(R.id.containerContacts);
        containerLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);

        int padding = CommonHelper.dpToPx(this, 8f);

        for (SendMessageContact contactInfo : message.getContacts()) {
            // The device-list row layout is reused for contacts. Because it is inflated with no
            // parent, the root's XML layout params are not applied, and addView gives it the
            // container's defaults.
            View view = inflater.inflate(R.layout.list_row_ble_device, null);
            view.findViewById(R.id.imageViewIcon).setVisibility(View.GONE);

            // Each row carries its SendMessageContact as a tag, and the button's listener below is given
            // the row itself.
            view.setTag(contactInfo);
            view.setPadding(0, padding, 0, padding);

            View containerDevice = view.findViewById(R.id.containerDevice);
            TextView name = (TextView) view.findViewById(R.id.textViewDeviceName);
            TextView address = (TextView) view.findViewById(R.id.textViewDeviceMAC);
            Button select = (Button) view.findViewById(R.id.buttonSelect);

            UiUtils.clearMargins(containerDevice);

            // The row's select button is turned into a remove control showing X, with the erase
            // string as its accessibility description.
            select.setContentDescription(getString(R.string.settings_erase_all_button));
            select.setText("X");
            select.setOnClickListener(new ActionClickListener3(1, this, view));

            name.setText(contactInfo.name);
            address.setText(contactInfo.value);

            containerLayout.addView(view);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10005 && resultCode == RESULT_OK) {
            // Selected contact
            Uri contactData = data.getData();

            // Get contact ID
            String contactId = contactData.getLastPathSegment();

            // Both start empty, so a lookup that finds nothing leaves empty strings rather than
            // null.
            String contactName = "";
            String phoneNumber = "";

            // The picked contact URI is queried for its display name. The finally block closes the
            // cursor even when getColumnIndexOrThrow throws because the column is missing.
            Cursor cursorName = getContentResolver().query(contactData, null, null, null, null);
            try {
                if (cursorName != null && cursorName.moveToFirst()) {
                    contactName = cursorName.getString(cursorName.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                }
            } finally {
                if (cursorName != null) {
                    cursorName.close();
                }
            }

            // Only the first phone number of the contact is used
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Phone rows are matched by the contact id taken from the URI's last path segment.
            if (cursor != null && cursor.moveToFirst()) {
                int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                phoneNumber = cursor.getString(phoneIndex);
            }
            if (cursor != null) {
                cursor.close();
            }

            // A contact with no phone number is refused with a toast, and the list and rows stay
            // unchanged.
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, "Error: No phone number found", Toast.LENGTH_LONG).show();
                return;
            }

            // The URI string, id, name and number are all stored, and the rows are rebuilt so the
            // new contact appears at once.
            message.addSendMessageContact(contactData.toString(), contactId, contactName, phoneNumber);

            loadContacts();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 4));

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_button_send_message);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.button_action_send_message));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        // The launcher is registered in onCreate because activity result launchers must be
        // registered before the activity is started.
        // A contact picked through the launcher is handled like the picker result of request 10005.
        contactPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onActivityResult(10005, result.getResultCode(), result.getData()));

        // The intent extra is the key of a transient object in UserPreferences. If the extra is
        // missing or the key is unknown, the activity falls back to a new ButtonSettingAdd.
        message = (ButtonSettingAdd) UserPreferences.getInstance(getApplicationContext()).getTransientObj(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        if (message == null) {
            message = new ButtonSettingAdd();
        }

        messageEditText = (EditText) findViewById(R.id.editTextMessage);
        // The text box starts with the stored text. Typing does not change the setting until
        // saveAndFinish runs.
        messageEditText.setText(message.getMessageText());

        findViewById(R.id.buttonAddContact).setOnClickListener(new ClickHandler(
                this,
                9
        ));

        loadContacts();

        // The location row starts hidden. It is shown, and a location permission request is
        // started, only when the boolean extra is true.
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeLocation));
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("a98c4c93-e5c1-468c-88ad-9f82ef8906c3", false)) {
                DialogUtils.setVisible(findViewById(R.id.relativeLocation), true);
                CommonHelper.requestLocationPermission(this);
            }
        }

        // Posted to the text box's message queue, so it runs on the UI thread after onCreate
        // returns.
        messageEditText.post(new TaskRunnable5(this, 19));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow saves here. Back presses are routed to the BackPressHandler registered
        // in onCreate.
        if (id == android.R.id.home) {
            saveAndFinish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
