/*
 * Edits the AI reply options held in the first QuickReply of a parcelable list passed in the
 * dataList extra. It hands the list back, with the contactName extra, as an OK result. onCreate
 * makes sure the list has at least one item. It then binds a temperature slider, tone, length,
 * emoji and language choice dialogs, and a guidance text field to that item through helper
 * listeners and setters that receive this activity. The guidance text is copied into the item only
 * in saveAndFinish, which the up button calls. Without an intent the screen closes at once.
 */
package com.mc.miband1.ui.button;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import unnamed.ActivityNotifier;
import unnamed.AiOptionIndexProvider;
import unnamed.AiOptionSetter;
import com.mc.miband1.model.QuickReply;
import unnamed.BackPressHandler;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.MultiComparator;
import unnamed.SelectionIndexProvider;
import unnamed.TemperatureChangeListener;
import unnamed.UiUtils;
import unnamed.ZenModeValueSetter;

public class QuickReplyAiSettingsActivity extends BaseActivity2 {
    public static final int NO_RESULT = 0;

    public String contactName;
    /**
     * The list read from the intent. Its first element is the item edited here, and the whole list
     * is returned as the result.
     */
    public ArrayList dataList;
    /**
     * The same object as dataList's first element, so changes made through it appear in the
     * returned list.
     */
    public QuickReply settings;
    public TextInputEditText guidanceEditText;

    /**
     * The guidance is trimmed, and a null Editable stores an empty string. The result is RESULT_OK
     * even when nothing was changed.
     */
    public final void saveAndFinish() {
        String guidance = guidanceEditText.getText() != null ? guidanceEditText.getText().toString().trim() : "";
        settings.setGuidance(guidance);

        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("dataList", dataList);
        resultIntent.putExtra("contactName", contactName);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Exactly 0 gives the default label, (0, 3] accurate, (3, 6] balanced, and everything else
     * creative. For example, 4.5 gives the balanced label, and a negative value falls through to
     * creative.
     */
    public final String getTemperatureLabel(float temperature) {
        if (temperature == 0f) return getString(R.string.caller_name_field_default);
        if (temperature > 0f && temperature <= 3f) return getString(R.string.ai_tone_accurate_predictable);
        if (temperature > 3f && temperature <= 6f) return getString(R.string.ai_tone_balanced_natural);
        return getString(R.string.ai_tone_creative_expressive);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 10));

        UiUtils.applyLanguageLocale(this);

        Intent intent = getIntent();
        // Without an intent there is nothing to edit, so the screen closes before its layout is
        // inflated.
        if (intent == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_quickreply_ai_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("title"));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        // Called only for its side effects; the returned instance is not used.
        UserPreferences.getInstance(getApplicationContext());

        contactName = intent.getStringExtra("contactName");
        dataList = intent.getParcelableArrayListExtra("dataList");
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // A missing or empty list gets one default QuickReply, so get(0) below cannot fail and
        // settings is never null.
        if (dataList.isEmpty()) {
            dataList.add(new QuickReply());
        }
        settings = (QuickReply) dataList.get(0);

        // Temperature slider
        Slider slider = (Slider) findViewById(R.id.sliderTemperature);
        // The slider starts at the stored temperature, and the value text uses the same mapping as
        // getTemperatureLabel.
        slider.setValue(settings.getTemperature());
        slider.addOnChangeListener(new TemperatureChangeListener(this));
        slider.setLabelFormatter(new ActivityNotifier(this, 12));
        ((TextView) findViewById(R.id.textViewTemperatureValue)).setText(getTemperatureLabel(settings.getTemperature()));

        // Tone dialog
        String[] toneOptions = {
                getString(R.string.caller_name_field_default),
                getString(R.string.ai_tone_casual),
                getString(R.string.ai_tone_professional),
                getString(R.string.ai_tone_formal),
                getString(R.string.ai_tone_neutral),
                getString(R.string.ai_tone_short_direct),
                getString(R.string.ai_tone_encouraging),
                getString(R.string.ai_tone_flirty),
                getString(R.string.ai_tone_playful),
                getString(R.string.ai_tone_direct),
                getString(R.string.ai_tone_apologetic),
                getString(R.string.ai_tone_humorous),
                getString(R.string.ai_tone_excited),
                getString(R.string.random)
        };
        // Each option array puts the default entry at index 0. AiOptionIndexProvider and
        // AiOptionSetter get code 0 for tone, 1 for length and 2 for emoji.
        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeTone),
                new AiOptionIndexProvider(this, 0),
                toneOptions, 0,
                findViewById(R.id.textViewToneValue),
                new AiOptionSetter(this, 0)
        );

        // Length dialog
        String[] lengthOptions = {
                getString(R.string.caller_name_field_default),
                getString(R.string.ai_length_short),
                getString(R.string.ai_length_medium),
                getString(R.string.ai_length_detailed),
                getString(R.string.ai_length_very_long),
                getString(R.string.random)
        };
        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeLength),
                new AiOptionIndexProvider(this, 1),
                lengthOptions, 0,
                findViewById(R.id.textViewLengthValue),
                new AiOptionSetter(this, 1)
        );

        // Emoji use dialog
        String[] emojiOptions = {
                getString(R.string.caller_name_field_default),
                getString(R.string.ai_emoji_no_emojis),
                getString(R.string.ai_emoji_some_emojis),
                getString(R.string.ai_emoji_heavy),
                getString(R.string.automatic)
        };
        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeEmoji),
                new AiOptionIndexProvider(this, 2),
                emojiOptions, 0,
                findViewById(R.id.textViewEmojiUseValue),
                new AiOptionSetter(this, 2)
        );

        // Language dialog
        ArrayList<String> languageCodes = new ArrayList<>();
        ArrayList<String> languageLabels = new ArrayList<>();

        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<Locale> languageList = new ArrayList<Locale>();
        // Keeps only the first locale met for each distinct non-empty language code, in
        // getAvailableLocales order. For example, en_US and en_GB give a single en entry.
        for (Locale locale : locales) {
            String language = locale.getLanguage();
            if (!language.isEmpty() && !languageCodes.contains(language)) {
                languageCodes.add(language);
                languageList.add(locale);
            }
        }
        // After sorting with MultiComparator code 14, languageCodes is rebuilt in the sorted
        // order, so codes and labels share indexes.
        Collections.sort(languageList, new MultiComparator(14));

        languageCodes.clear();
        for (Locale locale : languageList) {
            languageCodes.add(locale.getLanguage());
            // Labels are always English display names, whatever the app's language.
            languageLabels.add(locale.getDisplayLanguage(Locale.ENGLISH));
        }
        // Index 0 of both lists becomes the default entry with an empty code, which moves every
        // language up by one. For example, the first sorted language ends up at index 1.
        languageCodes.add(0, "");
        languageLabels.add(0, getString(R.string.caller_name_field_default));

        // The provider and setter receive the parallel label and code lists, so an index chosen in
        // the dialog maps to the code at the same index.
        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeLanguage),
                new SelectionIndexProvider(this, languageLabels, 1),
                CommonHelper.toStringArray(languageLabels), 0,
                findViewById(R.id.textViewLanguageValue),
                new ZenModeValueSetter(7, languageLabels, this, languageCodes)
        );

        // Guidance text
        guidanceEditText = (TextInputEditText) findViewById(R.id.editTextGuidance);
        // The guidance is loaded here and written back only in saveAndFinish.
        guidanceEditText.setText(settings.getGuidance());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow saves and returns the result. Back presses go to the BackPressHandler
        // registered in onCreate.
        if (id == android.R.id.home) {
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
