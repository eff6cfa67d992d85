/*
 * Singleton that steps a button through a list of actions, or through quick-reply texts while a
 * reply is pending, and reports the current choice as a media-style broadcast. advance and rewind
 * move index or replyIndex, executeAction runs the selected entry, and each ends in
 * updateNotification, which either sends title, artist and album fields at once through
 * showNotification or posts them 400 ms later through DeferredIntentSender. replyIndex persists
 * only while isWithinDelay holds; after the timeout the next step restarts it. The action list is
 * rebuilt on every call, so index is checked against its current size.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.QuickReply;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class QuickActionCycler {
    /**
     * Created on the first getInstance call.
     */
    public static QuickActionCycler instance;
    /**
     * Position in the list buildActions returns; the list can shrink between calls, so
     * executeAction resets an out-of-range value to 0 and updateNotification shows a hint for it.
     */
    public int index = 0;
    /**
     * -1 means no reply is chosen yet; sendQuickReply increments before use, so its first step
     * lands on 0.
     */
    public int replyIndex = -1;
    /**
     * Start of the quick-reply window checked by isWithinDelay; setting it to 0 after a send
     * closes the window.
     */
    public long lastSentTime;
    /**
     * Incremented by each updateNotification and showNotification call; updateNotification hands
     * its value to DeferredIntentSender with the intent.
     */
    public final AtomicLong requestCounter = new AtomicLong();
    public long lastTickTime;

    public static QuickActionCycler getInstance() {
        if (instance == null) instance = new QuickActionCycler();
        return instance;
    }

    /**
     * List order is fixed: answer/reject (only when no alarm actions are held and the button exists), the playback
     * toggle pair, next/previous, then the stored music actions. Entries appear and vanish with
     * these conditions, so the same index can point at a different action between calls.
     */
    public static ArrayList<ButtonSetting> buildActions(Context context) {
        ArrayList<ButtonSetting> list = new ArrayList<>();
        UserPreferences up = UserPreferences.getInstance(context);
        NotificationService50 n = NotificationService50.instance;

        // Call answer/reject entries (not while the alarm clock's ringing actions are held)
        if (n != null && n.alarmActionMode == 0) {
            // Example: with an answer intent but no reject intent and an active media session, the
            // list starts 9005, 9002, 9001, 9004, 9003, followed by the stored music actions.
            if (n.answerIntent != null) list.add(new ButtonSetting(9005));
            if (n.rejectIntent != null) list.add(new ButtonSetting(9006));
        }
        // Playback toggle entries (play, pause), for the active media session
        MediaController controller = n != null ? n.getActiveMediaController(false) : null;
        if (controller != null) {
            list.add(new ButtonSetting(9002));
            list.add(new ButtonSetting(9001));
        }

        // Audio control entries (next/previous)
        if (controller != null || (BLEManager.instance != null && BLEManager.instance.isConnected())) {
            // Next/previous also appear without a media session when a BLE connection is up.
            list.add(new ButtonSetting(9004));
            list.add(new ButtonSetting(9003));
        }

        list.addAll(up.getButtonMusicActionsOrInit());

        return list;
    }

    /**
     * The stored timeout is in seconds; with 5 the window stays open while less than 5000 ms have
     * passed since lastSentTime.
     */
    public final boolean isWithinDelay(Context context) {
        long timeout = UserPreferences.getInstance(context).getButtonMusicQuickReplyTimeout();
        return System.currentTimeMillis() - lastSentTime < timeout * 1000L;
    }

    public final void advance(Context context) {
        NotificationService50 n = NotificationService50.instance;
        // While a reply is pending, the button steps through replies rather than actions.
        if (n != null && n.isReplyPending()) {
            sendQuickReply(context);
            return;
        }
        ArrayList<ButtonSetting> actions = buildActions(context);
        // Wraps forward: with 5 actions, index 4 becomes 0.
        index = (index + 1) % actions.size();
        updateNotification(context);
    }

    public final void rewind(Context context) {
        NotificationService50 n = NotificationService50.instance;
        if (n != null && n.isReplyPending()) {
            // An expired window resets to -1, which the decrement and clamp turn into 0; inside
            // the window 3 becomes 2 and 0 stays 0, and restamping lastSentTime keeps the window
            // open.
            if (!isWithinDelay(context)) replyIndex = -1;
            replyIndex--;
            if (replyIndex < 0) replyIndex = 0;
            lastSentTime = System.currentTimeMillis();
            updateNotification(context);
            return;
        }
        index--;
        // Wraps backward from 0 to the last entry of the freshly built list.
        if (index < 0) index = buildActions(context).size() - 1;
        updateNotification(context);
    }

    /**
     * Runs the entry at index and returns its action id, or 0 if anything throws.
     */
    public final int executeAction(Context context) {
        try {
            UserPreferences up = UserPreferences.getInstance(context);
            NotificationService50 n = NotificationService50.instance;
            ArrayList<ButtonSetting> actions = buildActions(context);
            if (index >= actions.size()) index = 0;
            ButtonSetting action = actions.get(index);

            int currentState = FeatureFlags.getInstance().check(context);

            // Nothing is run unless the FeatureFlags check matches codeFor(69), but the id is
            // still returned and the notification refreshed.
            if (currentState == FeatureFlags.codeFor(69)) {
                int id = action.getAction();
                // Ids above 9000 are the built-in entries added by buildActions; transport actions
                // need a live media controller and are skipped without one.
                if (id > 9000) {
                    MediaController controller = n != null ? n.getActiveMediaController(false) : null;
                    if (id == 9002) { if (controller != null) controller.getTransportControls().play(); }
                    else if (id == 9001) { if (controller != null) controller.getTransportControls().pause(); }
                    else if (id == 9004) { if (controller != null) controller.getTransportControls().skipToNext(); }
                    else if (id == 9003) { if (controller != null) controller.getTransportControls().skipToPrevious(); }
                    else if (id == 9005) CallManager.getInstance(context).answerCall(context, false);
                    else if (id == 9006) CallManager.getInstance(context).rejectCall(context, false);
                } else if (n != null && n.isLastMediaRecent()) {
                    // A press while a notification is shown hidden for privacy ends that state.
                    n.lastMediaRule = null;
                } else if (up.isQuickReplyOn() && n != null) {
                    // A live reply state takes over the press: inside the window with a chosen
                    // text it is sent, outside the window the press starts cycling texts, and with
                    // replyIndex still -1 inside the window nothing happens.
                    if (n.replyState != null && !n.replyState.isExpired(context)) {
                        if (isWithinDelay(context)) {
                            if (replyIndex >= 0) {
                                ReplyState state = n.replyState;
                                String[] texts = new String[1];
                                texts[0] = up.getQuickReplyText(replyIndex, state);
                                // Only a successful send clears the pending reply and resets the
                                // cycle.
                                if (state.sendReply(context, texts)) {
                                    NotificationService50 current = NotificationService50.instance;
                                    if (current != null) {
                                        current.replyState = null;
                                    }
                                    replyIndex = -1;
                                    // Zero closes the window, so the next press goes through
                                    // sendQuickReply again.
                                    lastSentTime = 0;
                                    // Broadcasts a confirmation carrying the same fixed duration
                                    // and position fields that updateNotification uses.
                                    Intent reset = CommonHelper.createInternalIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                                    reset.putExtra("state", 1);
                                    reset.putExtra("lastState", 2);
                                    reset.putExtra("title", context.getString(R.string.button_quick_reply_sent));
                                    reset.putExtra("artist", context.getString(R.string.button_quick_reply_title));
                                    reset.putExtra("album", context.getString(R.string.button_quick_reply_title));
                                    reset.putExtra("duration", 60000L);
                                    reset.putExtra("position", 0L);
                                    CommonHelper.sendInternalBroadcast(context, reset);
                                }
                            }
                        } else {
                            sendQuickReply(context);
                        }
                    } else {
                        // A reply state that is missing or expired falls back to the ordinary
                        // action.
                        AppSettings.instance.runAction(context, 0, action.getAction(), action.getButtonSettingAdd());
                    }
                } else {
                    AppSettings.instance.runAction(context, 0, action.getAction(), action.getButtonSettingAdd());
                }
            }

            int result = action.getAction();

            updateNotification(context);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Moves replyIndex one step and shows the result, returning at once when no reply state
     * exists; advance calls it, and so does executeAction once the window has closed.
     */
    public final void sendQuickReply(Context context) {
        NotificationService50 n = NotificationService50.instance;
        ReplyState state = n != null ? n.replyState : null;
        if (state == null) return;

        String packageName = state.packageName;
        // After the window lapses the cycle restarts, so this step lands on 0.
        if (!isWithinDelay(context)) replyIndex = -1;
        replyIndex++;

        state.lastUsed = System.currentTimeMillis();

        UserPreferences up = UserPreferences.getInstance(context);
        if (up.getQuickReplyAI()) {
            // Stored replies are passed only when static replies are enabled; otherwise getReplies
            // receives null.
            List<?> staticOpts = state.getReplies(up.getQuickReplyAIStatic()
                    ? up.getQuickReplies(packageName, true) : null);

            // While replyIndex is still inside the offered list the text is only shown; stepping
            // past its end asks for a generated reply.
            if (replyIndex < staticOpts.size()) {
                lastSentTime = System.currentTimeMillis();
                updateNotification(context);
                return;
            }

            // No stored reply left at this position: request a generated one
            showNotification(context, context.getString(R.string.quick_reply_ai), context.getString(R.string.send_app_logreport_generating));
            ArrayList<QuickReply> options = up.getQuickReplies(packageName, true);
            QuickReply firstTurn = (options != null && !options.isEmpty()) ? options.get(0) : null;
            // requestCount is read and then incremented for the next request; IndexedCallback is
            // built with this cycler, the state and the context.
            DialogHelper.getInstance().requestReply(context, state.requestCount++, state.packageName, state.conversation, firstTurn,
                new IndexedCallback(2, this, state, context));
        } else {
            int replyCount = UserPreferences.getInstance(context).getQuickReplies(packageName, true).size();
            // Wraps the step: with 3 stored replies, replyIndex 3 becomes 0; with none it stays 0.
            replyIndex = replyCount == 0 ? 0 : replyIndex % replyCount;
            lastSentTime = System.currentTimeMillis();
            updateNotification(context);
        }
        // Stamped on every path past the null check, including the generating one, so rewind and
        // executeAction see an open window.
        lastSentTime = System.currentTimeMillis();
    }

    /**
     * When the FeatureFlags state differs from codeFor(92), content is chosen in priority order:
     * privacy-hidden media, pending reply, alarm, then the alexa branch, and the result is posted
     * after 400 ms. Otherwise an active media callback is refreshed, or the action label is shown
     * at once.
     */
    public final void updateNotification(Context context) {
        try {
            long requestId = requestCounter.incrementAndGet();

            NotificationService50 ns = NotificationService50.instance;
            if (ns == null) return;

            UserPreferences up = UserPreferences.getInstance(context);
            int state = FeatureFlags.get().getState(context);
            boolean locked = (state != FeatureFlags.codeFor(92));
            Intent intent = CommonHelper.createInternalIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
            intent.putExtra("needInitDevice", true);
            intent.putExtra("state", 2);
            intent.putExtra("lastState", 2);
            intent.putExtra("duration", 60000L);
            intent.putExtra("position", 0L);

            // ── decide content ────────────────────────────────────────────────────
            if (locked && ns.isLastMediaRecent()) {
                String label = context.getString(R.string.app_settings_display_privacy_title);
                intent.putExtra("title",  label);
                intent.putExtra("artist", label);
                intent.putExtra("album",  label);

            } else if (locked && ns.isReplyPending()) {
                String defaultLabel = context.getString(R.string.button_quick_reply_title);
                String sub  = defaultLabel;
                String btnLabel = defaultLabel;

                // Inside the window the lines show the chosen reply text; outside they keep the
                // default label.
                if (isWithinDelay(context)) {
                    sub = up.getQuickReplyText(replyIndex, ns.replyState);
                    intent.putExtra("state", 2);
                    intent.putExtra("lastState", 2);
                }

                if (ns.replyState != null) {
                    // The title gets the reply's package name appended and is trimmed by
                    // TextTrimmer.
                    btnLabel = TextTrimmer.trimText(context, btnLabel + " " + ns.replyState.packageName, true);
                }

                intent.putExtra("title",  btnLabel);
                intent.putExtra("artist", sub);
                intent.putExtra("album",  sub);

            } else if (locked && ns.isAlarmActive()) {
                String alarm = context.getString(R.string.alarm_clock_app);
                intent.putExtra("title",  alarm);
                intent.putExtra("artist", alarm);
                intent.putExtra("album",  alarm);

            } else if (locked && ns.isAlexaActive()) {
                String listeningLabel = up.getAlexaActionName(ns.alexaActionIndex);
                intent.putExtra("state", 2);
                intent.putExtra("lastState", 2);
                intent.putExtra("title",  listeningLabel);
                intent.putExtra("artist", context.getString(R.string.alexa));
                intent.putExtra("album",  context.getString(R.string.alexa));

            } else {
                // With playback active, the media callback is refreshed and no broadcast is built
                // here.
                if (ns.mediaCallback != null && ns.mediaCallback.isPlaybackActive()) {
                    ns.mediaCallback.refresh();
                    return;
                }
                ArrayList<ButtonSetting> actions = buildActions(context);
                // Example: index 2 whose entry's display name is Next gives the label #2 Next; an
                // empty list or a stale index shows the set hint.
                String label = (actions.isEmpty() || index >= actions.size())
                    ? context.getString(R.string.button_notify_set_hint)
                    : "#" + index + " " + actions.get(index).getDisplayName(context);
                if (up.isButtonsDisabled()) {
                    showNotification(context, label, context.getString(R.string.button_notify_button_title));
                    return;
                }
                showNotification(context, label, context.getString(R.string.button_notify_button_title));
                return;
            }

            // Only the four prioritised branches reach here; the intent and this update's
            // requestId go to DeferredIntentSender on the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DeferredIntentSender(this, up, intent, requestId, context), 400L);

        } catch (Exception e) {
            e.printStackTrace();
            showNotification(context, context.getString(R.string.button_notify_button_title), context.getString(R.string.button_notify_button_title));
        }
    }

    /**
     * Sends immediately with state 3 and lastState 1, unlike the deferred path's state 2, and
     * bumps requestCounter as updateNotification does.
     */
    public final void showNotification(Context context, String label, String title) {
        requestCounter.incrementAndGet();
        Intent intent = CommonHelper.createInternalIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
        intent.putExtra("needInitDevice", true);
        intent.putExtra("state", 3);
        intent.putExtra("lastState", 1);
        intent.putExtra("title", label);
        intent.putExtra("artist", title);
        intent.putExtra("album", title);
        intent.putExtra("duration", 60000L);
        intent.putExtra("position", 0L);
        CommonHelper.sendInternalBroadcast(context, intent);
    }

}
