/*
 * Handles string values delivered to an android.webkit ValueCallback and acts on the
 * WebBrowserActivity reached through target, choosing the branch by the kind fixed at
 * construction. Kinds 0 and 1 unquote the value and parse it with ZipExtractor.parse. Kind 0
 * returns the whole parse as the activity result. Kind 1 matches the stored MAC against the parsed
 * devices and either returns that device's token or asks the user through a dialog. Kind 2 hands
 * the value to a BackgroundTask thread, kind 3 checks four numbers and may post work to the main
 * thread, and any other kind returns the cleaned value as the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class ValueCallbackHandler implements ValueCallback {
    /**
     * Picks the branch in onReceiveValue: 0 to 3 have their own case, and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * For kinds 0 to 3 this must be an ActivityWebViewClient whose host is a WebBrowserActivity;
     * for other kinds it must be an ActionRunnable5; otherwise the casts throw ClassCastException.
     */
    public final Object target;

    public ValueCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object rawValue) {
        // i walks the device list in kind 1, and i2 holds the index to preselect, with -1 meaning
        // no preselection.
        int i = 0;
        int i2 = -1;
        switch (this.kind) {
            case 0: {
                String str = (String) rawValue;
                final WebBrowserActivity webBrowserActivity = (WebBrowserActivity) ((ActivityWebViewClient) this.target).host;
                // A null value, or one containing "fail" or "error" in any case, counts as
                // failure: a dialog is shown and the activity stays open.
                if (str == null || str.toLowerCase().contains("fail") || str.toLowerCase().contains("error")) {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(webBrowserActivity).setTitle(webBrowserActivity.getString(R.string.device_not_found)).setMessage(webBrowserActivity.getString(R.string.authkey_solution1)).setPositiveButton(webBrowserActivity.getString(android.R.string.ok), new DialogClickListener(2));
                    String tag = Constants.TAG;
                    builder.show();
                    return;
                }
                // Strips one wrapping double quote from each end so the parser sees the bare
                // payload; for example "\"abc\"" becomes abc.
                if (str.startsWith("\"")) {
                    str = str.substring(1);
                }
                if (str.endsWith("\"")) {
                    str = StringUtils2.dropLast(1, 0, str);
                }
                OfflineAuthResult parse = ZipExtractor.parse(str);
                final Intent intent = new Intent();
                // The caller must read the parsed result back under this same key.
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", parse);
                webBrowserActivity.setResult(Activity.RESULT_OK, intent);
                webBrowserActivity.finish();
                return;
            }
            case 1: {
                String str2 = (String) rawValue;
                boolean finished = false;
                boolean deviceMissing = false;
                OfflineAuthResult authResult = null;
                // Uses the same failure test as kind 0. On failure authResult stays null and
                // deviceMissing stays false, so control reaches the device-not-found dialog
                // further down.
                if (str2 != null && !str2.toLowerCase().contains("fail") && !str2.toLowerCase().contains("error")) {
                    if (str2.startsWith("\"")) {
                        str2 = str2.substring(1);
                    }
                    if (str2.endsWith("\"")) {
                        str2 = StringUtils2.dropLast(1, 0, str2);
                    }
                    // The stored MAC is compared to each parsed device's mac without regard to
                    // case, and the first match wins.
                    String miBandMacUpper = UserPreferences.getInstance(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getApplicationContext()).getMiBandMacUpper();
                    authResult = ZipExtractor.parse(str2);
                    ZipItem matchedDevice = null;
                    if (miBandMacUpper != null && !authResult.items.isEmpty()) {
                        for (ZipItem zipItem : authResult.items) {
                            if (miBandMacUpper.equalsIgnoreCase(zipItem.mac)) {
                                matchedDevice = zipItem;
                                break;
                            }
                        }
                    }
                    // A device counts as missing only when a MAC is stored but no item matched; an
                    // empty stored MAC never counts as missing.
                    deviceMissing = !TextUtils.isEmpty(miBandMacUpper) && matchedDevice == null;
                    // A match with an empty token does not finish the activity; it falls through
                    // to the dialogs below.
                    if (matchedDevice != null && !TextUtils.isEmpty(matchedDevice.token)) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", matchedDevice.token);
                        intent2.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", matchedDevice.extra);
                        ((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).setResult(Activity.RESULT_OK, intent2);
                        ((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).finish();
                        finished = true;
                    }
                }
                // Stops here if the activity is already going away, so no dialog is built on a
                // dead window, and also when a token was already returned.
                if (((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).isFinishing() || ((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).isDestroyed() || finished) {
                    return;
                }
                // Only in "loginX" mode does a missing device get its own dialog; in other modes
                // the user still gets the chooser.
                if (deviceMissing && "loginX".equals(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).loginMode)) {
                    new MaterialAlertDialogBuilder((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).setTitle(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(R.string.device_not_found)).setMessage(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(R.string.authkey_xiaomi_device_not_found_try_amazfit)).setPositiveButton(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(android.R.string.ok), new DialogClickListener(0)).show();
                    return;
                }
                // Suggest the first device of type 1, otherwise the one with the highest score.
                ZipItem suggestedDevice = null;
                if (authResult != null && !authResult.items.isEmpty()) {
                    for (ZipItem zipItem2 : authResult.items) {
                        if (zipItem2.type == 1) {
                            suggestedDevice = zipItem2;
                            break;
                        }
                    }
                    if (suggestedDevice == null) {
                        for (ZipItem zipItem3 : authResult.items) {
                            // The comparison is strict, so ties keep the earlier item; for
                            // example, scores 3, 5, 5 pick the item at index 1.
                            if (suggestedDevice != null && zipItem3.score <= suggestedDevice.score) {
                                continue;
                            }
                            suggestedDevice = zipItem3;
                        }
                    }
                }
                // Covers both a failed parse (authResult null) and a parse with no devices.
                if (authResult == null || authResult.items.isEmpty()) {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).setTitle(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(R.string.device_not_found)).setMessage(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(R.string.authkey_solution1)).setPositiveButton(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(android.R.string.ok), new DialogClickListener(3));
                    String tag = Constants.TAG;
                    builder.show();
                    return;
                }
                // Each label reads "name (mac)". The loop does not break, so if several items
                // share the suggested mac (compared case-sensitively), the last one is
                // preselected.
                String[] strArr = new String[authResult.items.size()];
                while (i < authResult.items.size()) {
                    ZipItem device = authResult.getDevice(i);
                    strArr[i] = device.getDisplayName() + " (" + device.mac + ")";
                    if (suggestedDevice != null && device.mac.equals(suggestedDevice.mac)) {
                        i2 = i;
                    }
                    i++;
                }
                // A one-element array lets the item click listener and the OK button share the
                // same selection slot.
                final int[] iArr = {i2};
                View inflate = LayoutInflater.from((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).inflate(R.layout.dialog_device_choice, null);
                TextView textView = (TextView) inflate.findViewById(R.id.text_message);
                ListView listView = (ListView) inflate.findViewById(R.id.list_devices);
                textView.setText(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(R.string.authkey_device_suggested_hint));
                listView.setAdapter(new ArrayAdapter((WebBrowserActivity) ((ActivityWebViewClient) this.target).host, android.R.layout.simple_list_item_single_choice, strArr));
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // Nothing is checked when there is no suggestion, which leaves i2 at -1.
                if (i2 >= 0) {
                    listView.setItemChecked(i2, true);
                }
                listView.setOnItemClickListener(new ItemClickListener(iArr, 1));
                // OK hands this handler, the shared selection and the parsed result to
                // DeviceSelectListener; Cancel uses DialogClickListener(1).
                new MaterialAlertDialogBuilder((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).setTitle(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(R.string.welcome_select_device_to_pair)).setView(inflate).setPositiveButton(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(android.R.string.ok), new DeviceSelectListener(this, iArr, authResult)).setNegativeButton(((WebBrowserActivity) ((ActivityWebViewClient) this.target).host).getString(R.string.cancel), new DialogClickListener(1)).show();
                return;
            }
            case 2: {
                String str3 = (String) rawValue;
                // Null or empty values are ignored; otherwise the work runs on a new thread
                // instead of the thread that delivered the value.
                if (TextUtils.isEmpty(str3)) {
                    return;
                }
                new Thread(new BackgroundTask(1, this, str3)).start();
                return;
            }
            case 3: {
                String str4 = (String) rawValue;
                if (TextUtils.isEmpty(str4)) {
                    return;
                }
                // Removes all quotes, then splits on underscores; for example "\"-1_-2_0_0\""
                // gives -1, -2, 0 and 0.
                String[] split = str4.replace("\"", "").split("_");
                int first;
                int second;
                int third;
                int fourth;
                // Fewer than four parts or a non-numeric part throws, and the catch ends the call
                // with no effect.
                try {
                    first = Integer.parseInt(split[0]);
                    second = Integer.parseInt(split[1]);
                    third = Integer.parseInt(split[2]);
                    fourth = Integer.parseInt(split[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // With -1_-2_0_0 the first two values are negative, so ActionRunnable5 is posted;
                // with 1_-2_0_0 and a third value of 0 nothing is posted.
                if (first < 0 && second < 0 || third > 0 || !TextUtils.isEmpty("") && fourth > 0) {
                    // Posting to the main looper runs ActionRunnable5 on the main thread, whatever
                    // thread delivered the value.
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable5(this, 0));
                }
                return;
            }
            default: {
                String str5 = (String) rawValue;
                // Here target is an ActionRunnable5, and its own target is the
                // ActivityWebViewClient whose host is the activity.
                ActionRunnable5 actionRunnable5 = (ActionRunnable5) this.target;
                // Removes every quote and trims spaces; for example "\" abc \"" becomes abc, and a
                // value that is empty after cleaning is ignored.
                final String strReplace = str5.replace("\"", "").trim();
                if (TextUtils.isEmpty(strReplace)) {
                    return;
                }
                Intent intent3 = new Intent();
                intent3.putExtra("71d054f2-538b-4213-9060-db73286304d0", strReplace);
                // The flag records whether the value ends with the activity's suffixMarker.
                intent3.putExtra("64224429-3776-410b-b24f-4be4d3caf174", strReplace.endsWith(((WebBrowserActivity) ((ActivityWebViewClient) actionRunnable5.target).host).suffixMarker));
                // On this path the third extra is always false.
                intent3.putExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", false);
                ((WebBrowserActivity) ((ActivityWebViewClient) actionRunnable5.target).host).setResult(Activity.RESULT_OK, intent3);
                ((WebBrowserActivity) ((ActivityWebViewClient) actionRunnable5.target).host).finish();
                return;
            }
        }
    }
}
