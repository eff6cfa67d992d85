/*
 * Edits the notification text-replacement rules stored in UserPreferences, where each rule has a
 * find string, a replacement and a plain, whole-word or regex match mode. The `rules` list and the
 * rows in rulesContainer are kept side by side: addRuleRow inflates one row plus a separator per
 * rule and records the rule, and updateRuleTitles renumbers the rows after each change. Rules can
 * be exported to a shared JSON file and imported back through a file picker, with
 * SearchReplaceRuleList as the JSON shape. validateAndSave writes the rules back, and it refuses
 * to save while any regex rule fails to compile.
 */
package com.mc.miband1.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.Gson;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.ActionClickListener;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.FileCopier;
import unnamed.LanguageSelectListener;
import unnamed.ReminderHolder;
import unnamed.ReplaceTextClearListener;
import unnamed.ReplaceTextClickListener;
import unnamed.ReplaceTextEditListener;
import unnamed.ReplaceTextFindListener;
import unnamed.ReplaceTextModeListener;
import unnamed.SearchReplaceRule;
import unnamed.SearchReplaceRuleList;
import unnamed.UiUtils;

public class ReplaceTextActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout rulesContainer;
    /**
     * Rules in the order their rows were added. The row listeners are handed these same rule
     * objects, and this list is what validateAndSave and export read.
     */
    public final ArrayList<SearchReplaceRule> rules = new ArrayList<>();
    public boolean modified = false;

    /**
     * With save confirmation disabled, back saves at once; otherwise a yes/no dialog appears whose
     * buttons get ReplaceTextClickListener instances that differ only in their 1 and 0 arguments.
     */
    @Override
    public void handleBackPressed() {
        if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            validateAndSave();
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes),
                            new ReplaceTextClickListener(this, 1))
                    .setNegativeButton(getString(android.R.string.no),
                            new ReplaceTextClickListener(this, 0))
                    .show();
        }
    }

    /**
     * Only the first regex that fails to compile is reported. For example, find "(" in regex mode
     * throws PatternSyntaxException, so an alert listing "(" is shown and the method returns
     * without saving or finishing. Non-regex rules and regex rules with an empty find are not
     * compiled.
     */
    public void validateAndSave() {
        // 检查正则规则的合法性，阻止带语法错误的正则进入持久化阶段
        String invalidRegex = null;
        for (SearchReplaceRule rule : rules) {
            if (rule != null && rule.isRegex() && !TextUtils.isEmpty(rule.getFind())) {
                try {
                    Pattern.compile(rule.getFind());
                } catch (PatternSyntaxException e) {
                    invalidRegex = rule.getFind();
                    break;
                }
            }
        }
        if (invalidRegex != null) {
            DialogUtils.showAlert(this,
                    getString(R.string.notice_alert_title),
                    getString(R.string.replace_text_invalid_regex) + "\n" + invalidRegex,
                    null);
            return;
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // The stored map is cleared and refilled in place, keyed by find string. Two rules with
        // the same find keep only the later one, and rules for which hasFind is false are dropped.
        HashMap<String, SearchReplaceRule> map = userPreferences.getNotificationTextReplace();
        map.clear();
        for (SearchReplaceRule rule : rules) {
            if (rule.hasFind()) {
                map.put(rule.getFind(), rule);
            }
        }
        userPreferences.savePreferences(getApplicationContext());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_replace_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(
                getResources().getString(R.string.settings_replace_text_title));

        int primaryDark = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), primaryDark, false);
        toolbar.setBackgroundColor(primaryDark);

        rulesContainer = findViewById(R.id.containerMain);

        findViewById(R.id.fabButton).setOnClickListener(new ReminderHolder(this, 22));

        // Load existing rules into the individual rows
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        HashMap<String, SearchReplaceRule> map = userPreferences.getNotificationTextReplace();
        // Stored rules are copied into `rules` first, so the addRuleRow calls below pass add=false
        // and its contains check keeps them from being added twice.
        for (Map.Entry<String, SearchReplaceRule> entry : map.entrySet()) {
            if (entry != null) {
                rules.add(entry.getValue());
            }
        }
        for (SearchReplaceRule rule : rules) {
            addRuleRow(rule, false);
        }
        // With nothing stored, one blank rule is shown, and add=true also puts it in `rules`.
        if (rules.isEmpty()) {
            addRuleRow(new SearchReplaceRule(), true);
        }
        updateRuleTitles();
    }

    private static final int REQUEST_CODE_IMPORT = 10168;

    /**
     * Numbers rows 1, 2, 3... in container order. Children without a textViewRuleTitle view are
     * skipped and don't advance the count, so a row, separator, row layout reads "#1" and "#2".
     */
    public void updateRuleTitles() {
        int index = 1;
        for (int i = 0; i < rulesContainer.getChildCount(); i++) {
            View row = rulesContainer.getChildAt(i);
            final TextView titleView = row.findViewById(R.id.textViewRuleTitle);
            if (titleView != null) {
                titleView.setText(getString(R.string.replace_text_rule_title) + " #" + index);
                index++;
            }
        }
    }

    /**
     * Builds one rule's row, appends it and its separator to rulesContainer, and returns the row.
     * The separator is stored as the row's tag, so code holding the row can reach its paired
     * separator. The rule is appended to `rules` when add is true or when equals finds no match
     * already in the list.
     */
    public View addRuleRow(SearchReplaceRule rule, boolean add) {
        View row = LayoutInflater.from(this).inflate(R.layout.row_replace_text, rulesContainer, false);
        View span = LayoutInflater.from(this).inflate(R.layout.line_separator_8dp, rulesContainer, false);
        row.setTag(span);

        TextView textViewIn = row.findViewById(R.id.textViewIn);
        TextView textViewOut = row.findViewById(R.id.textViewOut);
        textViewIn.setText(String.valueOf(rule.getFind()));
        textViewOut.setText(String.valueOf(rule.getReplace()));

        TextView titleView = row.findViewById(R.id.textViewRuleTitle);
        titleView.setText(getString(R.string.replace_text_rule_title));

        // Match mode: plain / whole word / regex
        final MaterialButtonToggleGroup modeGroup = row.findViewById(R.id.groupMode);
        final View modeHint = row.findViewById(R.id.textViewModeHint);
        // Regex takes precedence over whole word, so a rule with both flags set shows the regex
        // button. The hint is visible only in regex mode.
        modeGroup.check(rule.isRegex() ? R.id.buttonModeRegex
                : (rule.isWholeWord() ? R.id.buttonModeWholeWord : R.id.buttonModeSimple));
        modeHint.setVisibility(rule.isRegex() ? View.VISIBLE : View.GONE);
        modeGroup.addOnButtonCheckedListener(
                new ReplaceTextModeListener(this, rule, modeHint));

        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        ((DialogUtils) dialogUtils).attachPopup(row.findViewById(R.id.containerFind), this,
                getString(R.string.replace_text_search),
                new LanguageSelectListener(rule, 16),
                new ReplaceTextFindListener(this, rule, row),
                row.findViewById(R.id.textViewIn));
        ((DialogUtils) dialogUtils).attachPopup(row.findViewById(R.id.containerReplace), this,
                getString(R.string.replace_text_replace),
                new ReplaceTextEditListener(this, rule),
                new ReplaceTextClearListener(this, rule, 2),
                row.findViewById(R.id.textViewOut));
        row.findViewById(R.id.buttonRemove)
                .setOnClickListener(
                        new ActionClickListener(12, this, rule, row));
        rulesContainer.addView(row);
        rulesContainer.addView(span);
        if (add || !rules.contains(rule)) {
            rules.add(rule);
        }
        updateRuleTitles();
        return row;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file is read and parsed before any row is removed. A read or JSON error therefore
        // leaves the current rules and rows untouched and only shows the exception text in an
        // alert.
        if (requestCode == REQUEST_CODE_IMPORT && resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.loading, Toast.LENGTH_LONG).show();
            Uri uri = data.getData();
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                // 10 * 1024 * 1024 = 10,485,760 is the limit handed to readBytes. The bytes are
                // decoded with the platform default charset.
                String json = new String(FileCopier.readBytes(inputStream, 10 * 1024 * 1024));
                SearchReplaceRuleList result = new Gson().fromJson(json, SearchReplaceRuleList.class);
                // A successful import replaces the list rather than merging into it, and a null
                // result or null list leaves no rules. Each rule is added to `rules` before
                // addRuleRow, whose contains check then skips it.
                rulesContainer.removeAllViews();
                rules.clear();
                if (result != null && result.list != null) {
                    for (SearchReplaceRule rule : result.list) {
                        rules.add(rule);
                        addRuleRow(rule, false);
                    }
                }
                updateRuleTitles();
            } catch (Exception e) {
                // A failure is logged and shown to the user in an alert.
                e.printStackTrace();
                DialogUtils.showAlert(this,
                        getString(R.string.notice_alert_title),
                        e.toString(),
                        null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_replace_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up saves without the confirmation dialog that back may show.
        if (id == android.R.id.home) {
            validateAndSave();
            return true;
        } else if (id == R.id.action_export) {
            Toast.makeText(this, getString(R.string.send_app_logreport_generating), Toast.LENGTH_SHORT).show();
            try {
                // Serializes the in-memory rules, including edits not yet saved, to replace.json
                // in the cache directory and shares the file as text/plain. Any failure is only
                // printed.
                File firmwareFile = new File(getCacheDir(), "replace.json");
                SearchReplaceRuleList result = new SearchReplaceRuleList();
                result.list = rules;
                String json = new Gson().toJson(result);
                FileCopier.writeBytes(firmwareFile, json.getBytes());
                CommonHelper.shareFile(this, "replace.json", firmwareFile, "text/plain");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (id == R.id.action_import) {
            // Accepts any MIME type. The chosen Uri comes back in onActivityResult under
            // REQUEST_CODE_IMPORT.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, getString(R.string.firmware_choose_file));
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(chooser, REQUEST_CODE_IMPORT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
