package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * View and dialog helpers of the settings screens: visibility of optional rows, switch rows
 * (the row toggles its switch), click binding and small alert, choice and input dialogs.
 * The methods are static; INSTANCE serves the callers that keep the helper in a variable.
 */
public final class DialogUtils {
    public static final DialogUtils INSTANCE = new DialogUtils();
    public static final DialogUtils instance = INSTANCE;

    private DialogUtils() {
    }

    // ---- Visibility --------------------------------------------------------------------------

    /** Sets the view's visibility; a missing (null) view is skipped. */
    public static void setVisibility(int visibility, View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }



    public static void setViewVisibility(int visibility, View view) {
        setVisibility(visibility, view);
    }








    public static void hide(View view) {
        setVisibility(View.GONE, view);
    }

    public static void setVisible(View view, boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE, view);
    }

    /** Sets the visibility of two views found under root. */
    public static void setVisibilities(View root, int id1, int visibility1, int id2, int visibility2) {
        setVisibility(visibility1, root.findViewById(id1));
        setVisibility(visibility2, root.findViewById(id2));
    }

    /** Sets the visibility of two views of the activity. */
    public static void setVisibility(Activity activity, int id1, int visibility1, int id2, int visibility2) {
        setVisibility(visibility1, activity.findViewById(id1));
        setVisibility(visibility2, activity.findViewById(id2));
    }

    /** Sets the container's visibility and returns the child with viewId. */
    public static View showContainerAndFind(int containerId, int visibility, int viewId, View root) {
        setVisibility(visibility, root.findViewById(containerId));
        return root.findViewById(viewId);
    }


    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    // ---- Clicks ------------------------------------------------------------------------------

    public static void setClickListener(View.OnClickListener listener, View view) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** The view runs action when tapped. */
    public static void setClickListener(View view, final Runnable action) {
        if (view != null) {
            view.setOnClickListener(v -> action.run());
        }
    }






    public static void setRowClickListener(View view, View.OnClickListener listener) {
        setClickListener(listener, view);
    }





    /**
     * A tap on toggleRow shows or hides container. extra, when it is a Runnable, runs each time the
     * container is shown (it reveals rows that belong with the opened section).
     */
    public static void setupExpandableSection(Context context, View toggleRow, final View container, final Object extra) {
        if (toggleRow == null || container == null) {
            return;
        }
        toggleRow.setOnClickListener(v -> {
            boolean show = container.getVisibility() != View.VISIBLE;
            container.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && extra instanceof Runnable) {
                ((Runnable) extra).run();
            }
        });
    }

    public static void toggleSection(Context context, View toggleRow, View container, Object extra) {
        setupExpandableSection(context, toggleRow, container, extra);
    }

    public static void setupShowMoreToggle(Context context, View toggleRow, View container, Object extra) {
        setupExpandableSection(context, toggleRow, container, extra);
    }

    public static void addActions(IntentFilter filter, String a, String b, String c, String d) {
        filter.addAction(a);
        filter.addAction(b);
        filter.addAction(c);
        filter.addAction(d);
    }

    // ---- Switch rows -------------------------------------------------------------------------

    /** Checks the switch and lets a tap on the row toggle it. */
    public static void bindSwitchRow(View row, View switchView, boolean checked) {
        bindSwitchRow(row, switchView, checked, null, null);
    }

    /**
     * Checks the switch, then sets listener (so setting the initial state does not fire it) and
     * lets a tap on the row toggle the switch. extra is unused by every caller (always null).
     */
    public static void bindSwitchRow(View row, View switchView, boolean checked,
                                     CompoundButton.OnCheckedChangeListener listener, Object extra) {
        if (!(switchView instanceof CompoundButton)) {
            return;
        }
        final CompoundButton button = (CompoundButton) switchView;
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
        if (row != null && row != switchView) {
            row.setOnClickListener(v -> button.setChecked(!button.isChecked()));
        }
    }

    public static void bindSwitch(View row, View switchView, boolean checked) {
        bindSwitchRow(row, switchView, checked);
    }

    public static void bindSwitch(View row, View switchView, boolean checked,
                                  CompoundButton.OnCheckedChangeListener listener, Object extra) {
        bindSwitchRow(row, switchView, checked, listener, extra);
    }

    public static void setupSwitch(View row, View switchView, boolean checked) {
        bindSwitchRow(row, switchView, checked);
    }

    public static void setupSwitch(View row, View switchView, boolean checked,
                                   CompoundButton.OnCheckedChangeListener listener, Object extra) {
        bindSwitchRow(row, switchView, checked, listener, extra);
    }



    public static void bindToggleRow(View row, View switchView, boolean checked,
                                     CompoundButton.OnCheckedChangeListener listener, Object extra) {
        bindSwitchRow(row, switchView, checked, listener, extra);
    }




    public static void bindToggleRow(View row, View switchView, boolean checked) {
        bindSwitchRow(row, switchView, checked);
    }

    /** As bindSwitchRow for a switch whose row is a title and a subtitle: a tap on either toggles it. */
    public static void bindSwitchTitleRow(View title, View subtitle, View switchView, boolean checked,
                                          CompoundButton.OnCheckedChangeListener listener) {
        bindSwitchRow(title, switchView, checked, listener, null);
        bindSwitchRow(subtitle, switchView, checked, listener, null);
    }








    public static void setupCheckBox(View checkBox, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        bindCheckBox(checkBox, checked, listener);
    }

    /** Checks the switch (then sets listener); a tap on the title or the hint toggles it. */
    public static void bindSwitchWithLabels(View title, View hint, View switchView, boolean checked,
                                            CompoundButton.OnCheckedChangeListener listener) {
        bindSwitchRow(null, switchView, checked, listener, null);
        linkLabelsToSwitch(title, hint, switchView);
    }

    /** A tap on the title or the hint toggles the switch. */
    public static void linkLabelsToSwitch(View title, View hint, View switchView) {
        if (!(switchView instanceof CompoundButton)) {
            return;
        }
        final CompoundButton button = (CompoundButton) switchView;
        View.OnClickListener toggle = v -> button.setChecked(!button.isChecked());
        if (title != null) {
            title.setOnClickListener(toggle);
        }
        if (hint != null) {
            hint.setOnClickListener(toggle);
        }
    }

    /** The field opens its picker (listener) on tap instead of taking typed input. */
    public static void bindTimeField(View.OnClickListener listener, View field) {
        if (field != null) {
            field.setFocusable(false);
            field.setOnClickListener(listener);
        }
    }


    public static void bindCheckBox(View checkBox, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        bindSwitchRow(null, checkBox, checked, listener, null);
    }


    // ---- Value rows: the value view shows the current value, a tap on the row changes it ----

    private static void setText(View view, CharSequence text) {
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setText(text);
        }
    }

    private static CharSequence itemAt(String[] items, int index) {
        return index >= 0 && index < items.length ? items[index] : "";
    }

    /**
     * A choice among items: the value is getter's value, shown as items[value - offset]; the
     * chosen index plus offset goes to onChange.
     */
    public static void bindChoice(final Context context, View row, final IntGetter getter, final String[] items,
                                  final int offset, final View valueView, final IntCallback onChange) {
        setText(valueView, itemAt(items, getter.getValue() - offset));
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setSingleChoiceItems(items, getter.getValue() - offset, (dialog, which) -> {
                        dialog.dismiss();
                        onChange.onValue(which + offset);
                        setText(valueView, itemAt(items, which));
                    }).show();
        });
    }


    /**
     * A choice among options, shown by their text: the row shows the current value (getter) and
     * opens a list titled title with it checked; the index picked goes to onChange and the picked
     * option is shown in valueView.
     */
    public void setupSpinner(final Context context, View row, final androidx.core.util.Supplier getter, final String title,
                             final java.util.List options, final View valueView, final IntCallback onChange) {
        final String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        setText(valueView, String.valueOf(getter.get()));
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            int checked = java.util.Arrays.asList(items).indexOf(String.valueOf(getter.get()));
            new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, checked, (dialog, which) -> {
                        dialog.dismiss();
                        onChange.onValue(which);
                        setText(valueView, items[which]);
                    }).show();
        });
    }

    /**
     * A text value; the row opens a text field seeded with the current value (getter), and OK hands
     * the new text to onChange and shows it in valueView.
     */
    public void bindTextEditor(View row, final Context context, final String title, final androidx.core.util.Supplier getter,
                               final MessageHandler onChange, final View valueView) {
        setText(valueView, String.valueOf(getter.get()));
        setClickListener(row, () -> showInputDialog(context, title, "", String.valueOf(getter.get()), new MessageHandler() {
            @Override
            public void handle(String text) {
                onChange.handle(text);
                setText(valueView, text);
            }
        }));
    }

    /**
     * A date (a birthday): the row shows the date of the year, month (0-based) and day getters;
     * the row opens a date picker starting there, and the date picked goes to onSet and is shown
     * in valueView.
     */
    public void showBirthdayPicker(final Context context, View row, final View valueView, final IntGetter year,
                                   final IntGetter month, final IntGetter day,
                                   final android.app.DatePickerDialog.OnDateSetListener onSet) {
        setText(valueView, formatDate(context, year.getValue(), month.getValue(), day.getValue()));
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            new android.app.DatePickerDialog(context, (picker, y, m, d) -> {
                onSet.onDateSet(picker, y, m, d);
                setText(valueView, formatDate(context, y, m, d));
            }, year.getValue(), month.getValue(), day.getValue()).show();
        });
    }

    private static String formatDate(Context context, int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return android.text.format.DateFormat.getDateFormat(context).format(calendar.getTime());
    }

    public void setupIntSetting(View row, Context context, String title, IntGetter getter,
                                IntCallback onChange, View valueView, String unit) {
        bindNumberPicker(row, context, title, getter, onChange, valueView, unit);
    }

    public static void setupSpinner(Context context, View row, IntGetter getter, String[] items,
                                    int offset, View valueView, IntCallback onChange) {
        bindChoice(context, row, getter, items, offset, valueView, onChange);
    }

    public static void setupChoiceDialog(Context context, View row, MeasuredItem value, String[] items,
                                         int offset, View valueView, IntCallback onChange) {
        bindChoice(context, row, asGetter(value), items, offset, valueView, onChange);
    }

    /** As bindChoiceDialog with a neutral button; onNeutral runs when it is pressed. */
    public static void setupChoiceDialog(Context context, View row, MeasuredItem value, String[] items,
                                         int offset, View valueView, IntCallback onChange,
                                         boolean dismissOnPick, String neutralText, final Runnable onNeutral) {
        bindChoiceDialog(context, row, asGetter(value), items, offset, valueView, onChange, dismissOnPick,
                neutralText, (dialog, which) -> onNeutral.run());
    }

    /** A number with its unit, as bindNumberPicker, for a row whose value is a MeasuredItem. */
    public static void setupNumberPicker(View row, Context context, String title, MeasuredItem value,
                                         IntCallback onChange, View valueView, String unit) {
        bindNumberPicker(row, context, title, asGetter(value), onChange, valueView, unit);
    }

    private static IntGetter asGetter(final MeasuredItem value) {
        if (value instanceof IntGetter) {
            return (IntGetter) value;
        }
        return new IntGetter() {
            @Override
            public int getValue() {
                return value.size();
            }
        };
    }

    public static void bindChoiceDialog(Context context, View row, IntGetter getter, String[] items,
                                        int offset, View valueView, IntCallback onChange) {
        bindChoice(context, row, getter, items, offset, valueView, onChange);
    }

    /**
     * As bindChoice; the dialog also has a neutral button (neutralText) that runs onNeutral. With
     * dismissOnPick unset the dialog stays open after a pick.
     */
    public static void bindChoiceDialog(final Context context, View row, final IntGetter getter, final String[] items,
                                        final int offset, final View valueView, final IntCallback onChange,
                                        final boolean dismissOnPick, final String neutralText,
                                        final DialogInterface.OnClickListener onNeutral) {
        setText(valueView, itemAt(items, getter.getValue() - offset));
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setSingleChoiceItems(items, getter.getValue() - offset, (dialog, which) -> {
                        if (dismissOnPick) {
                            dialog.dismiss();
                        }
                        onChange.onValue(which + offset);
                        setText(valueView, itemAt(items, which));
                    })
                    .setNeutralButton(neutralText, onNeutral).show();
        });
    }

    /**
     * A choice among options by their value: the row shows the option whose value getter gives;
     * the value of the option picked goes to onChange.
     */
    public static void bindOptionList(final Context context, View row, final IntGetter getter,
                                      final java.util.List<? extends ValueOption> options, final View valueView,
                                      final IntCallback onChange) {
        setText(valueView, optionLabel(options, getter.getValue()));
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            String[] labels = new String[options.size()];
            int checked = -1;
            for (int i = 0; i < options.size(); i++) {
                labels[i] = String.valueOf(options.get(i));
                if (options.get(i).getValue() == getter.getValue()) {
                    checked = i;
                }
            }
            new AlertDialog.Builder(context)
                    .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                        dialog.dismiss();
                        onChange.onValue(options.get(which).getValue());
                        setText(valueView, String.valueOf(options.get(which)));
                    }).show();
        });
    }

    /**
     * A titled choice among entries by their type: the row shows the title of the entry whose type
     * getter gives; the type of the entry picked goes to onChange.
     */
    public final void bindChooser(final Context context, View row, final IntGetter getter, final String title,
                                  final java.util.List<? extends Event3> options, final View valueView,
                                  final IntCallback onChange) {
        for (Event3 option : options) {
            if (option.getType() == getter.getValue()) {
                setText(valueView, option.getTitle(context));
            }
        }
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            String[] labels = new String[options.size()];
            int checked = -1;
            for (int i = 0; i < options.size(); i++) {
                labels[i] = options.get(i).getTitle(context);
                if (options.get(i).getType() == getter.getValue()) {
                    checked = i;
                }
            }
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                        dialog.dismiss();
                        onChange.onValue(options.get(which).getType());
                        setText(valueView, labels[which]);
                    }).show();
        });
    }

    public static void bindOptionDialog(Context context, View row, IntGetter getter,
                                        java.util.List<? extends ValueOption> options, View valueView, IntCallback onChange) {
        bindOptionList(context, row, getter, options, valueView, onChange);
    }

    /** bindChooser with the current value read from a Supplier that gives a number. */
    public final void bindOptionDialog(Context context, View row, final androidx.core.util.Supplier getter, String title,
                                       java.util.List<? extends Event3> options, View valueView, IntCallback onChange) {
        bindChooser(context, row, new IntGetter() {
            @Override
            public int getValue() {
                Object value = getter.get();
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }
        }, title, options, valueView, onChange);
    }

    public static void setupOptionDialog(Context context, View row, IntGetter getter,
                                         java.util.List<? extends ValueOption> options, View valueView, IntCallback onChange) {
        bindOptionList(context, row, getter, options, valueView, onChange);
    }

    public static void setupDropdownList(Context context, View row, IntGetter getter,
                                         java.util.List<ListOption> options, View valueView, IntCallback onChange) {
        bindOptionList(context, row, getter, options, valueView, onChange);
    }

    private static String optionLabel(java.util.List<? extends ValueOption> options, int value) {
        for (ValueOption option : options) {
            if (option.getValue() == value) {
                return String.valueOf(option);
            }
        }
        return "";
    }

    /**
     * A choice among weather providers: the value is the provider id that getter gives, shown by
     * its name; the list shows each name with its note, and the picked id goes to onChange.
     */
    public static void setupProviderSelector(final Context context, View row, final IntGetter getter,
                                             final java.util.List<WeatherProviderItem> items, final View valueView,
                                             final IntCallback onChange) {
        setText(valueView, providerName(items, getter.getValue()));
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            String[] labels = new String[items.size()];
            int checked = -1;
            for (int i = 0; i < items.size(); i++) {
                WeatherProviderItem item = items.get(i);
                labels[i] = item.note == null || item.note.isEmpty() ? item.name : item.name + "\n" + item.note;
                if (item.id == getter.getValue()) {
                    checked = i;
                }
            }
            new AlertDialog.Builder(context)
                    .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                        dialog.dismiss();
                        onChange.onValue(items.get(which).id);
                        setText(valueView, items.get(which).name);
                    }).show();
        });
    }

    private static String providerName(java.util.List<WeatherProviderItem> items, int id) {
        for (WeatherProviderItem item : items) {
            if (item.id == id) {
                return item.name;
            }
        }
        return "";
    }

    /** A number with its unit; the row opens a number picker. */
    public static void bindNumberPicker(View row, final Context context, final String title, final IntGetter getter,
                                        final IntCallback onChange, final View valueView, final String unit) {
        setText(valueView, getter.getValue() + " " + unit);
        setClickListener(row, () -> showNumberDialog(context, title, unit, getter.getValue(), new IntCallback() {
            @Override
            public void onValue(int value) {
                onChange.onValue(value);
                setText(valueView, value + " " + unit);
            }
        }));
    }

    /**
     * A number with its unit, shown as zeroLabel while it is 0; the row opens a number picker,
     * from 1 when minOne is set, else from 0.
     */
    public static void bindNumberPicker(View row, final Context context, final String title, final IntGetter getter,
                                        final IntCallback onChange, final View valueView, final String unit,
                                        final String zeroLabel, final boolean minOne) {
        setText(valueView, getter.getValue() == 0 ? zeroLabel : getter.getValue() + " " + unit);
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            final NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(minOne ? 1 : 0);
            picker.setMaxValue(Math.max(999, getter.getValue()));
            picker.setValue(Math.max(minOne ? 1 : 0, getter.getValue()));
            new AlertDialog.Builder(context).setTitle(unit == null || unit.isEmpty() ? title : title + " (" + unit + ")")
                    .setView(wrapView(context, picker))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        onChange.onValue(picker.getValue());
                        setText(valueView, picker.getValue() == 0 ? zeroLabel : picker.getValue() + " " + unit);
                    })
                    .setNegativeButton(android.R.string.cancel, null).show();
        });
    }

    public static void bindNumberInput(View row, Context context, String title, IntGetter getter,
                                       IntCallback onChange, View valueView, String unit) {
        bindNumberPicker(row, context, title, getter, onChange, valueView, unit);
    }

    /**
     * A text setting: the row opens a text field with the current text; OK hands the text to
     * onChange and shows it in valueView (when given). With a neutral label the dialog also has a
     * button that runs neutralAction. maxLength limits the text when above 0.
     */
    public static void bindTextInput(View row, final Context context, final String title,
                                     final java.util.function.Supplier<String> getter, final ResultCallback3 onChange,
                                     final View valueView, final String neutralLabel, final Runnable neutralAction,
                                     final boolean multiLine, final int maxLength) {
        if (valueView != null) {
            setText(valueView, getter.get());
        }
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            final EditText editText = createInputField(context, getter.get());
            editText.setSingleLine(!multiLine);
            if (maxLength > 0) {
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                    .setView(wrapView(context, editText))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        String text = editText.getText().toString();
                        onChange.onResult(text);
                        if (valueView != null) {
                            setText(valueView, text);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            if (neutralLabel != null && neutralAction != null) {
                builder.setNeutralButton(neutralLabel, (dialog, which) -> neutralAction.run());
            }
            builder.show();
        });
    }

    /**
     * A text row: valueView shows the text getter supplies; the row opens a text field with it,
     * and OK hands the new text to onChange and shows it in valueView (when given).
     */
    public void attachPopup(View row, final Context context, final String title,
                            final androidx.core.util.Supplier getter, final MessageHandler onChange,
                            final View valueView) {
        if (valueView != null) {
            setText(valueView, String.valueOf(getter.get()));
        }
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            final EditText editText = createInputField(context, String.valueOf(getter.get()));
            new AlertDialog.Builder(context).setTitle(title)
                    .setView(wrapView(context, editText))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        String text = editText.getText().toString();
                        onChange.handle(text);
                        if (valueView != null) {
                            setText(valueView, text);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null).show();
        });
    }

    /** An hour of the day (0-23), shown as HH:00; the row opens a picker. */
    public static void bindHourPicker(View row, final Context context, final IntGetter getter,
                                      final IntCallback onChange, final View valueView) {
        setText(valueView, String.format(java.util.Locale.US, "%02d:00", getter.getValue()));
        setClickListener(row, () -> {
            if (!canShow(context)) {
                return;
            }
            final NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(23);
            picker.setValue(Math.max(0, Math.min(23, getter.getValue())));
            new AlertDialog.Builder(context).setView(wrapView(context, picker))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        onChange.onValue(picker.getValue());
                        setText(valueView, String.format(java.util.Locale.US, "%02d:00", picker.getValue()));
                    })
                    .setNegativeButton(android.R.string.cancel, null).show();
        });
    }

    // ---- Keyboard and input views ------------------------------------------------------------

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static EditText createInputField(Context context, String text) {
        EditText editText = new EditText(context);
        editText.setText(text);
        editText.setSingleLine(true);
        return editText;
    }


    /** The view inside a frame with dialog margins (24 dp at the sides). */
    public static View wrapView(Context context, View view) {
        FrameLayout frame = new FrameLayout(context);
        int margin = CommonHelper.dpToPx(context, 24.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        frame.addView(view, params);
        return frame;
    }

    /** Tip buttons take the theme's accent color for their text. */
    public static void styleTipsButton(Context context, Button button) {
        button.setTextColor(CommonHelper.resolveThemeColor(android.R.attr.colorAccent, context));
    }

    public static void styleTipButton(Context context, Button button) {
        styleTipsButton(context, button);
    }

    // ---- Dialogs -----------------------------------------------------------------------------

    private static boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /** The OK action: a Runnable to run, or a dialog click listener as it is (null for none). */
    private static DialogInterface.OnClickListener run(final Object action) {
        if (action instanceof DialogInterface.OnClickListener) {
            return (DialogInterface.OnClickListener) action;
        }
        return action instanceof Runnable ? (dialog, which) -> ((Runnable) action).run() : null;
    }


    public static AlertDialog showDialog(Context context, String title, String message, Object onOk) {
        return showAlert(context, title, message, onOk);
    }



    public static AlertDialog showConfirmation(Context context, String message, Object onYes) {
        return showConfirmDialog(context, null, message, onYes);
    }

    /** A list of items; the callback gets the chosen index. */
    public static void showListDialog(Context context, String title, java.util.List items, final ResultCallback3 callback) {
        if (!canShow(context)) {
            return;
        }
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(labels, (dialog, which) -> callback.onResult(which)).show();
    }

    /**
     * A row that shows a text in valueView and, when tapped, asks for a new one (starting from
     * what current gives); the handler gets the text on OK.
     */
    public final void setupTextRow(View row, final Context context, final String title, final androidx.core.util.Supplier current,
                                   final MessageHandler handler, View valueView) {
        if (valueView instanceof android.widget.TextView) {
            Object text = current.get();
            ((android.widget.TextView) valueView).setText(text == null ? "" : String.valueOf(text));
        }
        if (row != null) {
            row.setOnClickListener(v -> {
                Object text = current.get();
                showInputDialog(context, title, "", text == null ? "" : String.valueOf(text), handler);
            });
        }
    }

    /** A list of items shown with the labeler's texts; the callback gets the chosen item. */
    public static void showChoiceDialog(Context context, java.util.function.Function<Object, String> labeler, String title, java.util.List items, final ResultCallback3 callback) {
        if (!canShow(context)) {
            return;
        }
        final java.util.List list = items;
        CharSequence[] labels = new CharSequence[list.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labeler.apply(list.get(i));
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(labels, (dialog, which) -> callback.onResult(list.get(which))).show();
    }

    public static void showMessage(Context context, String message) {
        if (canShow(context)) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** Title and message with an OK button that runs onOk (when given). */
    public static AlertDialog showAlert(Context context, String title, String message, Object onOk) {
        if (!canShow(context)) {
            return null;
        }
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, run(onOk)).show();
    }

    /** A message with an OK button that runs onOk. */
    public static AlertDialog showAlert(Context context, String message, Object onOk) {
        if (!canShow(context)) {
            return null;
        }
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, run(onOk)).show();
    }

    public static AlertDialog showMessage(Context context, String title, String message, Object onOk) {
        return showAlert(context, title, message, onOk);
    }


    public static AlertDialog showNotice(Context context, String title, String message, Object onOk) {
        return showAlert(context, title, message, onOk);
    }

    public static AlertDialog showNoticeDialog(Context context, String title, String message, Object onOk) {
        return showAlert(context, title, message, onOk);
    }

    public static AlertDialog showNoticeDialog(Context context, String message, Object onOk) {
        return showAlert(context, message, onOk);
    }


    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    /** Title and message with yes (runs onYes) and no. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, Object onYes) {
        if (!canShow(context)) {
            return null;
        }
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.yes, run(onYes))
                .setNegativeButton(android.R.string.no, null).show();
    }

    public static AlertDialog showConfirmDialog(Context context, String message, Object onYes) {
        return showConfirmDialog(context, null, message, onYes);
    }

    /**
     * Title and message with Yes (runs onYes) and a negative button labelled negativeText (runs
     * onNegative); cancelable says whether back or an outside tap closes it, and onCancel runs
     * when it is closed that way.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, Object onYes,
                                                boolean cancelable, Object onCancel, String negativeText, Object onNegative) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.yes, run(onYes))
                .setNegativeButton(negativeText, run(onNegative));
        if (onCancel instanceof Runnable) {
            builder.setOnCancelListener(dialog -> ((Runnable) onCancel).run());
        }
        return builder.show();
    }

    /**
     * Title and message with OK (runs onOk), Cancel (runs onCancel) and a third button labelled
     * neutralText (runs onNeutral); cancelable says whether back or an outside tap closes it.
     */
    public static AlertDialog createOptionDialog(Context context, String title, String message, Object onOk,
                                                 boolean cancelable, Object onCancel, String neutralText, Object onNeutral) {
        if (!canShow(context)) {
            return null;
        }
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, run(onOk))
                .setNegativeButton(android.R.string.cancel, run(onCancel))
                .setNeutralButton(neutralText, run(onNeutral)).show();
    }

    /** A text field (starting with text) under title and hint; handler gets the text on OK. */
    public static AlertDialog showInputDialog(Context context, String title, String hint, String text,
                                              final MessageHandler handler) {
        if (!canShow(context)) {
            return null;
        }
        final EditText field = createInputField(context, text);
        field.setHint(hint);
        return new AlertDialog.Builder(context).setTitle(title).setView(wrapView(context, field))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> handler.handle(field.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** An input dialog with an empty field; onDismiss hears when it closes. */
    public static AlertDialog showInputDialog(Context context, String title, DialogInterface.OnDismissListener onDismiss,
                                              MessageHandler handler) {
        AlertDialog dialog = showInputDialog(context, title, "", "", handler);
        if (dialog != null && onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }
        return dialog;
    }

    public static AlertDialog showTextInputDialog(Context context, String title, String hint, String text,
                                                  MessageHandler handler) {
        return showInputDialog(context, title, hint, text, handler);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A single-choice list; the callback gets the chosen index. */
    public static void showChoiceDialog(Context context, String title, CharSequence[] items, final IntCallback callback) {
        if (canShow(context)) {
            new AlertDialog.Builder(context).setTitle(title).setItems(items, (dialog, which) -> callback.onValue(which)).show();
        }
    }


    /** A number picker (0-999) starting at value; the callback gets the value chosen with OK. */
    public static void showNumberDialog(Context context, String title, String unit, int value, final IntCallback callback) {
        if (!canShow(context)) {
            return;
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(999, value));
        picker.setValue(Math.max(0, value));
        new AlertDialog.Builder(context).setTitle(unit == null || unit.isEmpty() ? title : title + " (" + unit + ")")
                .setView(wrapView(context, picker))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onValue(picker.getValue()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Where a firmware file for the band service is kept: firmware.fw in the app's storage folder. */
    public static String getFirmwarePath(Context context) {
        return new java.io.File(StorageUtils.getStorageDir(context), "firmware.fw").getAbsolutePath();
    }

    /** The firmware file at path; a missing file is a FileNotFoundException. */
    public static java.io.File openFirmwareFile(String path) throws java.io.FileNotFoundException {
        java.io.File file = new java.io.File(path);
        if (!file.isFile()) {
            throw new java.io.FileNotFoundException(path);
        }
        return file;
    }

    /** The bytes of a firmware file (at most 40 MB, as the firmware screen reads). */
    public static byte[] readFirmware(Context context, java.io.File file) throws java.io.IOException {
        return FileCopier.readBytes(file, 40 * 1024 * 1024L);
    }
}
