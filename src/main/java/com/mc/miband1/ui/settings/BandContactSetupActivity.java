package com.mc.miband1.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelVirtual.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.ContactClickListener;

/**
 * The contacts stored on the band: the list starts from the saved one; "add" picks a phone contact
 * (ContactClickListener mode 0, up to maxContacts) and "save" stores the list and sends it to the
 * band (mode 1).
 */
public class BandContactSetupActivity extends BaseActivity2 {

    private static final int REQUEST_PICK_CONTACT = 10005;
    private static final int REQUEST_CONTACTS_PERMISSION = 10034;

    public final ContactsAdapter contactsAdapter = new ContactsAdapter();
    public int maxContacts = 10;
    public int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_contact_setup);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<ContactInfo> saved = UserPreferences.getInstance(getApplicationContext()).getBandContactsSetup();
        if (saved != null) {
            contactsAdapter.contacts.addAll(saved);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactsAdapter);
        findViewById(R.id.buttonContactAdd).setOnClickListener(new ContactClickListener(this, 0));
        findViewById(R.id.buttonContactSave).setOnClickListener(new ContactClickListener(this, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ContactInfo contact = readContact(this, data.getData());
        if (contact != null && contactsAdapter.contacts.size() < maxContacts) {
            contactsAdapter.contacts.add(contact);
            contactsAdapter.notifyDataSetChanged();
        }
    }

    /** The picked contact's name and first phone number, or null when it cannot be read. */
    public static ContactInfo readContact(android.content.Context context, Uri contactUri) {
        String id = null;
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
                name = cursor.getString(1);
            }
        } catch (Exception e) {
            return null;
        }
        if (id == null) {
            return null;
        }
        String phone = "";
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                phone = cursor.getString(0);
            }
        } catch (Exception e) {
            // the contact stays without a number
        }
        return new ContactInfo(name, phone, "", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The contacts shown, one row each with name and number. */
    public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<ContactInfo> contacts = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContactInfo contact = contacts.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(contact.name);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(contact.phone);
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }
}
