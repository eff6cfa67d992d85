/*
 * Handles the taps on the option buttons of the watch face page; each button gets its own
 * listener, and action picks what a tap does. Actions 0 and 1 ask the user to confirm and pass a
 * yes to DialogClickHandler4 as kinds 14 and 15. Action 2 starts the image cropper, shaped to the
 * band's icon size, with request code 203. Actions 3 and 4 open the fragment's file chooser with
 * request codes 10037 and 10097. Any other value opens AmazfitWatchfaceUploadActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 have their own branches in onClick; every other value takes the default
     * branch, the upload screen.
     */
    public final int action;
    public final WatchfacesFragment fragment;

    public OptionClickListener(WatchfacesFragment watchfacesFragment, int i) {
        this.action = i;
        this.fragment = watchfacesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        WatchfacesFragment watchfacesFragment = this.fragment;
        switch (i) {
            case 0:
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(watchfacesFragment.getContext());
                materialAlertDialogBuilder.setTitle(watchfacesFragment.getString(R.string.confirm));
                materialAlertDialogBuilder.setMessage(watchfacesFragment.getString(R.string.are_you_sure));
                // DialogClickHandler4 gets this listener, so it can reach the fragment, and kind
                // 14 names the confirmed action; the other button in case 1 uses kind 15.
                materialAlertDialogBuilder.setPositiveButton(watchfacesFragment.getString(android.R.string.yes), new DialogClickHandler4(this, 14));
                materialAlertDialogBuilder.setNegativeButton(watchfacesFragment.getString(android.R.string.cancel), new DialogClickListener(26));
                materialAlertDialogBuilder.show();
                return;
            case 1:
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(watchfacesFragment.getContext());
                materialAlertDialogBuilder2.setTitle(watchfacesFragment.getString(R.string.confirm));
                materialAlertDialogBuilder2.setMessage(watchfacesFragment.getString(R.string.are_you_sure));
                materialAlertDialogBuilder2.setPositiveButton(watchfacesFragment.getString(android.R.string.yes), new DialogClickHandler4(this, 15));
                materialAlertDialogBuilder2.setNegativeButton(watchfacesFragment.getString(android.R.string.cancel), new DialogClickListener(27));
                materialAlertDialogBuilder2.show();
                return;
            case 2:
                UserPreferences userPreferences = UserPreferences.getInstance(watchfacesFragment.getContext());
                CropImageOptions cropOptions = new CropImageOptions();
                cropOptions.guidelines = CropImageView.Guidelines.ON;
                cropOptions.fixAspectRatio = true;
                // A null icon size means the device has no supported icon format: no cropper
                // starts and a not-supported toast is shown instead.
                IconSize iconSize = CryptoUtils.getIconSize(userPreferences);
                if (iconSize != null) {
                    // The crop frame is locked to the icon's width to height ratio. For example, a
                    // 48 by 48 icon gives a square frame.
                    cropOptions.aspectRatioX = iconSize.width;
                    cropOptions.aspectRatioY = iconSize.height;
                    cropOptions.fixAspectRatio = true;
                    Context context = watchfacesFragment.getContext();
                    // validate checks the option values before they are put into the intent, so
                    // bad options fail here rather than inside the cropper.
                    cropOptions.validate();
                    Intent intent = new Intent();
                    intent.setClass(context, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The extras are wrapped in a bundle under the key names that
                    // CropImageActivity reads, and the source image is left null.
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    // The result comes back to the fragment's onActivityResult, and request code
                    // 203 marks it as the crop result.
                    watchfacesFragment.startActivityForResult(intent, 203);
                    return;
                }
                Toast.makeText(watchfacesFragment.getContext(), watchfacesFragment.getString(R.string.firmware_device_not_supported), Toast.LENGTH_LONG).show();
                return;
            case 3:
                UserPreferences.getInstance(watchfacesFragment.getContext()).getClass();
                String str = Constants.KEY;
                String string = watchfacesFragment.getString(R.string.watch_face_select_file);
                // Request code 10037 keeps this file pick apart from the one in case 4, which uses
                // 10097, when the picks come back.
                watchfacesFragment.openFileChooser(10037, string);
                Toast.makeText(watchfacesFragment.getContext(), string, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                UserPreferences.getInstance(watchfacesFragment.getContext()).getClass();
                String str2 = Constants.KEY;
                String string2 = watchfacesFragment.getString(R.string.watch_face_select_file);
                watchfacesFragment.openFileChooser(10097, string2);
                Toast.makeText(watchfacesFragment.getContext(), string2, Toast.LENGTH_SHORT).show();
                return;
            default:
                Intent intent2 = new Intent(watchfacesFragment.getContext(), AmazfitWatchfaceUploadActivity.class);
                intent2.putExtra("customAction", "firmwareWatchFacesCom");
                watchfacesFragment.startActivity(intent2);
                return;
        }
    }
}
