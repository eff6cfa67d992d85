/*
 * Opens one of two pickers on click, chosen by type: 0 shows a three-item choice dialog answered
 * through DelayCallback, and any other value opens a color picker seeded with the activity's
 * ledColor.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.R;

public final class ImagePickerClickListener implements View.OnClickListener {
  public final int type;

  public final CustomNotificationActivity2 activity;

  public ImagePickerClickListener(CustomNotificationActivity2 activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (this.type) {
      case 0:
        String defaultString = "Default";
        try {
          // If the resource lookup fails, the literal Default stays as the first item.
          defaultString = this.activity.getResources().getStringArray(R.array.sleep_parser_level)[0];
        } catch (Exception e) {
          // keep the fallback label
        }
        // The items are the first sleep_parser_level entry, the gallery string and the
        // custom-title string, in that order.
        CharSequence[] items = new CharSequence[]{defaultString, this.activity.getString(R.string.gallery),
            this.activity.getString(R.string.app_custom_title)};
        DialogUtils.showChoiceDialog(this.activity, this.activity.getString(R.string.choose), items,
            new DelayCallback(this, 7));
        return;

      default:
        StepsUtils.showColorPicker(this.activity,
                this.activity.ledColor, new IconCallback(this, 17),
                false);
        return;
    }
  }
}
