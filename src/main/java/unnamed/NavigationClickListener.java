package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Entry of the watch face screen's navigation drawer: closes the drawer, then acts on the entry
 * given by index (0 to 11, in the order the activity binds them).
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final WatchfacesActivity activity;
    public final DrawerLayout drawerLayout;
    public final int index;

    public NavigationClickListener(WatchfacesActivity activity, DrawerLayout drawerLayout, int index) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        WatchfacesActivity activity = this.activity;
        if (this.drawerLayout != null) {
            this.drawerLayout.closeDrawers();
        }
        switch (this.index) {
            case 0:
                activity.onLatestSelected();
                return;
            case 1:
                activity.onTopSelected();
                return;
            case 2:
                // The favourites list (type 3).
                activity.showList(3);
                return;
            case 3:
                // The bandbbs list (type 4).
                activity.showList(4);
                return;
            case 5:
                // A custom file; its result returns under 10037.
                activity.openFileChooser(10037, activity.getString(R.string.firmware_custom_watchface));
                return;
            case 6:
                // A private custom file; its result returns under 10097.
                activity.openFileChooser(10097, activity.getString(R.string.watchface_private));
                return;
            case 7:
                activity.onWatchfacesComSelected();
                return;
            case 9:
                // Clears the list and loads the current type again.
                activity.showList(activity.currentType);
                return;
            case 11:
                activity.finish();
                return;
            case 4: {
                // As the watch face page's build button: the crop of a picture comes back under 203.
                IconSize iconSize = CryptoUtils.getIconSize(UserPreferences.getInstance(activity));
                if (iconSize == null) {
                    Toast.makeText(activity, activity.getString(R.string.firmware_device_not_supported), Toast.LENGTH_LONG).show();
                    return;
                }
                CropImageOptions cropOptions = new CropImageOptions();
                cropOptions.guidelines = CropImageView.Guidelines.ON;
                cropOptions.aspectRatioX = iconSize.width;
                cropOptions.aspectRatioY = iconSize.height;
                cropOptions.fixAspectRatio = true;
                cropOptions.validate();
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle), 203);
                return;
            }
            case 10:
                // As the watch face page's restore-stock button (DialogClickHandler4 15), once confirmed.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.confirm))
                        .setMessage(activity.getString(R.string.are_you_sure))
                        .setPositiveButton(activity.getString(android.R.string.yes), (dialog, which) -> {
                            UserPreferences prefs = UserPreferences.getInstance(activity);
                            prefs.setWatchfaceStock(true);
                            prefs.savePreferences(activity);
                            CommonHelper.sendInternalAction(activity, "");
                        })
                        .setNegativeButton(activity.getString(android.R.string.cancel), null)
                        .show();
                return;
            default:
                // Change skin (8): hidden, and no page shows what it does (README).
                return;
        }
    }
}
