/*
 * Edits one loyalty card and draws a live barcode preview. The form is filled from a card passed
 * in the intent, or starts empty with an id the caller supplies. The offered barcode formats
 * arrive as a list of enum names. They fill the format dropdown and limit which stored format may
 * be restored. Twelve color swatches are built in code, and selectColor keeps selectedColor, the
 * check marks and the accessibility state in step. The text watchers, dropdown, swatches and
 * buttons hand events to listener objects that are given this activity.
 */
package com.mc.miband1.ui.settings;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.mc.miband1.R;

import java.util.ArrayList;

import unnamed.BarcodeResultHandler;
import unnamed.BaseActivity2;
import unnamed.BarcodeFormat2;
import unnamed.CardButtonListener;
import unnamed.CardTextCallback;
import unnamed.ColorClickListener;
import unnamed.CommonHelper;
import unnamed.FileUtils;
import unnamed.FormatItemClickListener;
import unnamed.LoyaltyCard;
import unnamed.TextChangeWatcher;

public class LoyaltyCardEditActivity extends BaseActivity2 {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Offered formats in intent order, with duplicates kept. Labels are built from this list in
     * the same order, so dropdown row i corresponds to availableFormats.get(i).
     */
    public final ArrayList<BarcodeFormat2> availableFormats = new ArrayList<>();
    /**
     * Swatch containers in creation order. Each carries its color as an Integer tag, which
     * selectColor compares against selectedColor.
     */
    public final ArrayList<View> colorViews = new ArrayList<>();
    /**
     * Always one of the predefined swatch colors. selectColor falls back to entry DEFAULT_INDEX
     * when it is given a color outside that set.
     */
    public int selectedColor = BarcodeResultHandler.EMPTY_INTS[DEFAULT_INDEX];
    /**
     * Id of the card being edited, or for a new card the id the caller chose. It is 1 when neither
     * extra is present.
     */
    public int cardId;
    public TextInputLayout nameLayout;
    public TextInputLayout numberLayout;
    public TextInputEditText nameInput;
    public TextInputEditText numberInput;
    public TextInputEditText barcodeInput;
    public AutoCompleteTextView formatDropdown;
    /**
     * Stays null only when no offered format parsed. In that case updatePreview draws nothing and
     * reports no error.
     */
    public BarcodeFormat2 selectedCodeType;
    /**
     * Null for a new card. This decides the toolbar title and whether the delete button is made
     * visible.
     */
    public LoyaltyCard card;
    public ImageView previewImage;
    public TextView previewError;
    /**
     * False only after a non-empty payload with a selected format failed to encode. An empty form
     * counts as valid.
     */
    public boolean previewValid = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_card_edit);

        // A card in the intent wins: its own id is used and the separate id extra is ignored.
        card = (LoyaltyCard) getIntent().getSerializableExtra("e2c1f1a4-7b57-4d8e-9a54-3f6a1d0c5b21");
        if (card != null) {
            cardId = card.getId();
        } else {
            cardId = getIntent().getIntExtra("9a41c7e0-5d2b-4e86-8f13-c0b7a6d92e45", 1);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getString(card != null ? R.string.workout_edit : R.string.add);
        getSupportActionBar().setTitle(title);

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        nameLayout = findViewById(R.id.layoutName);
        numberLayout = findViewById(R.id.layoutNumber);

        nameInput = findViewById(R.id.editName);
        numberInput = findViewById(R.id.editNumber);
        barcodeInput = findViewById(R.id.editBarcodeValue);
        formatDropdown = findViewById(R.id.dropdownFormat);
        previewImage = findViewById(R.id.imagePreview);
        previewError = findViewById(R.id.textPreviewError);

        // A missing list leaves availableFormats empty, so no format is selected and no preview is
        // drawn.
        ArrayList<String> rawFormats = getIntent().getStringArrayListExtra("0b8f7d59-39d4-47a6-b1c0-8e5d2a6f4c93");
        if (rawFormats != null) {
            for (String rawFormat : rawFormats) {
                BarcodeFormat2 codeFormat = null;
                // Names that are not BarcodeFormat2 constants make valueOf throw. They are
                // dropped instead of aborting the screen.
                try {
                    codeFormat = BarcodeFormat2.valueOf(rawFormat);
                } catch (IllegalArgumentException ignored) {
                }
                if (codeFormat != null) {
                    availableFormats.add(codeFormat);
                }
            }
        }

        // Set up format dropdown with human-readable labels
        ArrayList<String> formatLabels = new ArrayList<>();
        for (BarcodeFormat2 format : availableFormats) {
            formatLabels.add(FileUtils.getDisplayName(format));
        }
        formatDropdown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, formatLabels));
        formatDropdown.setOnItemClickListener(new FormatItemClickListener(this));
        // CODE_128 is preferred whenever it is offered. Otherwise the first offered format is
        // used; for example, [QR_CODE, EAN_13] selects QR_CODE.
        if (availableFormats.contains(BarcodeFormat2.CODE_128)) {
            selectedCodeType = BarcodeFormat2.CODE_128;
        } else if (!availableFormats.isEmpty()) {
            selectedCodeType = availableFormats.get(0);
        }
        if (selectedCodeType != null) {
            // Passing false stops AutoCompleteTextView from filtering and opening its list for
            // this programmatic text.
            formatDropdown.setText(FileUtils.getDisplayName(selectedCodeType), false);
        }

        // Size the swatches in dp so they look the same on every device regardless of display DPI.
        ViewGroup colorsGroup = findViewById(R.id.groupColors);
        float densityColor = getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2.625, 48dp becomes 126 px and 36dp becomes
        // round(94.5) = 95 px.
        int swatchSizePx = Math.round(48 * densityColor);
        int swatchCircleSizePx = Math.round(36 * densityColor);
        LinearLayout currentRow = null;
        int[] predefinedColors = BarcodeResultHandler.EMPTY_INTS;
        // Reads entries 0 through 11 of the shared color array and starts a new horizontal row at
        // indexes 0 and 6, giving two rows of six swatches.
        for (int index = 0; index < 12; index++) {
            if (index % 6 == 0) {
                currentRow = new LinearLayout(this);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                colorsGroup.addView(currentRow);
            }
            final int colorValue = predefinedColors[index];
            FrameLayout colorView = new FrameLayout(this);
            colorView.setLayoutParams(new LinearLayout.LayoutParams(swatchSizePx, swatchSizePx));
            colorView.setClickable(true);
            colorView.setFocusable(true);
            colorView.setContentDescription(getString(R.string.tasker_blurb_color));
            // The tag is the value selectColor matches on, so it must be the exact int passed to
            // the click listener below.
            colorView.setTag(colorValue);
            TextView colorDot = new TextView(this);
            colorDot.setLayoutParams(new FrameLayout.LayoutParams(swatchCircleSizePx, swatchCircleSizePx, Gravity.CENTER));
            colorDot.setGravity(Gravity.CENTER);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            // Forces full opacity for drawing only. For example, 0x00FF0000 is painted as
            // 0xFFFF0000, while the tag keeps the raw value.
            backgroundDrawable.setColor(colorValue | 0xFF000000);
            backgroundDrawable.setCornerRadius(swatchCircleSizePx / 2f);
            colorDot.setBackground(backgroundDrawable);
            // The check mark's text color is chosen against the raw swatch value so it stays
            // readable on light and dark swatches.
            colorDot.setTextColor(FileUtils.getContrastColor(colorValue));
            colorDot.setTextSize(18f);
            // The enabled "✓" is the visual indicator; don't let it be spoken on top of the
            // swatch's own label, which is announced through the parent's content description.
            colorDot.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            colorView.addView(colorDot);
            colorView.setOnClickListener(new ColorClickListener(this, colorValue));
            colorViews.add(colorView);
            currentRow.addView(colorView);
        }

        // Marks the default swatch first so a new card still has one checked. A stored color
        // applied below replaces it.
        selectColor(predefinedColors[DEFAULT_INDEX]);

        if (card != null) {
            // These texts are set before any watcher is attached near the end of onCreate, so
            // filling the form fires no callbacks.
            nameInput.setText(card.getName());
            numberInput.setText(card.getNumber());

            if (card.getBarcode() != null) {
                barcodeInput.setText(card.getBarcode());
            }

            if (card.getColor() != null) {
                // A stored color that is not one of the twelve falls back to the default swatch
                // inside selectColor.
                selectColor(card.getColor());
            }

            if (card.getFormat() != null) {
                // Select format only if it is one of the offered formats
                if (availableFormats.contains(card.getFormat())) {
                    selectedCodeType = card.getFormat();
                    if (selectedCodeType != null) {
                        formatDropdown.setText(FileUtils.getDisplayName(selectedCodeType), false);
                    }
                }
            }
            // Delete is made visible only when an existing card is being edited.
            findViewById(R.id.buttonDelete).setVisibility(View.VISIBLE);
        }

        // The same watcher instance is attached to both the number and barcode fields. The number
        // field also gets a second, separate watcher, and the name field its own.
        TextChangeWatcher previewWatcher = new TextChangeWatcher(new CardTextCallback(this, 0), 3);
        numberInput.addTextChangedListener(previewWatcher);
        barcodeInput.addTextChangedListener(previewWatcher);
        nameInput.addTextChangedListener(new TextChangeWatcher(new CardTextCallback(this, 1), 3));
        numberInput.addTextChangedListener(new TextChangeWatcher(new CardTextCallback(this, 2), 3));

        findViewById(R.id.buttonSave).setOnClickListener(new CardButtonListener(this, 0));

        findViewById(R.id.buttonDelete).setOnClickListener(new CardButtonListener(this, 1));

        // Draws the first preview from the restored fields, because the watchers react only to
        // later edits.
        updatePreview();
    }

    /**
     * Resets to the default color, then scans the twelve predefined colors for an exact int match,
     * so any unknown value selects entry DEFAULT_INDEX. Every swatch is then updated: the match
     * shows the check mark, is marked selected and is described as enabled, and all others are
     * cleared.
     */
    public final void selectColor(int color) {
        selectedColor = BarcodeResultHandler.EMPTY_INTS[DEFAULT_INDEX];

        int[] predefinedColors = BarcodeResultHandler.EMPTY_INTS;
        for (int index = 0; index < 12; index++) {
            int colorValue = predefinedColors[index];
            if (colorValue == color) {
                selectedColor = colorValue;
            }
        }

        for (View colorView : colorViews) {
            // getTag returns the Integer stored at creation, and the cast unboxes it for an int
            // comparison.
            boolean isSelected = (int) colorView.getTag() == selectedColor;
            ((TextView) ((ViewGroup) colorView).getChildAt(DEFAULT_INDEX)).setText(isSelected ? "✓" : "");
            colorView.setSelected(isSelected);
            // setSelected only changes the visual state; also announce the selection change.
            ViewCompat.setStateDescription(colorView, isSelected ? getString(R.string.enabled) : null);
        }
    }

    /**
     * Returns the trimmed field text, or an empty string when the Editable is null, so callers can
     * test isEmpty without a null check.
     */
    public static String getTrimmedText(TextInputEditText input) {
        Editable editable = input.getText();
        return editable == null ? "" : editable.toString().trim();
    }

    /**
     * Rebuilds the preview from the barcode field, or from the number field when the barcode field
     * is blank, encoded in selectedCodeType. It sets previewValid and toggles the error text to
     * match.
     */
    public final void updatePreview() {
        String payload = getTrimmedText(barcodeInput);
        if (payload.isEmpty()) {
            payload = getTrimmedText(numberInput);
        }

        // Having nothing to encode is not treated as an error: the image is cleared, the error is
        // hidden and previewValid is reset to true.
        if (payload.isEmpty() || selectedCodeType == null) {
            previewImage.setImageDrawable(null);
            previewError.setVisibility(View.GONE);
            previewValid = true;
            return;
        }

        // Square codes get a square area, linear ones a wide and short one.
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the long edge is 600 px and the short edge 150 px. At density 3 they are
        // 900 px and 225 px.
        int previewLongEdge = Math.round(600 * density / 2f);
        int previewShortEdge = Math.round(150 * density / 2f);
        BarcodeFormat2 codeFormat = selectedCodeType;

        Bitmap barcode = null;
        try {
            // Requires every BarcodeFormat2 constant name to exist in zxing's BarcodeFormat. A
            // missing name throws IllegalArgumentException, which is caught below and shows the
            // error.
            BarcodeFormat format = BarcodeFormat.valueOf(codeFormat.name());
            boolean square = codeFormat == BarcodeFormat2.QR_CODE
                    || codeFormat == BarcodeFormat2.DATA_MATRIX;
            int previewWidth = previewLongEdge;
            // For example, at density 2 QR_CODE requests 600x600, while CODE_128 requests 600x150.
            int previewHeight = square ? previewLongEdge : previewShortEdge;
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(payload, format, previewWidth, previewHeight);
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            // The bitmap takes the matrix's own dimensions rather than the requested ones, so each
            // pixel maps exactly one matrix cell.
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    // Pixels are stored row by row. In a 600-wide matrix, cell (5, 2) lands at
                    // index 2*600+5 = 1205.
                    pixels[y * matrixWidth + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            barcode = Bitmap.createBitmap(pixels, matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        // A failed encode leaves barcode null, which clears the image and shows the error. A
        // success hides the error.
        previewValid = barcode != null;
        previewImage.setImageBitmap(barcode);
        previewError.setVisibility(previewValid ? View.GONE : View.VISIBLE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation only finishes; nothing is saved on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
