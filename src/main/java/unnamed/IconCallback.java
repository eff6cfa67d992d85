package unnamed;

/**
 * Colour picker answers of an ImagePickerClickListener. Kind 17 takes the picked colour as the
 * activity's LED colour and redraws its preview.
 */
public final class IconCallback implements ColorSelectionListener {
    public final ImagePickerClickListener owner;
    public final int kind;

    public IconCallback(ImagePickerClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onColorSelected(int color) {
        switch (kind) {
            case 17:
                CustomNotificationActivity2 activity = owner.activity;
                activity.ledColor = color;
                activity.updateColorPreview();
                break;
            default:
                // No other kind is created.
                break;
        }
    }
}
