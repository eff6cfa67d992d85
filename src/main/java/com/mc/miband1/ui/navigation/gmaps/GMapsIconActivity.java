/*
 * Lets the user customize, for each TripEvent except BLANK, the icon, title, vibration and custom
 * icon used for Google Maps navigation notifications. onCreate builds one VibrationHolder per
 * event, reusing the stored holder when it is customized and a new default otherwise. The adapter
 * binds each row and its click listeners. openIconSettings records selectedIcon before starting
 * the vibration editor, and onActivityResult applies returned results to that holder. selectedIcon
 * survives recreation as a list position, and onDestroy rewrites the stored icon map from the list
 * and saves it.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.NotificationIconCustom;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import com.mc.miband1.ui.customVibration.CustomVibrationIntents;
import unnamed.BaseActivity2;
import unnamed.ClickDispatcher;
import unnamed.CommonHelper;
import unnamed.Constants;
import unnamed.DialogClickListener;
import unnamed.IconItem2;
import unnamed.StringUtils2;
import unnamed.TripEvent;
import unnamed.UiUtils;
import unnamed.VibrationHolder;

public class GMapsIconActivity extends BaseActivity2 {

    public RecyclerView recyclerView;
    public IconAdapter adapter;
    public VibrationHolder selectedIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_gmaps_icon);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.choose));
        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The list follows TripEvent.values() order every time it is built, which lets the saved
        // position below pick out the same holder after recreation.
        List<VibrationHolder> notifIcons = new ArrayList<>();
        for (TripEvent tripEvent : TripEvent.values()) {
            if (tripEvent != TripEvent.BLANK) {
                VibrationHolder gmapsCustomVibration = (VibrationHolder) userPreferences.getGmapsCustomIcons().get(tripEvent.key);
                if (gmapsCustomVibration != null && gmapsCustomVibration.isCustomized(this))
                    notifIcons.add(gmapsCustomVibration);
                else
                    notifIcons.add(new VibrationHolder(this, tripEvent));
            }
        }

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new IconAdapter(notifIcons);

        // A missing, -1 or out-of-range position leaves selectedIcon null.
        if (savedInstanceState != null) {
            int selectedIndex = savedInstanceState.getInt("selectedIcon", -1);
            if (selectedIndex >= 0 && selectedIndex < notifIcons.size()) {
                selectedIcon = notifIcons.get(selectedIndex);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedIcon != null && adapter != null) {
            // indexOf gives -1 if the holder is no longer in the list, and the restore in onCreate
            // ignores that value.
            outState.putInt("selectedIcon", adapter.icons.indexOf(selectedIcon));
        }
    }

    public class IconAdapter extends RecyclerView.Adapter {
        public final List<VibrationHolder> icons;

        public IconAdapter(List<VibrationHolder> icons) {
            this.icons = icons;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringUtils2.inflate(parent, R.layout.gmaps_icon_row, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconViewHolder iconViewHolder = (IconViewHolder) holder;

            VibrationHolder vibrationHolder = icons.get(position);


            final GMapsIconActivity activity = GMapsIconActivity.this;

            UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());


            // Only isBand2 shows the custom icon container and relabels the icon row with the
            // "title" string.
            if (!userPreferences.isBand2()) {
                iconViewHolder.containerIconCustom.setVisibility(View.GONE);
                iconViewHolder.iconTitleView.setText(activity.getString(R.string.tasker_blurb_icon));
            } else {
                iconViewHolder.containerIconCustom.setVisibility(View.VISIBLE);
                iconViewHolder.iconTitleView.setText(activity.getString(R.string.title));
            }

            ImageView imageViewIcon = iconViewHolder.imageViewIcon;
            View containerIcon = iconViewHolder.containerIcon;
            View containerTitle = iconViewHolder.containerTitle;
            CompoundButton checkBoxIconCustom = iconViewHolder.checkBoxIconCustom;
            ImageView imageViewIconCustom = iconViewHolder.imageViewIconCustom;

            imageViewIcon.setImageDrawable(ContextCompat.getDrawable(activity, vibrationHolder.getDrawableRes()));

            iconViewHolder.titleValueView.setText(vibrationHolder.getTitle());

            iconViewHolder.iconValueView.setText(vibrationHolder.getIconLabel());

            // The icon, title and vibration rows each get listeners bound to this row's holder;
            // the show-picture branch below replaces the title listener.
            containerTitle.setOnClickListener(new TitleClickListener(this, userPreferences, vibrationHolder));

            containerIcon.setOnClickListener(new IconClickListener(this, vibrationHolder));

            iconViewHolder.containerVibration.setOnClickListener(new VibrationClickListener(this, vibrationHolder));

            iconViewHolder.vibrationValueView.setText(activity.getString(vibrationHolder.isVibrationEnabled() ? R.string.enabled : R.string.setting_import_backup_auto_none));

            // The old listener is removed before setChecked, because a recycled holder still
            // carries the listener of the row it showed before, and setChecked would otherwise
            // fire it for the wrong VibrationHolder.
            checkBoxIconCustom.setOnCheckedChangeListener(null);
            checkBoxIconCustom.setChecked(vibrationHolder.isCustomIconEnabled());
            checkBoxIconCustom.setOnCheckedChangeListener(new CustomIconCheckedListener(this, vibrationHolder));

            IconItem2 iconItem = new IconItem2(vibrationHolder.getCustomIcon());

            // Glide is started only while the activity is alive. The tint is set or cleared on
            // every bind, because a recycled ImageView keeps the color filter from its previous
            // row.
            if (UiUtils.isContextAlive(activity)) {
                com.bumptech.glide.Glide.with(activity).load(iconItem.getImageModel(activity)).into(imageViewIconCustom);

                NotificationIconCustom notifIcon = UserPreferences.getInstance(activity).findNotifIconCustom(iconItem.value);
                if (notifIcon == null || notifIcon.loadBitmap(activity) == null) {
                    imageViewIconCustom.setColorFilter(ContextCompat.getColor(activity, R.color.drawableTintColor));
                } else {
                    imageViewIconCustom.clearColorFilter();
                }
            }
            imageViewIconCustom.setOnClickListener(new CustomIconClickListener(this, vibrationHolder));

            imageViewIconCustom.setVisibility(vibrationHolder.isCustomIconEnabled() ? View.VISIBLE : View.GONE);

            // In show-picture mode both icon containers are hidden, the title listener set above
            // is replaced, and the whole row becomes clickable.
            if (userPreferences.isGmapsShowPicture()) {
                iconViewHolder.containerIconCustom.setVisibility(View.GONE);
                iconViewHolder.containerIcon.setVisibility(View.GONE);
                iconViewHolder.containerTitle.setOnClickListener(new PictureTitleClickListener(this, vibrationHolder));

                iconViewHolder.root.setOnClickListener(new PictureRowClickListener(this, vibrationHolder));

            }
        }

        @Override
        public final int getItemCount() {
            return icons.size();
        }

        /**
         * Item ids are simply positions.
         */
        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * The holder's vibration is placed in the preferences' transient store, and what
         * putTransientObject returns goes in the "customVibration" extra. selectedIcon is set
         * first so that onActivityResult for request 10152 updates this holder.
         */
        public final void openIconSettings(VibrationHolder vibrationHolder) {
            GMapsIconActivity context = GMapsIconActivity.this;
            context.selectedIcon = vibrationHolder;
            UserPreferences userPreferences = UserPreferences.getInstance(context.getApplicationContext());

            Intent intent = CustomVibrationIntents.createIntent(context.getApplicationContext(), UserPreferences.getInstance(context.getApplicationContext()));
            intent.putExtra("customVibration", userPreferences.putTransientObject(context.selectedIcon.getVibration()));
            context.startActivityForResult(intent, 10152);
        }

        public class IconViewHolder extends RecyclerView.ViewHolder {
            public final View containerIcon;
            public final View containerIconCustom;
            public final View containerTitle;
            public final View containerVibration;
            public final View root;
            public final TextView iconTitleView;
            public final TextView iconValueView;
            public final TextView titleValueView;
            public final TextView vibrationValueView;
            public final ImageView imageViewIcon;
            public final CompoundButton checkBoxIconCustom;
            public final ImageView imageViewIconCustom;

            public IconViewHolder(View view) {
                super(view);
                root = view;
                containerIconCustom = view.findViewById(R.id.containerIconCustom);
                checkBoxIconCustom = (CompoundButton) view.findViewById(R.id.checkBoxIconCustom);
                imageViewIconCustom = (ImageView) view.findViewById(R.id.imageViewIconCustom);
                imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
                containerTitle = view.findViewById(R.id.containerTitle);
                titleValueView = (TextView) view.findViewById(R.id.textViewTitleValue);
                containerIcon = view.findViewById(R.id.containerIcon);
                iconValueView = (TextView) view.findViewById(R.id.textViewIconValue);
                iconTitleView = (TextView) view.findViewById(R.id.textViewIconTitle);
                containerVibration = view.findViewById(R.id.containerVibration);
                vibrationValueView = (TextView) view.findViewById(R.id.textViewVibrationValue);
            }
        }
    }

    /**
     * The stored map is cleared and refilled only with holders still customized, so a row reset to
     * defaults drops out. This also runs when the activity is destroyed for recreation, and the
     * map is read again in the next onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.getGmapsCustomIcons().clear();
        for (VibrationHolder vibrationHolder : adapter.icons) {
            if (vibrationHolder.isCustomized(this)) {
                userPreferences.getGmapsCustomIcons().put(vibrationHolder.getKey(), vibrationHolder);
            }
        }
        userPreferences.savePreferences(getApplicationContext());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gmaps, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // Reset goes through a confirmation dialog: yes is handled by ClickDispatcher code 9
            // and cancel by DialogClickListener code 4.
            case R.id.action_reset:

                MaterialAlertDialogBuilder confirmDialog = new MaterialAlertDialogBuilder(this);
                confirmDialog.setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.are_you_sure))
                        .setPositiveButton(getString(android.R.string.yes), new ClickDispatcher(this, 9))
                        .setNegativeButton(getString(android.R.string.cancel), new DialogClickListener(4))
                        .show();
                return true;

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selectedIcon must already point at the row this request was made for; the icon string
        // comes from the "icon" extra. A null intent returns early, which is harmless because this
        // branch is only reached for request 10063.
        if (requestCode == 10063) {
            if (data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                selectedIcon.setIcon(data.getStringExtra("icon"));
                adapter.notifyDataSetChanged();
            }
        }
        // Returning OK from the vibration editor turns the vibration on for the selected holder,
        // and the list is redrawn so its vibration label updates.
        if (requestCode == 10152) {
            if (resultCode == Activity.RESULT_OK) {
                selectedIcon.getVibration().setEnabled(true);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
