/*
 * Handles clicks for a FragmentBase, where the action code given at construction picks what a
 * click does: open the custom vibration editor for the default reminder vibration, pick Android
 * calendars to exclude, confirm an action, show or hide the more options section, collapse the
 * fragment, or open the quick note screen. Each click runs one switch branch against the stored
 * owner, and the dialog branches pass the follow-up work to other listeners, which get the owner,
 * this listener or the dialog's arrays.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.QuickNoteActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;

import java.util.ArrayList;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Codes 0 to 5 each have their own branch; any other value falls to the default, which opens
     * QuickNoteActivity.
     */
    public final int action;
    public final FragmentBase owner;

    public ActionClickListener2(FragmentBase fragment, int flag) {
        this.action = flag;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int index = 0;
        FragmentBase owner = this.owner;
        switch (action) {
            case 0:
                Intent intent = CommonHelper.createIntentForClass(owner.getContext(), CustomVibrationMiBand4Activity.class);
                // The current default reminder vibration goes through putTransientObject, and what
                // that returns is sent as the customVibration extra; the editor's result comes
                // back to the owner's onActivityResult under request code 10084.
                intent.putExtra("customVibration",
                        UserPreferences.getInstance(owner.getContext()).putTransientObject(UserPreferences.getInstance(owner.getContext()).getRemindersDefaultVibration()));
                owner.startActivityForResult(intent, 10084);
                return;
            case 1:
                Context context = owner.getContext();
                if (context != null) {
                    String[] columns = {"calendar_displayName", "calendar_color"};
                    Uri uri = CalendarContract.Calendars.CONTENT_URI;
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when calendar read
                    // access is held; otherwise a notice is shown with FragmentUiTask(owner, 1) as
                    // its callback and no query is made.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") != 0) {
                        DialogUtils.showAlert(owner.getContext(), owner.getString(R.string.notice_alert_title),
                                owner.getString(R.string.permission_required_error), new FragmentUiTask(owner, 1));
                    } else {
                        ArrayList list = new ArrayList<>();
                        // Only the display name, column 0, is read. A null cursor leaves the list
                        // empty, and a failing query is printed while names read before it stay,
                        // so the dialog still opens.
                        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
                            list = new ArrayList<>();
                            while (cursor != null && cursor.moveToNext()) {
                                list.add(cursor.getString(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CharSequence[] sequences = (CharSequence[]) CommonHelper.toTypedArray(CharSequence.class, list);
                        boolean[] checked = new boolean[sequences.length];
                        UserPreferences instance = UserPreferences.getInstance(context);
                        int length = sequences.length;
                        int writeIndex = 0;
                        // Calendars whose name is in the stored exclude set start checked;
                        // writeIndex moves in step with index, so checked lines up with sequences.
                        // Example: names Work and Home with Home excluded give checked false,
                        // true.
                        for (; index < length; index++) {
                            String name = sequences[index].toString();
                            if (instance.getCalendarsAndroidExclude().contains(name)) {
                                checked[writeIndex] = true;
                            }
                            writeIndex++;
                        }
                        // The same checked array goes to the multi-choice listener and, with the
                        // names, to ItemHolder on OK.
                        new MaterialAlertDialogBuilder(context).setTitle(owner.getString(R.string.choose))
                                .setMultiChoiceItems(sequences, checked, new CheckChangeListener(checked, 4))
                                .setPositiveButton(android.R.string.ok, new ItemHolder(27, owner, checked, sequences))
                                .setNegativeButton(android.R.string.cancel, new DialogClickListener9(6)).show();
                    }
                }
                return;
            case 2:
                // Only OK runs DialogClickHandler3, which gets this listener; cancel has no
                // listener and just closes the dialog.
                new MaterialAlertDialogBuilder(owner.getContext()).setTitle(owner.getString(R.string.notice_alert_title))
                        .setMessage(owner.getString(R.string.are_you_sure))
                        .setPositiveButton(owner.getString(android.R.string.ok), new DialogClickHandler3(this, 8))
                        .setNegativeButton(owner.getString(android.R.string.cancel), null).show();
                return;
            case 3:
                View rootView = owner.rootView;
                if (rootView != null && rootView.findViewById(R.id.containerMoreOptions) != null) {
                    // When the container is GONE, showAndFindView gets 0 (View.VISIBLE's value)
                    // and the arrow turns down; otherwise it gets 8 (View.GONE's value) and the
                    // arrow points left.
                    if (rootView.findViewById(R.id.containerMoreOptions).getVisibility() == View.GONE) {
                        ((ImageView) StringUtils2.showAndFindView(R.id.containerMoreOptions, 0, R.id.imageViewIconMoreArrow, rootView)).setImageResource(R.drawable.drawer_down);
                        View moreOptions = rootView.findViewById(R.id.relativeMoreOptions);
                        // The scroll target is the card around the more options layout when there
                        // is one, else the layout itself; with no scroll parent no scroll happens.
                        View card = UiUtils.findParentCard(moreOptions);
                        if (card != null) moreOptions = card;
                        View scrollParent = UiUtils.findScrollParent(moreOptions);
                        if (scrollParent != null) scrollParent.post(new ScrollRunnable(scrollParent, moreOptions, 9));
                    } else {
                        ((ImageView) StringUtils2.showAndFindView(R.id.containerMoreOptions, 8, R.id.imageViewIconMoreArrow, rootView)).setImageResource(R.drawable.drawer_left);
                    }
                }
                return;
            case 4:
                // Codes 4 and 5 do the same: both collapse the owner.
                FragmentBase.setExpanded(owner, false);
                return;
            case 5:
                FragmentBase.setExpanded(owner, false);
                return;
            default:
                owner.startActivity(new Intent(owner.getContext(), QuickNoteActivity.class));
                return;
        }
    }
}
