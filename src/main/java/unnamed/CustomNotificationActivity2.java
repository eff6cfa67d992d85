/*
 * Drives an abstract settings screen for a custom band notification: onCreate inflates the layout,
 * wires the switches, pickers and spinners, lets the subclass fill the fields through
 * restoreState, and then recomputes which rows are shown. Vibration values, LED colour, icon
 * source/path and the cropped picture path live in instance fields that the widget listeners,
 * onActivityResult and the test action all read and write. The options menu stores the chosen
 * share target in PreferenceStore under "notifyFriendShare" and keeps the menu items checked like
 * radio buttons. The test action packs the current field and widget values into a
 * CustomNotification and sends it as an internal broadcast. Saving is left to the subclass's
 * saveSettings, which back and up navigation call before finish.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public abstract class CustomNotificationActivity2 extends BaseActivity2 {

    /**
     * Passed to setTextEffect_m4 by the test action; the choice dialog built in onCreate reads and
     * displays it.
     */
    public int pictureMode;
    /**
     * Filesystem path of the scaled PNG written after cropping; null means no picture, and the
     * preview then shows the placeholder drawable.
     */
    public String picturePath;

    /**
     * Interpreted according to iconSource: with source 1 it is resolved against the storage
     * directory, with source 2 it is decoded as a file path, and with ICON_DEFAULT_TYPE it is
     * ignored.
     */
    public String iconPath;
    /**
     * 0 (ICON_DEFAULT_TYPE), 1 or 2; updateIconPreview picks the label and bitmap from this value,
     * and the test action copies it into setIconBitmapType.
     */
    public int iconSource;


    /**
     * Read from the launching intent's "notifyFriendMode" extra; it picks the menu resource, skips
     * the save prompt on back and keeps the display rows visible on any band.
     */
    public boolean notifyFriendMode = false;

    /**
     * The test action sends these values, and updateColorPreview and the vibration number pickers
     * read them; subclasses can overwrite them in restoreState.
     */
    public int ledColor = -14917889;
    public int vibrationCount = 1;
    public int vibrationLength = 400;
    public int vibrationDelay = 500;


    /**
     * Mirrors the picture switch: bindSwitchRow starts the switch from this value after
     * restoreState, updatePicturePreview shows or hides the preview from it, and the test action
     * drops picturePath when it is false.
     */
    public boolean hasPicture;

    /**
     * Set at the end of onPrepareOptionsMenu, so it is null until the menu has been prepared at
     * least once; selectShareTarget returns early in that state.
     */
    public Menu optionsMenu;

    public static final int ICON_DEFAULT_TYPE = 0;

    /**
     * Only builds the File object with a random "cn_<uuid>.png" name in the storage directory;
     * nothing is written until the caller opens a stream on it, so two calls never pick the same
     * target name.
     */
    public static File createPictureFile(Context context) {
        File dir = StorageUtils.getStorageDir(context);
        String fileName = "cn_" + UUID.randomUUID().toString() + ".png";
        File file = new File(dir, fileName);
        return file;
    }

    /**
     * Recursively checks whether the view counts as shown. A visible view with an id counts at
     * once. A visible view without an id counts only if some child passes the same test, so a
     * visible, id-less wrapper around hidden rows counts as hidden. Any invisible or gone view,
     * and any id-less leaf, returns false.
     */
    public static boolean hasVisibleView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == View.NO_ID) {
                if (view instanceof ViewGroup) {
                    ViewGroup rows = (ViewGroup) view;
                    for (int iRow = 0; iRow < rows.getChildCount(); iRow ++) {
                        if (hasVisibleView(rows.getChildAt(iRow))) {
                            return true;
                        }
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the share items behave as a single choice that can also be unselected. itemIsChecked
     * is the state before the tap: if the tapped item was already checked, clearShareSelection
     * empties the stored target and unchecks all six. Otherwise that app's package is stored and
     * only its item is checked. For example, tapping the unchecked Telegram item while WhatsApp is
     * checked stores the Telegram package and unchecks WhatsApp. Ids outside the six share items
     * do nothing.
     */
    public final void selectShareTarget(int targetId, boolean itemIsChecked) {
        // optionsMenu is assigned only in onPrepareOptionsMenu; without this guard the findItem
        // calls below would fail on a menu that has not been prepared yet.
        if (optionsMenu == null) return;
        if (targetId == R.id.action_whatsapp_share) {
            if (itemIsChecked) {
                clearShareSelection();
            } else {
                PreferenceStore.INSTANCE.putString(getApplicationContext(), "notifyFriendShare", AppConstants.whatsappPackage.get());
                optionsMenu.findItem(R.id.action_whatsapp_share).setChecked(true);
                optionsMenu.findItem(R.id.action_telegram_share).setChecked(false);
                optionsMenu.findItem(R.id.action_signal_share).setChecked(false);
                optionsMenu.findItem(R.id.action_messenger_share).setChecked(false);
                optionsMenu.findItem(R.id.action_wechat_share).setChecked(false);
                optionsMenu.findItem(R.id.action_snapchat_share).setChecked(false);
            }
        } else if (targetId == R.id.action_telegram_share) {
            if (itemIsChecked) {
                clearShareSelection();
            } else {
                PreferenceStore.INSTANCE.putString(getApplicationContext(), "notifyFriendShare", AppConstants.telegramPackage.get());
                optionsMenu.findItem(R.id.action_whatsapp_share).setChecked(false);
                optionsMenu.findItem(R.id.action_telegram_share).setChecked(true);
                optionsMenu.findItem(R.id.action_signal_share).setChecked(false);
                optionsMenu.findItem(R.id.action_messenger_share).setChecked(false);
                optionsMenu.findItem(R.id.action_wechat_share).setChecked(false);
                optionsMenu.findItem(R.id.action_snapchat_share).setChecked(false);
            }
        } else if (targetId == R.id.action_signal_share) {
            if (itemIsChecked) {
                clearShareSelection();
            } else {
                PreferenceStore.INSTANCE.putString(getApplicationContext(), "notifyFriendShare", AppConstants.signalPackage.get());
                optionsMenu.findItem(R.id.action_whatsapp_share).setChecked(false);
                optionsMenu.findItem(R.id.action_telegram_share).setChecked(false);
                optionsMenu.findItem(R.id.action_signal_share).setChecked(true);
                optionsMenu.findItem(R.id.action_messenger_share).setChecked(false);
                optionsMenu.findItem(R.id.action_wechat_share).setChecked(false);
                optionsMenu.findItem(R.id.action_snapchat_share).setChecked(false);
            }
        } else if (targetId == R.id.action_messenger_share) {
            if (itemIsChecked) {
                clearShareSelection();
            } else {
                PreferenceStore.INSTANCE.putString(getApplicationContext(), "notifyFriendShare", AppConstants.messengerPackage.get());
                optionsMenu.findItem(R.id.action_whatsapp_share).setChecked(false);
                optionsMenu.findItem(R.id.action_telegram_share).setChecked(false);
                optionsMenu.findItem(R.id.action_signal_share).setChecked(false);
                optionsMenu.findItem(R.id.action_messenger_share).setChecked(true);
                optionsMenu.findItem(R.id.action_wechat_share).setChecked(false);
                optionsMenu.findItem(R.id.action_snapchat_share).setChecked(false);
            }
        } else if (targetId == R.id.action_wechat_share) {
            if (itemIsChecked) {
                clearShareSelection();
            } else {
                PreferenceStore.INSTANCE.putString(getApplicationContext(), "notifyFriendShare", AppConstants.wechatPackage.get());
                optionsMenu.findItem(R.id.action_whatsapp_share).setChecked(false);
                optionsMenu.findItem(R.id.action_telegram_share).setChecked(false);
                optionsMenu.findItem(R.id.action_signal_share).setChecked(false);
                optionsMenu.findItem(R.id.action_messenger_share).setChecked(false);
                optionsMenu.findItem(R.id.action_wechat_share).setChecked(true);
                optionsMenu.findItem(R.id.action_snapchat_share).setChecked(false);
            }
        } else if (targetId == R.id.action_snapchat_share) {
            if (itemIsChecked) {
                clearShareSelection();
            } else {
                PreferenceStore.INSTANCE.putString(getApplicationContext(), "notifyFriendShare", AppConstants.snapchatPackage.get());
                optionsMenu.findItem(R.id.action_whatsapp_share).setChecked(false);
                optionsMenu.findItem(R.id.action_telegram_share).setChecked(false);
                optionsMenu.findItem(R.id.action_signal_share).setChecked(false);
                optionsMenu.findItem(R.id.action_messenger_share).setChecked(false);
                optionsMenu.findItem(R.id.action_wechat_share).setChecked(false);
                optionsMenu.findItem(R.id.action_snapchat_share).setChecked(true);
            }
        }
    }

    /**
     * This method and the two after it rewrite a value label from its field plus a unit string,
     * for example vibrationDelay 500 shows as "500" followed by the localized msec string; call
     * them after changing the field so the label does not go stale.
     */
    public final void updateVibrationDelayText() {
        ((TextView) findViewById(R.id.textViewVibrationDelayMsec)).setText(vibrationDelay + " " + getString(R.string.msec));
    }

    public final void updateVibrationLengthText() {
        ((TextView) findViewById(R.id.textViewVibrationLengthMsec)).setText(vibrationLength + " " + getString(R.string.msec));
    }


    public final void updateVibrationCountText() {
        ((TextView) findViewById(R.id.textViewVibrationDurationCountTimes)).setText(vibrationCount + " " + getString(R.string.times));
    }

    /**
     * Shows the intensity, duration and delay rows only while the vibration switch is on. The
     * vibrate-before row also needs isMiBand6, and a null UserPreferences instance counts as
     * false. The method ends with updateSectionVisibility, so a section whose rows are now all
     * gone is hidden as a whole.
     */
    public final void updateVibrationSection() {
        boolean vibrationEnabled = ((CompoundButton) findViewById(R.id.switchVibrationEnable)).isChecked();
        if (vibrationEnabled) {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeVibrationIntensity));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeVibrationDuration));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeVibrationDelay));
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            if (userPreferences != null && userPreferences.isMiBand6()) {
                DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeVibrateBefore));
            } else {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrateBefore));
            }
        } else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrationIntensity));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrationDuration));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrationDelay));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrateBefore));
        }
        updateSectionVisibility();
    }

    /**
     * Back navigation saves without asking in notify-friend mode or when the save confirmation is
     * disabled in preferences; otherwise it shows a yes/no dialog whose buttons delegate to
     * DialogClickListener8 with selectors 1 and 0.
     */
    @Override
    public final void handleBackPressed() {
        if (notifyFriendMode ||
                UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveSettings();
            finish();
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes), new DialogClickListener8(this, 1))
                    .setNegativeButton(getString(android.R.string.no), new DialogClickListener8(this, 0))
                    .show();
        }
    }

    /**
     * Called in onCreate after the default icon values and the visibility rules are set and before
     * the picture switch is bound, so the subclass can overwrite fields such as iconPath,
     * iconSource and hasPicture from the bundle or its stored settings.
     */
    public abstract void restoreState(Bundle savedInstanceState);

    public abstract void saveSettings();

    /**
     * Returns the value of the selected IconItem2, or 0 when the spinner is absent, nothing is
     * selected or the item cannot be cast; the catch swallows the ClassCastException so callers
     * never see it.
     */
    public final int getSelectedIconIndex() {
        int iconId = 0;
        Spinner iconIdSpinner = findViewById(R.id.spinnerIcon);
        if (iconIdSpinner != null) {
            try {
                IconItem2 icon = (IconItem2) iconIdSpinner.getSelectedItem();
                if (icon != null) {
                    iconId = icon.value;
                }
            } catch (Exception e) {
            }
        }
        return iconId;
    }

    /**
     * Dispatches on request code. 10052 takes the returned content URI as the icon path with
     * source 2. 10053 downloads the returned image URL asynchronously with OkHttp into a
     * timestamped file. 10074 hands the returned image reference to a background thread. 203 reads
     * a crop result, scales it and saves it as the notification picture.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10052) {
            if (resultCode == RESULT_OK) {
                iconSource = 2;
                iconPath = String.valueOf(data.getData());
                updateIconPreview();
            }
        } else if (requestCode == 10053) {
            if (resultCode == RESULT_OK) {
                String downloadUrl = data.getStringExtra("image");
                String imageType = data.getStringExtra("imageType");
                Toast.makeText(getApplicationContext(), getString(R.string.new_app_downloading), Toast.LENGTH_SHORT).show();
                // The name uses the current time in milliseconds and the extension from the
                // "imageType" extra, for example "notify_pic_<millis>.png" for imageType "png".
                File appFile = new File(StorageUtils.getStorageDir(getApplicationContext()),
                        "notify_pic_" + System.currentTimeMillis() + "." + imageType);
                if (appFile.exists()) {
                    appFile.delete();
                }
                OkHttpClient query = new OkHttpClient();

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(downloadUrl);
                // The User-Agent header value comes from ActionCode(2).toString().
                requestBuilder.header("User-Agent", new ActionCode(2).toString());
                requestBuilder.get();
                Request request = requestBuilder.build();

                // enqueue runs the request off the main thread; MultiHandler receives the response
                // together with the target file, so this method returns before any bytes are
                // written.
                query.newCall(request).enqueue(new MultiHandler(11, this, appFile));
            }
        } else if (requestCode == 10074) {
            if (resultCode == RESULT_OK) {
                String imageRef = data.getStringExtra("image");
                String imageType = data.getStringExtra("imageType");
                Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                // The work runs on a plain new Thread, so this method returns at once after the
                // toast.
                new Thread(new ActionRunnable7(18, this, imageRef)).start();
            }
        } else if (requestCode == 203) {
            // The crop result parcelable is read only when data is non-null; if it stays null with
            // RESULT_OK, reading result.uri throws inside the try and lands in the catch, which
            // refreshes the preview and shows the failure toast.
            CropResult result = null;
            if (data != null) {
                result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == RESULT_OK) {
                try {
                    final Uri resultUri = result.uri;
                    InputStream pictureInput = getContentResolver().openInputStream(resultUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(pictureInput);
                    pictureInput.close();
                    Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    // Deletes the file behind the previous picture before a new one is written, so
                    // repeated crops do not pile up files; a failed delete is ignored and the path
                    // is cleared in any case.
                    if (picturePath != null) {
                        try {
                            File oldCopy = StorageUtils.toFile(picturePath);
                            oldCopy.delete();
                        } catch (Exception e) {
                        }
                        picturePath = null;
                    }
                    //Resize
                    IconSize iconSize = CryptoUtils.getIconSize(UserPreferences.getInstance(getApplicationContext()));
                    // Defaults of 120 by 240 pixels apply only when getIconSize returns null;
                    // otherwise the size from the preferences wins.
                    int iconWidth = 120;
                    int iconHeight = 240;
                    if (iconSize != null) {
                        iconWidth = iconSize.width;
                        iconHeight = iconSize.height;
                    }
                    // Scales to exactly iconWidth by iconHeight without keeping the aspect ratio,
                    // and the false filter flag uses nearest-neighbour sampling; a 1000 by 1000
                    // crop with the defaults becomes 120 by 240.
                    bitmap = Bitmap.createScaledBitmap(bitmap, iconWidth, iconHeight, false);
                    File originalFile = createPictureFile(getApplicationContext());
                    FileOutputStream output = new FileOutputStream(originalFile);
                    // PNG is lossless, so Android ignores the quality value 90 for this format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, output);
                    output.close();
                    // Stores the filesystem path of the new file rather than a URI string;
                    // updatePicturePreview turns it back into a file URI for loading.
                    picturePath = Uri.fromFile(originalFile).getPath();
                    hasPicture = true;
                    updatePicturePreview();
                } catch (Exception e) {
                    e.printStackTrace();
                    updatePicturePreview();
                    Toast.makeText(getApplicationContext(), "Failed to load picture", Toast.LENGTH_LONG).show();
                }
            } else {
                // Any result other than RESULT_OK, including a cancelled crop, clears the picture
                // state and refreshes the preview to the placeholder.
                hasPicture = false;
                picturePath = null;
                updatePicturePreview();
            }
        }
    }

    /**
     * Builds the screen in a fixed order: read the mode flag, inflate the layout and toolbar, wire
     * listeners and pickers, set default icon values, apply band-specific visibility, let the
     * subclass restore its state, bind the picture switch from the restored hasPicture, and
     * finally recompute the advanced rows. Moving restoreState after the picture binding would
     * show a stale switch state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be known before the menu is inflated and before updateAdvancedVisibility
        // runs, both of which branch on it.
        if (getIntent() != null) notifyFriendMode = getIntent().getBooleanExtra("notifyFriendMode", false);
        UiUtils.applyLanguageLocale(this);
        CommonHelper.scrubIntent(getIntent());
        CommonHelper.scrubBundle(getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE"));

        setContentView(R.layout.activity_custom_notification);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tasker_title));
        int tabColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), tabColor, false);
        toolbar.setBackgroundColor(tabColor);

        findViewById(R.id.fabButton).setVisibility(View.GONE);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        Spinner iconIdSpinner = findViewById(R.id.spinnerIcon);
        if (iconIdSpinner != null) {
            // The spinner items come from IconItem2.buildItems, so the set of offered icons
            // depends on the current UserPreferences.
            iconIdSpinner.setAdapter(new IconRowAdapter(this, R.layout.list_row_workout_type, IconItem2.buildItems(userPreferences)));
        }

        CompoundButton displayNumberSwitch = findViewById(R.id.switchDisplayNumber);
        if (displayNumberSwitch != null) {
            displayNumberSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 2));
            // Each update call right after a listener is attached applies the switch's initial
            // state once, because the listener fires only on later changes.
            updateDisplayNumberVisibility();
        }
        CompoundButton displayTextSwitch = findViewById(R.id.switchDisplayText);
        if (displayTextSwitch != null) {
            displayTextSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 3));
            updateDisplayTextVisibility();
        }
        CompoundButton displayCustomTitleSwitch = findViewById(R.id.switchDisplayCustomTitle);
        if (displayCustomTitleSwitch != null) {
            displayCustomTitleSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 4));
            updateCustomTitleVisibility();
        }

        // The spinner listener is attached through setSpinnerListenerPosted, and the duration rows
        // are then set once from the spinner's current position.
        UiUtils.setSpinnerListenerPosted((Spinner) findViewById(R.id.spinnerDisplayTextIconType), new SpinnerListener(this, 4));
        updateDisplayTextDurationVisibility();

        DialogUtils dialogUtils = DialogUtils.INSTANCE;

        DialogUtils.linkLabelsToSwitch(findViewById(R.id.textViewDisplayNumber), findViewById(R.id.textViewDisplayNumberHint), findViewById(R.id.switchDisplayNumber));
        DialogUtils.linkLabelsToSwitch(findViewById(R.id.textViewDisplayText), findViewById(R.id.textViewDisplayTextHint), findViewById(R.id.switchDisplayText));

        // The three number pickers each pair a NotificationValueGetter with a
        // ValueDisplayListener, selectors 1/2, 2/3 and 3/0, together with the label TextView they
        // write to.
        dialogUtils.setupNumberPicker(findViewById(R.id.relativeVibrationIntensity), CustomNotificationActivity2.this,
                getString(R.string.times), new NotificationValueGetter(this, 1), new ValueDisplayListener(this, 2),
                findViewById(R.id.textViewVibrationDurationCountTimes), getString(R.string.times));
        dialogUtils.setupNumberPicker(findViewById(R.id.relativeVibrationDuration), CustomNotificationActivity2.this,
                getString(R.string.msec), new NotificationValueGetter(this, 2), new ValueDisplayListener(this, 3),
                findViewById(R.id.textViewVibrationLengthMsec), getString(R.string.msec));
        dialogUtils.setupNumberPicker(findViewById(R.id.relativeVibrationDelay), CustomNotificationActivity2.this,
                getString(R.string.msec), new NotificationValueGetter(this, 3), new ValueDisplayListener(this, 0),
                findViewById(R.id.textViewVibrationDelayMsec), getString(R.string.msec));

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeEnableVibration), findViewById(R.id.switchVibrationEnable), false, new CheckChangeListener(this, 0), null);

        // Runs after the vibration switch row is bound so the dependent rows start out matching
        // the switch.
        updateVibrationSection();

        DialogUtils.setupSwitch(findViewById(R.id.relativeVibrateBefore), findViewById(R.id.switchDisableTaskerVibrateBefore), false);

        // Defaults to the app icon; restoreState, called later, may replace both values.
        iconPath = "";
        iconSource = ICON_DEFAULT_TYPE;

        findViewById(R.id.relativeIconBitmap).setOnClickListener(new ImagePickerClickListener(this, 0));

        updateIconPreview();

        View colorChoose = findViewById(R.id.relativeColor);
        colorChoose.setOnClickListener(new ImagePickerClickListener(this, 1));

        // When setup is incomplete or the auth key is missing, the icon picker row is hidden and
        // the relativeIconV2 row is shown instead; a completed setup shows the reverse.
        if (!userPreferences.isSetupComplete() || userPreferences.isMiBandAuthKeyMissing()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeIconBitmap));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeIconV2));
            findViewById(R.id.relativeVibrateBefore).setVisibility(View.VISIBLE);
        } else {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeIconBitmap));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeIconV2));
            findViewById(R.id.relativeVibrateBefore).setVisibility(View.GONE);
        }

        restoreState(savedInstanceState);

        // Binding here, after restoreState, makes the switch start from the restored hasPicture
        // instead of the field's initial false.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativePicture), findViewById(R.id.switchPicture), hasPicture, new CheckChangeListener(this, 1), null);

        updatePicturePreview();
        // Tapping the preview image is handled by ActionClickListener3 with selector 2 and the
        // current preferences.
        findViewById(R.id.imageViewPicture).setOnClickListener(new ActionClickListener3(2, this, userPreferences));

        String[] options = new String[]{
                getString(R.string.bmi_zone2_title),
                getString(R.string.text_effect_one_char),
                getString(R.string.text_effect_one_word),
                getString(R.string.text_effect_one_row),
                getString(R.string.text_effect_one_row_collapsed)
        };

        // The five labels fill a single-choice dialog on the text-effect row; the value getter and
        // display listener move the chosen index in and out of the activity, with 0 as the
        // default.
        DialogUtils.setupChoiceDialog(this,
                findViewById(R.id.relativeDisplayTextEffect),
                new NotificationValueGetter(this, 0),
                options,
                0,
                findViewById(R.id.textViewDisplayTextEffectValue),
                new ValueDisplayListener(this, 1));

        // Picture and text-effect rows exist only when FirmwareLimitUtils.isAnyModeEnabled holds;
        // updateAdvancedVisibility below sets the effect row again from the same check plus the
        // advanced flag.
        if (FirmwareLimitUtils.isAnyModeEnabled(userPreferences)) {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativePicture));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayTextEffect));
        } else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePicture));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDisplayTextEffect));
        }

        updateAdvancedVisibility();

        if (notifyFriendMode) {
            // Posted to the scroll view so the scroll happens after layout, when the target row
            // has its final position.
            findViewById(R.id.scrollViewMain).post(new ScrollRunnable(findViewById(R.id.scrollViewMain), findViewById(R.id.relativeDisplayText), 0));
        }

        // Views tagged "proBand" under the scroll view are hidden when check returns expected(90);
        // only in that case is the result also compared to expected(89), which additionally hides
        // the "addon23Band" views.
        if (new LicenseChecker().check(this) == LicenseChecker.expected(90)) {
            UiUtils.setViewsVisibility(View.GONE, CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), "proBand"));
            if (new LicenseChecker().check(this) == LicenseChecker.expected(89)) {
                UiUtils.setViewsVisibility(View.GONE, CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), "addon23Band"));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar.
        MenuInflater menuInflater = getMenuInflater();
        // The two modes use different menu resources; onPrepareOptionsMenu touches the share items
        // only in notify-friend mode, which the friend menu relies on.
        if (notifyFriendMode) {
            menuInflater.inflate(R.menu.menu_notify_friend, menu);
        } else {
            menuInflater.inflate(R.menu.menu_custom_notification, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every handled item returns true; unknown ids fall through to the superclass.
        switch (id) {
            case android.R.id.home:
                // Unlike handleBack, this saves and finishes without asking.
                saveSettings();
                finish();
                return true;
            case R.id.action_help:
                // The help item does nothing outside notify-friend mode but still consumes the
                // click.
                if (notifyFriendMode) {
                    NotifyFriendHelp.show(this);
                }
                return true;
            case R.id.action_advanced_mode:
                // The checked state is toggled by hand and saved before the rows are recomputed,
                // because updateAdvancedVisibility reads the flag back from PreferenceStore rather
                // than from the item.
                item.setChecked(!item.isChecked());
                PreferenceStore.INSTANCE.putBoolean(getApplicationContext(), "customNotificationAdvMode", item.isChecked());
                updateAdvancedVisibility();
                return true;
            case R.id.action_app_test:
                // Builds a one-off test notification from the current screen without saving it.
                // Empty or non-numeric text fields keep their default of 1: for example an empty
                // flash count throws NumberFormatException, which is swallowed, and 1 is sent.
                boolean disableLight = ((CompoundButton) findViewById(R.id.switchDisableTaskerLED)).isChecked();
                boolean enableVibration = ((CompoundButton) findViewById(R.id.switchVibrationEnable)).isChecked();
                // Vibrate-before only counts when vibration itself is on, so a checked
                // vibrate-before switch with vibration off leaves this false.
                boolean disableVibration = enableVibration && ((CompoundButton) findViewById(R.id.switchDisableTaskerVibrateBefore)).isChecked();
                int flashNumber = 1;
                try {
                    flashNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextNumberFlash)).getText().toString());
                } catch (Exception e) {
                }
                int iconId = getSelectedIconIndex();
                int iconRepeat = 1;
                try {
                    iconRepeat = Integer.parseInt(((EditText) findViewById(R.id.editTextIconRepeat)).getText().toString());
                } catch (Exception e) {
                }

                int displayNumber = 1;
                try {
                    displayNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextDisplayNumber)).getText().toString());
                } catch (Exception e) {
                }
                boolean displayNumberEnabled = ((CompoundButton) findViewById(R.id.switchDisplayNumber)).isChecked();

                int displayIconDuration = 1;
                try {
                    displayIconDuration = Integer.parseInt(((EditText) findViewById(R.id.editTextDisplayTextDuration)).getText().toString());
                } catch (Exception e) {
                }
                boolean displayCustomIconEnabled = ((CompoundButton) findViewById(R.id.switchDisplayText)).isChecked();
                String displayCustomText = ((EditText) findViewById(R.id.editTextDisplayText)).getText().toString();
                int iconTypeDisplayText = ((Spinner) findViewById(R.id.spinnerDisplayTextIconType)).getSelectedItemPosition();
                boolean displayCustomTitleEnabled = ((CompoundButton) findViewById(R.id.switchDisplayCustomTitle)).isChecked();
                String displayCustomTitle = ((EditText) findViewById(R.id.editTextDisplayCustomTitle)).getText().toString();

                //Test command
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                CustomNotification settings = new CustomNotification("test");
                settings.setFlashMode(disableLight ? 0 : 1);
                settings.setBandColour(ledColor);
                settings.setFlashNumber(flashNumber);
                settings.setVibrateMode(enableVibration ? 1 : 0);
                settings.setVibrateNumber(vibrationCount);
                settings.setRepeat(1);
                settings.setVibrateRepeat(1);
                // The hasCustomValues flag is passed along with the length and delay here and
                // again for the before-values below.
                settings.setRemindInterval(0, true);
                settings.setVibrateLength(vibrationLength, userPreferences.hasCustomValues());
                settings.setVibrateDelay(vibrationDelay, userPreferences.hasCustomValues());
                //V2 Settings
                settings.setDisplayNumber_v2(displayNumber);
                settings.setDisplayNumberEnabled_v2(displayNumberEnabled);
                settings.setDisplayTextIconDuration_v2(displayIconDuration);
                settings.setDisplayTextEnabled_v2(displayCustomIconEnabled);
                settings.setDisplayText_v2(displayCustomText);
                settings.setNotificationText(displayCustomText);
                settings.setDisplayTextIconType_v2(iconTypeDisplayText);
                settings.setRepeat_v2(1);
                settings.setMode_v2(2);
                settings.setRemindMode_v2(0);
                // On isMiBand6 the custom vibration goes either before the notification
                // (vibrate-before on) or with it (following the vibration switch); on other bands
                // the v2 custom vibration stays off.
                if (userPreferences.isMiBand6()) {
                    if (disableVibration) {
                        settings.setAddCustomVibration_v2_before(true);
                        settings.setAddCustomVibration_v2(false);
                    } else {
                        settings.setAddCustomVibration_v2_before(false);
                        settings.setAddCustomVibration_v2(enableVibration);
                    }
                } else {
                    settings.setAddCustomVibration_v2(false);
                }
                settings.setVibratePatternMode(0);
                settings.setVibrateWithLED(!disableLight);
                settings.setIcon_m2(iconId);
                settings.setIcon_m3(iconId);
                settings.setIconRepeat(iconRepeat);
                settings.setIconBitmapType(iconSource);
                settings.setIconBitmapPath(iconPath);
                settings.setVibrateLengthBefore(vibrationLength, userPreferences.hasCustomValues());
                settings.setVibrateDelayBefore(vibrationDelay, userPreferences.hasCustomValues());
                settings.setVibrateNumberBefore(vibrationCount);
                // Custom titles are copied only for isZdOrLdDevice bands, matching the row that
                // updateDisplayTextVisibility shows only for them.
                if (userPreferences.isZdOrLdDevice()) {
                    settings.setDisplayCustomTitleEnabled_v2(displayCustomTitleEnabled);
                    settings.setDisplayTitle_v2(displayCustomTitle);
                    settings.setNotificationTitle(displayCustomTitle);
                }
                settings.setIconBitmapType(iconSource);
                settings.setIconBitmapPath(iconPath);
                // This clears the field itself, not just the sent value, so turning the picture
                // switch off and then testing also forgets the picture path on the screen.
                if (!hasPicture) picturePath = null;
                settings.setPictureCustomUri(picturePath);
                settings.setTextEffect_m4(pictureMode);
                // The intent comes from CommonHelper.createInternalIntent with a fixed action
                // string, carries the settings parcelable under "app", and is sent with
                // CommonHelper.sendInternalBroadcast.
                Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                intent.putExtra("app", (Parcelable) settings);
                CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
                return true;
            // Each share item passes its state from before the tap; selectShareTarget uses it to
            // decide between selecting and clearing.
            case R.id.action_whatsapp_share:
                selectShareTarget(R.id.action_whatsapp_share, item.isChecked());
                return true;
            case R.id.action_telegram_share:
                selectShareTarget(R.id.action_telegram_share, item.isChecked());
                return true;
            case R.id.action_signal_share:
                selectShareTarget(R.id.action_signal_share, item.isChecked());
                return true;
            case R.id.action_messenger_share:
                selectShareTarget(R.id.action_messenger_share, item.isChecked());
                return true;
            case R.id.action_wechat_share:
                selectShareTarget(R.id.action_wechat_share, item.isChecked());
                return true;
            case R.id.action_snapchat_share:
                selectShareTarget(R.id.action_snapchat_share, item.isChecked());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the menu is about to be shown, so the checked states are rebuilt from
     * PreferenceStore and cannot drift from the stored choice. In notify-friend mode the share
     * items are renamed with the localized prefix and hidden when CommonHelper.isPackageEnabled
     * fails for their package. The menu reference is kept for later calls to selectShareTarget.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        boolean advancedMode = PreferenceStore.INSTANCE.getBoolean(getApplicationContext(), "customNotificationAdvMode");
        menu.findItem(R.id.action_advanced_mode).setChecked(advancedMode);

        if (notifyFriendMode) {
            // At most one share item ends up checked, because the stored value is compared with
            // six different package names; an empty stored value checks none.
            boolean isWhatsapp = PreferenceStore.getString(getApplicationContext(), "notifyFriendShare").equals(AppConstants.whatsappPackage.get());
            boolean isTelegram = PreferenceStore.getString(getApplicationContext(), "notifyFriendShare").equals(AppConstants.telegramPackage.get());
            boolean isSignal = PreferenceStore.getString(getApplicationContext(), "notifyFriendShare").equals(AppConstants.signalPackage.get());
            boolean isMessenger = PreferenceStore.getString(getApplicationContext(), "notifyFriendShare").equals(AppConstants.messengerPackage.get());
            boolean isWeChat = PreferenceStore.getString(getApplicationContext(), "notifyFriendShare").equals(AppConstants.wechatPackage.get());
            boolean isSnapchat = PreferenceStore.getString(getApplicationContext(), "notifyFriendShare").equals(AppConstants.snapchatPackage.get());

            menu.findItem(R.id.action_whatsapp_share).setChecked(isWhatsapp);
            menu.findItem(R.id.action_telegram_share).setChecked(isTelegram);
            menu.findItem(R.id.action_signal_share).setChecked(isSignal);
            menu.findItem(R.id.action_messenger_share).setChecked(isMessenger);
            menu.findItem(R.id.action_wechat_share).setChecked(isWeChat);
            menu.findItem(R.id.action_snapchat_share).setChecked(isSnapchat);

            //Rename
            menu.findItem(R.id.action_whatsapp_share).setTitle(getString(R.string.share_directly_on) + " Whatsapp");
            menu.findItem(R.id.action_telegram_share).setTitle(getString(R.string.share_directly_on) + " Telegram");
            menu.findItem(R.id.action_signal_share).setTitle(getString(R.string.share_directly_on) + " Signal");
            menu.findItem(R.id.action_messenger_share).setTitle(getString(R.string.share_directly_on) + " Messenger");
            menu.findItem(R.id.action_wechat_share).setTitle(getString(R.string.share_directly_on) + " WeChat");
            menu.findItem(R.id.action_snapchat_share).setTitle(getString(R.string.share_directly_on) + " Snapchat");

            if (!CommonHelper.isPackageEnabled(this, AppConstants.whatsappPackage.get())) {
                menu.findItem(R.id.action_whatsapp_share).setVisible(false);
            }
            if (!CommonHelper.isPackageEnabled(this, AppConstants.telegramPackage.get())) {
                menu.findItem(R.id.action_telegram_share).setVisible(false);
            }
            if (!CommonHelper.isPackageEnabled(this, AppConstants.signalPackage.get())) {
                menu.findItem(R.id.action_signal_share).setVisible(false);
            }
            if (!CommonHelper.isPackageEnabled(this, AppConstants.messengerPackage.get())) {
                menu.findItem(R.id.action_messenger_share).setVisible(false);
            }
            if (!CommonHelper.isPackageEnabled(this, AppConstants.wechatPackage.get())) {
                menu.findItem(R.id.action_wechat_share).setVisible(false);
            }
            if (!CommonHelper.isPackageEnabled(this, AppConstants.snapchatPackage.get())) {
                menu.findItem(R.id.action_snapchat_share).setVisible(false);
            }
        }

        optionsMenu = menu;
        return true;
    }

    /**
     * Picks the label and preview bitmap from iconSource. Source 0 uses the first entry of a
     * string array, or "Default" if that lookup throws, together with the cached launcher icon of
     * this package. Source 2 decodes iconPath as given, and source 1 decodes it relative to the
     * storage directory. Any other value leaves the views as they were.
     */
    public final void updateIconPreview() {
        ImageView icon = findViewById(R.id.imageViewNotificationIcon);
        TextView iconName = findViewById(R.id.textViewIconName);
        if (iconSource == ICON_DEFAULT_TYPE) {
            String iconLabel = "Default";
            try {
                iconLabel = getResources().getStringArray(R.array.sleep_parser_level)[0];
            } catch (Exception e) {
            }
            iconName.setText(iconLabel);
            icon.setImageBitmap(CommonHelper.getCachedAppIcon(getApplicationContext(), getPackageName()));
        } else if (iconSource == 2) {
            iconName.setText(getString(R.string.app_custom_title));
            try {
                // BitmapFactory.decodeFile returns null for an unreadable path rather than
                // throwing, so the preview is then cleared without the toast.
                icon.setImageBitmap(BitmapFactory.decodeFile(iconPath));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to retrieve custom icon", Toast.LENGTH_LONG).show();
            }
        } else if (iconSource == 1) {
            iconName.setText(getString(R.string.gallery));
            try {
                icon.setImageBitmap(BitmapFactory.decodeFile(new File(StorageUtils.getStorageDir(getApplicationContext()), iconPath).getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to retrieve custom icon", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the preview only while hasPicture is true. With no path it shows the placeholder
     * drawable, otherwise Glide loads the file once the context is confirmed alive.
     */
    public final void updatePicturePreview() {
        findViewById(R.id.imageViewPicture).setVisibility(hasPicture ? View.VISIBLE : View.GONE);
        ImageView picturePreview = findViewById(R.id.imageViewPicture);
        if (picturePath == null) {
            picturePreview.setImageResource(R.drawable.picture_choose);
        } else {
            if (UiUtils.isContextAlive(this)) {
                // Disk caching is off, and the signature is the current time, so each call gets a
                // new cache key; a new crop saved under the same path is therefore never served
                // from Glide's memory cache.
                com.bumptech.glide.Glide.with(this).load(Uri.fromFile(StorageUtils.toFile(picturePath))).apply(
                        com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                .signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis())))
                )
                        .into(picturePreview);
            }
        }
    }

    /**
     * Draws the LED colour as a filled circle 50 dp across with a 25 dp radius at its centre. The
     * round trip through HSV drops the alpha channel, because HSVToColor returns an opaque colour,
     * so even a transparent ledColor previews fully opaque.
     */
    public final void updateColorPreview() {
        ImageView previewImage = findViewById(R.id.colorLEDPreview);
        previewImage.setBackgroundColor(Color.TRANSPARENT);

        float[] hsv = {0f, 0f, 1f};
        Paint paint = new Paint();
        Color.colorToHSV(ledColor, hsv);
        paint.setColor(Color.HSVToColor(hsv));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Bitmap bitmap = Bitmap.createBitmap(CommonHelper.dpToPx(this, 50.0F), CommonHelper.dpToPx(this, 50.0F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawCircle(CommonHelper.dpToPx(this, 25.0F), CommonHelper.dpToPx(this, 25.0F), CommonHelper.dpToPx(this, 25.0F), paint);

        previewImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Clears the stored target and every share item; it dereferences optionsMenu without a check
     * and is only reached through selectShareTarget, after that method's null guard.
     */
    public final void clearShareSelection() {
        PreferenceStore.INSTANCE.putString(getApplicationContext(), "notifyFriendShare", "");
        optionsMenu.findItem(R.id.action_whatsapp_share).setChecked(false);
        optionsMenu.findItem(R.id.action_telegram_share).setChecked(false);
        optionsMenu.findItem(R.id.action_signal_share).setChecked(false);
        optionsMenu.findItem(R.id.action_messenger_share).setChecked(false);
        optionsMenu.findItem(R.id.action_wechat_share).setChecked(false);
        optionsMenu.findItem(R.id.action_snapchat_share).setChecked(false);
    }

    /**
     * Applies the band-dependent and advanced-mode rules to the rows. Without isMiBand2 the colour
     * and flash rows are hidden. Without isMiBand6 and outside notify-friend mode the v2 rows are
     * hidden, and if the band is also not isMiBand2 the vibration switch is hidden but forced on,
     * so vibration stays enabled. Otherwise the display rows are shown and the advanced-only rows
     * follow the stored flag.
     */
    public final void updateAdvancedVisibility() {
        boolean advancedMode = PreferenceStore.INSTANCE.getBoolean(getApplicationContext(), "customNotificationAdvMode");

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        if (!userPreferences.isMiBand2()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeColor));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeEnableFlash));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeFlashDuration));
        }

        if (!userPreferences.isMiBand6() && !notifyFriendMode) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeIconV2));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeIconRepeat));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDisplayNumber));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDisplayText));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrateBefore));
            if (!userPreferences.isMiBand2()) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeEnableVibration));
                ((CompoundButton) findViewById(R.id.switchVibrationEnable)).setChecked(true);
            }
        } else {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeEnableVibration));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayText));
            DialogUtils.setVisibility((advancedMode ? View.VISIBLE : View.GONE), findViewById(R.id.relativeIconRepeat));
            DialogUtils.setVisibility(advancedMode && userPreferences.isBand2() ? View.VISIBLE : View.GONE, findViewById(R.id.relativeDisplayNumber));
            // This visibility is provisional: updateDisplayTextVisibility, called at the end, sets
            // the same container again from the display-text switch, and that second setting is
            // the one that stays.
            findViewById(R.id.containerDisplayTextData).setVisibility(advancedMode ? View.VISIBLE : View.GONE);
            DialogUtils.setVisibility(advancedMode ? View.VISIBLE : View.GONE, findViewById(R.id.relativeVibrateBefore));
        }

        // The text-effect row needs both the advanced flag and a firmware mode that allows it.
        DialogUtils.setVisibility(advancedMode && FirmwareLimitUtils.isAnyModeEnabled(userPreferences) ? View.VISIBLE : View.GONE, findViewById(R.id.relativeDisplayTextEffect));

        // Must run last: it recomputes the display-text rows and then collapses empty sections
        // through updateSectionVisibility.
        updateDisplayTextVisibility();
    }

    /**
     * Shows the custom-title input container only while its switch is on; it is called once in
     * onCreate and again by the switch listener.
     */
    public final void updateCustomTitleVisibility() {
        if (((CompoundButton) findViewById(R.id.switchDisplayCustomTitle)).isChecked()) {
            findViewById(R.id.containerDisplayCustomTitle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.containerDisplayCustomTitle).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the number input while the switch is on; the extra hint is shown only when isBand2
     * also holds, and both are hidden when the switch is off.
     */
    public final void updateDisplayNumberVisibility() {
        if (((CompoundButton) findViewById(R.id.switchDisplayNumber)).isChecked()) {
            findViewById(R.id.containerDisplayNumberEdit).setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance(getApplicationContext()).isBand2()) {
                findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.containerDisplayNumberEdit).setVisibility(View.GONE);
            findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.GONE);
        }
    }

    /**
     * Position 1 of the icon-type spinner hides both the duration label and its input; every other
     * position, including no selection (-1), shows them.
     */
    public final void updateDisplayTextDurationVisibility() {
        Spinner iconTypeSpinner = findViewById(R.id.spinnerDisplayTextIconType);
        if (iconTypeSpinner.getSelectedItemPosition() == 1) {
            findViewById(R.id.textViewDisplayTextIconDuration).setVisibility(View.GONE);
            findViewById(R.id.containerDisplayTextDuration).setVisibility(View.GONE);
        } else {
            findViewById(R.id.textViewDisplayTextIconDuration).setVisibility(View.VISIBLE);
            findViewById(R.id.containerDisplayTextDuration).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The custom-title row needs both a checked display-text switch and an isZdOrLdDevice band;
     * the second check runs after the first and can only hide the row. The icon container needs
     * advanced mode and isBand2.
     */
    public final void updateDisplayTextVisibility() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        if (((CompoundButton) findViewById(R.id.switchDisplayText)).isChecked()) {
            findViewById(R.id.containerDisplayTextData).setVisibility(View.VISIBLE);
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayCustomTitle));
        } else {
            findViewById(R.id.containerDisplayTextData).setVisibility(View.GONE);
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDisplayCustomTitle));
        }

        if (!userPreferences.isZdOrLdDevice()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDisplayCustomTitle));
        }

        boolean advancedMode = PreferenceStore.INSTANCE.getBoolean(getApplicationContext(), "customNotificationAdvMode");
        findViewById(R.id.containerDisplayTextIcon).setVisibility(advancedMode && userPreferences.isBand2() ? View.VISIBLE : View.GONE);

        // Collapses sections after the rows change, so a section whose last visible row was just
        // hidden disappears too.
        updateSectionVisibility();
    }

    /**
     * Hides every view tagged "appSettingsSection" under containerMain whose rows are all hidden,
     * and shows it again as soon as one row is visible. If containerMain is not a ViewGroup,
     * nothing changes.
     */
    public final void updateSectionVisibility() {
        View rootView = findViewById(R.id.containerMain);
        if (!(rootView instanceof ViewGroup)) return;
        ArrayList<View> rows = CommonHelper.findViewsByTag((ViewGroup) rootView, "appSettingsSection");
        for (View rowView : rows) {
            if (!(rowView instanceof ViewGroup)) continue;
            ViewGroup row = (ViewGroup) rowView;
            //Find if anything is visible, otherwise hide container
            boolean sectionVisible = false;
            // The loop starts at child 1, so child 0 never keeps a section visible. For example, a
            // section with children [0: visible, 1: gone, 2: gone] is hidden.
            for (int iRow = 1; iRow < row.getChildCount(); iRow ++) {
                View childView = row.getChildAt(iRow);
                // Both tests are needed: a visible child without an id still counts as hidden
                // unless hasVisibleView finds a visible descendant with an id.
                if (childView.getVisibility() == View.VISIBLE &&
                        hasVisibleView(childView)) {
                    sectionVisible = true;
                    break;
                }
            }
            row.setVisibility(sectionVisible ? View.VISIBLE : View.GONE);
        }
    }
}
