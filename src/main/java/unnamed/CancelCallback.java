/*
 * A Runnable that carries a kind code, a target and an argument, and performs the action that the
 * kind selects. The actions are media key presses, failure toasts, call and reply handling, a
 * widget refresh, returning an activity result and setting up views. The constructors only store
 * the values. Each branch casts target and argument to the types it expects, so a mismatched pair
 * fails with ClassCastException when run is called. Kinds with no case in the switch make run do
 * nothing.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import okhttp3.FormBody;

import androidx.activity.result.ActivityResultLauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.MissedCallSettings;
import com.mc.miband1.modelVirtual.ContactInfo;
import com.mc.miband1.ui.button.ButtonQrCodeActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.emojipicker.EmojiPickerWebActivity;
import com.mc.miband1.ui.externalSync.GSheetsActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;
import com.mc.miband1.widget.CaloriesWidget;

import io.fotoapparat.view.CameraView;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.zip.Deflater;

import org.json.JSONObject;

public final class CancelCallback implements Runnable {
   /**
    * Selects the branch in run; only 3, 4, 5, 7 to 11, 13, 15 to 17, 23, 25 and 26 do anything.
    */
   public final int kind;
   public final Object target;
   public final Object argument;

   @Override
   public final void run() {
      switch (this.kind) {
      // Target is a MediaController and argument is a Context; a press is sent only when an
      // AudioManager was obtained and no music is playing.
      case 3: {
         MediaController controller = (MediaController) this.target;
         AudioManager audioManager = (AudioManager) ((Context) this.argument).getSystemService("audio");
         if (audioManager != null && !audioManager.isMusicActive()) {
            // Sends a key-down (action 0) and then a key-up (action 1) for key code 85, 80 ms
            // apart, so they arrive as one press and release.
            controller.dispatchMediaButtonEvent(new KeyEvent(0, 85));
            try {
               Thread.sleep(80L);
            } catch (InterruptedException ignored) {
            }
            controller.dispatchMediaButtonEvent(new KeyEvent(1, 85));
         }
         return;
      }
      // Shows the localized failure text, a newline and the IOException's message.
      case 4: {
         Context context = (Context) this.argument;
         StringBuilder builder = new StringBuilder();
         QueryFactory.appendString(context, R.string.failed, builder, "\n");
         Toast.makeText(context, builder.append(((IOException) this.target).getMessage()).toString(), Toast.LENGTH_LONG).show();
         return;
      }
      // The internal action is sent only when the service's reply handler says it can reply in
      // this context.
      case 5: {
         ReplyHandler replyHandler = ((NotificationService50) this.argument).replyHandler;
         Context context = (Context) this.target;
         if (replyHandler.canReply(context)) {
            CommonHelper.sendInternalAction(context, "0180a134-2d0a-4cad-a257-76e73204f128");
         }
         return;
      }
      // The clicked view's tag holds the contact to remove; the list is reloaded afterwards so the
      // screen matches the stored contacts.
      case 7: {
         ButtonSendMessageActivity activity = (ButtonSendMessageActivity) ((ActionClickListener3) this.target).host;
         activity.message.removeSendMessageContact((contacts.SendMessageContact) ((View) this.argument).getTag());
         activity.loadContacts();
         return;
      }
      // Any Throwable from the throttle check is printed and swallowed, so the run still ends
      // normally.
      case 8:
         try {
            ((SyncThrottle) this.target).checkThrottle(((BLEManager) this.argument).gatt);
         } catch (Throwable e) {
            e.printStackTrace();
         }
         return;
      // Built by the CallManager constructor below; it notifies about the call and releases the
      // wake lock only after the notify call returns.
      case 9: {
         CallManager callManager = (CallManager) this.target;
         callManager.notifyAppCall((MissedCallSettings) this.argument, callManager.context);
         WakeLockHelper.releaseWakeLock(callManager.context);
         return;
      }
      // Clears the pending task reference first, so the manager no longer sees this delayed task.
      // The broadcast goes out only if no call start time was recorded (still 0) and the manager
      // is still in the state passed as the argument; if the state changed meanwhile, nothing is
      // sent.
      case 10:
         ((CallManager) this.target).delayedCallTask = null;
         if (((CallManager) this.target).callStartTimeMs == 0L && ((CallManager) this.target).isCurrentState((CallState) this.argument)) {
            ((CallManager) this.target).sendCallBroadcast();
         }
         return;
      // Acts only while the widget's static loading flag is set. Both static flags are reset
      // before the refresh, so a second queued run finds loading false and does nothing.
      case 11:
         if (CaloriesWidget.loading) {
            CaloriesWidget.loading = false;
            CaloriesWidget.forceUpdate = false;
            ((CaloriesWidget) this.target).refreshWidgets((Context) this.argument);
         }
         return;
      // The activity is reached through a chain: the target handler holds another CancelCallback,
      // whose target is a ClickHandler whose value is the activity. The toast reads the failure
      // text, a space and the message string.
      case 13: {
         CancelCallback callback = (CancelCallback) ((UiActionHandler) this.target).target;
         Toast.makeText((CustomNotificationActivity) ((ClickHandler) callback.target).value,
               ((CustomNotificationActivity) ((ClickHandler) callback.target).value).getString(R.string.failed) + " "
               + (String) this.argument, Toast.LENGTH_LONG).show();
         return;
      }
      // Shows the failure text followed by the exception message on a new line.
      case 15: {
         Context context = (CustomNotificationActivity2) ((MultiHandler) this.target).secondary;
         Toast.makeText(context, context.getString(R.string.failed) + "\n" + ((Exception) this.argument).getMessage(), Toast.LENGTH_LONG).show();
         return;
      }
      // Sets the icon source and path before updating the preview, so the preview reads the new
      // values.
      case 16: {
         CustomNotificationActivity2 activity = (CustomNotificationActivity2) ((MultiHandler) this.target).secondary;
         activity.iconSource = 1;
         activity.iconPath = (String) this.argument;
         activity.updateIconPreview();
         return;
      }
      // Here the target is another CancelCallback whose own target is the activity.
      case 17: {
         Context context = (CustomNotificationActivity2) ((CancelCallback) this.target).target;
         Toast.makeText(context, context.getString(R.string.failed) + "\n" + ((Exception) this.argument).getMessage(), Toast.LENGTH_LONG).show();
         return;
      }
      // Records the chosen emoji in analytics, then returns it as RESULT_OK together with the
      // activity's picker result, and finishes the activity.
      case 23: {
         EmojiPickerWebActivity activity = (EmojiPickerWebActivity) this.target;
         Context applicationContext = activity.getApplicationContext();
         String prefix = Analytics.prefix;
         String key = CommonHelper.decodeBase64("");
         String emoji = (String) this.argument;
         Analytics.record(applicationContext, key, emoji);
         Intent intent = new Intent();
         intent.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", activity.pickerResult);
         intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", emoji);
         activity.setResult(Activity.RESULT_OK, intent);
         activity.finish();
         return;
      }
      // Runs once the page view exists; the argument is its root view. A positive id means the
      // view is configured, so zero or below skips that step.
      case 25: {
         View root = (View) this.argument;
         ActivityRefHolder holder = (ActivityRefHolder) ((UiActionHandler) this.target).target;
         androidx.fragment.app.Fragment fragment = holder.pageFragment;
         holder.onPageViewCreated(fragment != null ? fragment.getView() : null);
         int hiddenViewId = holder.moreOptionsId;
         if (hiddenViewId > 0) {
            root.findViewById(hiddenViewId).setVisibility(View.GONE);
         }
         int movedViewId = holder.moreOptionsContainerId;
         if (movedViewId > 0) {
            // The view is stripped of background and margins and detached from its current parent
            // before it is added to the more-options container. Android refuses to add a view that
            // still has a parent.
            View moved = root.findViewById(movedViewId);
            moved.setBackgroundResource(0);
            UiUtils.clearMargins(moved);
            moved.setVisibility(View.VISIBLE);
            ((ViewGroup) moved.getParent()).removeView(moved);
            ((ViewGroup) holder.findViewById(R.id.containerMoreOptions)).addView(moved);
         }
         // If the launching intent carries a parcelable row extra, that row is handled now, before
         // the scroll setup.
         if (holder.getIntent() != null) {
            FeatureRowHolder row = (FeatureRowHolder) holder.getIntent()
                  .getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
            if (row != null) {
               row.handle(holder, null);
            }
         }
         holder.setupScroll(root);
         return;
      }
      // The boolean argument picks the layout: true shows the main scroll view and hides the
      // instructions, and false does the reverse. Every view lookup is null-checked, so a layout
      // without one of these views is skipped rather than crashing.
      case 26: {
         GSheetsActivity activity = (GSheetsActivity) ((UiActionHandler) this.target).target;
         activity.refreshOnResume = false;
         if ((Boolean) this.argument) {
            View instructions = activity.findViewById(R.id.containerInstructions);
            if (instructions != null) {
               instructions.setVisibility(View.GONE);
            }
            View scrollView = activity.findViewById(R.id.scrollViewMain);
            if (scrollView != null) {
               scrollView.setVisibility(View.VISIBLE);
            }
         } else {
            View scrollView = activity.findViewById(R.id.scrollViewMain);
            if (scrollView != null) {
               scrollView.setVisibility(View.GONE);
            }
            View instructions = activity.findViewById(R.id.containerInstructions);
            if (instructions != null) {
               instructions.setVisibility(View.VISIBLE);
            }
            // In the instructions layout, step 1 shows as done and step 2 appears when the
            // companion package is enabled. Otherwise step 1 shows as not done, with its button
            // visible and step 2 hidden.
            if (CommonHelper.isPackageEnabled(activity.getApplicationContext(), HealthDataSync.companionPackage)) {
               View step1No = activity.findViewById(R.id.imageViewStep1No);
               if (step1No != null) {
                  step1No.setVisibility(View.GONE);
               }
               View step1Ok = activity.findViewById(R.id.imageViewStep1Ok);
               if (step1Ok != null) {
                  step1Ok.setVisibility(View.VISIBLE);
               }
               View step1Button = activity.findViewById(R.id.buttonStep1);
               if (step1Button != null) {
                  step1Button.setVisibility(View.GONE);
               }
               View step2 = activity.findViewById(R.id.containerStep2);
               if (step2 != null) {
                  step2.setVisibility(View.VISIBLE);
               }
            } else {
               View step1Ok = activity.findViewById(R.id.imageViewStep1Ok);
               if (step1Ok != null) {
                  step1Ok.setVisibility(View.GONE);
               }
               View step1No = activity.findViewById(R.id.imageViewStep1No);
               if (step1No != null) {
                  step1No.setVisibility(View.VISIBLE);
               }
               View step1Button = activity.findViewById(R.id.buttonStep1);
               if (step1Button != null) {
                  step1Button.setVisibility(View.VISIBLE);
               }
               View step2 = activity.findViewById(R.id.containerStep2);
               if (step2 != null) {
                  step2.setVisibility(View.GONE);
               }
            }
         }
         return;
      }
      }
   }

   /**
    * Stores kind, target and argument; the boolean plays no part in run.
    */
   public CancelCallback(Object argument, Object target, boolean flag, int kind) {
      this.kind = kind;
      this.argument = argument;
      this.target = target;
   }

   public CancelCallback(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Fixes the kind at 9, so run notifies the call manager with these settings and then releases
    * its wake lock.
    */
   public CancelCallback(CallManager callManager, MissedCallSettings settings, String text) {
      this.kind = 9;
      this.argument = settings;
      this.target = callManager;
   }
}
