/*
 * Builds and drives the home screen's RecyclerView of cards, where each card is identified by an
 * integer type that serves as both its view type and its item id. loadItems puts the saved
 * comma-separated order first, appends a default order, and then drops cards that the preferences
 * disable. saveOrder writes an edited order and its visibility flags back, and
 * buildSettingsEntries turns the same list into titled entries for that editing.
 * onCreateViewHolder picks a layout and a BaseHolder subclass from the type and the home theme;
 * the holders call back into the adapter as a DeviceCallback, and most callbacks forward to the
 * HomeHost listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implements DeviceCallback so each holder can be given this adapter as its callback; the
 * callbacks log or relay to the listener, or change the card list.
 */
public class HomeAdapter extends RecyclerView.Adapter implements DeviceCallback {

    /**
     * Receiver of the card actions and connection events relayed by the callbacks; every use
     * checks it for null first.
     */
    public final HomeHost listener;
    /**
     * Weak so the adapter does not keep the Context alive; the callbacks and holders read it again
     * on each use and skip their work when it has been cleared.
     */
    public final WeakReference contextRef;
    /**
     * One BaseTypeId per visible card, in display order; position n shows the card whose getType()
     * is returned for n.
     */
    public final ArrayList items;

    public HomeAdapter(Context context, HomeHost listener) {
        super();
        this.items = new ArrayList();
        this.contextRef = new WeakReference(context);
        this.listener = listener;
        // The list is filled from loadItems with hidden cards removed, so what is first shown
        // already follows the user's saved order and preferences.
        this.items.clear();
        this.items.addAll(loadItems(context, true));
    }

    /**
     * Maps a card type to its item object: most types wrap the number in an IntValue. Type 18
     * gives a FixedTypeId and 21 gives a WhatsNewItem. Any other value, including 0, yields a
     * ZeroValueBase.
     */
    public static BaseTypeId createItem(int type) {
        if (type == 22) {
            return new IntValue(22);
        }
        if (type == 101) {
            return new IntValue(101);
        }
        if (type == 1) {
            return new IntValue(1);
        }
        if (type == 2) {
            return new IntValue(2);
        }
        if (type == 19) {
            return new IntValue(19);
        }
        if (type == 20) {
            return new IntValue(20);
        }
        if (type == 18) {
            return new FixedTypeId();
        }
        if (type == 44) {
            return new IntValue(44);
        }
        if (type == 45) {
            return new IntValue(45);
        }
        if (type == 46) {
            return new IntValue(46);
        }
        if (type == 4) {
            return new IntValue(4);
        }
        if (type == 29) {
            return new IntValue(29);
        }
        if (type == 3) {
            return new IntValue(3);
        }
        if (type == 5) {
            return new IntValue(5);
        }
        if (type == 6) {
            return new IntValue(6);
        }
        if (type == 7 || type == 9 || type == 16 || type == 10 || type == 11 || type == 13) {
            return new IntValue(type);
        }
        if (type == 15) {
            return new IntValue(15);
        }
        if (type == 8) {
            return new IntValue(8);
        }
        if (type == 21) {
            return new WhatsNewItem();
        }
        if (type == 25) {
            return new IntValue(25);
        }
        if (type == 17) {
            return new IntValue(17);
        }
        // Reached for every type not listed above, so an unknown id in the saved order still
        // produces an item instead of failing.
        return new ZeroValueBase();
    }

    // When removeHidden is set, cards disabled in the preferences are left out.
    public static ArrayList loadItems(Context context, boolean removeHidden) {
        // The result is built in three passes: cards from the saved order, then the remaining
        // default ids, then removal of the hidden ones.
        ArrayList appItems = new ArrayList();
        UserPreferences pref = UserPreferences.getInstance(context);
        // Default order used for every id that the saved order does not name; a card absent from
        // this list appears only if the saved order contains it.
        ArrayList orderIds = new ArrayList();
        orderIds.add(0);
        orderIds.add(22);
        orderIds.add(1);
        // Cards 2 and 18 are defaults only when this preference holds; 19 and 20 further depend on
        // capabilities parsed from the stored device feature bytes.
        if (pref.isUserInfoNeeded()) {
            orderIds.add(2);
            orderIds.add(18);
            if (pref.hasDeviceFeature3(DeviceCapabilities.fromBytes(UserPreferences.getInstance(context).getDeviceFeatureBytes()))) {
                orderIds.add(19);
            }
            if (pref.hasDeviceFeature4(DeviceCapabilities.fromBytes(UserPreferences.getInstance(context).getDeviceFeatureBytes()))) {
                orderIds.add(20);
            }
        }
        orderIds.add(3);
        orderIds.add(4);
        orderIds.add(29);
        orderIds.add(5);
        orderIds.add(6);
        orderIds.add(7);
        orderIds.add(8);
        orderIds.add(15);
        orderIds.add(9);
        orderIds.add(16);
        orderIds.add(10);
        orderIds.add(11);
        orderIds.add(13);
        orderIds.add(25);
        orderIds.add(44);
        orderIds.add(45);
        orderIds.add(46);
        orderIds.add(17);
        // Saved order is a comma-separated id list, for example "1,0,22", as written by saveOrder.
        String order = PreferenceStore.getString(context, "homeOrder");
        if (!order.isEmpty()) {
            // A parse failure ends the loop: ids read before the bad entry keep their place, and
            // the rest come from the defaults below.
            try {
                // Example "1,0": card 1 goes first, then card 0, and both ids are struck from
                // orderIds so the defaults do not add them again.
                for (String o : order.split(",")) {
                    int id = Integer.parseInt(o);
                    BaseTypeId item = createItem(id);
                    // Skipped when contains finds an equal item, so a repeated id in the saved
                    // string yields a single card.
                    if (!appItems.contains(item)) {
                        appItems.add(item);
                    }
                    // Removal by Integer object, not by index; remove(int) would delete whatever
                    // sits at that position instead.
                    orderIds.remove(Integer.valueOf(id));
                }
            } catch (Exception ignored) {
            }
        }
        // Each default id not consumed above is appended in default order, behind the saved ones.
        Iterator orderIterator = orderIds.iterator();
        while (orderIterator.hasNext()) {
            BaseTypeId item2 = createItem(((Integer) orderIterator.next()));
            if (!appItems.contains(item2)) {
                appItems.add(item2);
            }
        }
        // The tab-disable flags hide home cards only under themes 1 and 2; under any other theme
        // only the home-specific flags count.
        boolean isSmRed = pref.getAppTheme() == 1 || pref.getAppTheme() == 2;
        // Ids may be added more than once (22 and 13 can each appear twice), and every duplicate
        // counts toward the size check below.
        ArrayList hidden = new ArrayList();
        // Disabling steps hides both card 0 and card 22.
        if ((isSmRed && pref.isDisableTabSteps()) || pref.getDisableHomeSteps()) {
            hidden.add(0);
            hidden.add(22);
        }
        if ((isSmRed && pref.isDisableTabSteps()) || pref.getDisableHomeStepsStreak()) {
            hidden.add(22);
        }
        if ((isSmRed && pref.isDisableTabSleep()) || pref.isDisableHomeSleep()) {
            hidden.add(1);
        }
        if ((isSmRed && pref.isDisableTabHeart()) || pref.getDisableHomeHeart()) {
            hidden.add(2);
        }
        if ((isSmRed && pref.isDisableTabStress()) || pref.isDisableHomeStress()) {
            hidden.add(19);
        }
        if ((isSmRed && pref.isDisableTabSpo2()) || pref.getDisableHomeSpo2()) {
            hidden.add(20);
        }
        if (pref.isDisableHomeCovid()) {
            hidden.add(18);
        }
        if (pref.isDisableHomeBloodPressureGlucose()) {
            hidden.add(44);
        }
        if (pref.getDisableHomeBloodPressure()) {
            hidden.add(45);
        }
        if (pref.getDisableHomeBloodGlucose()) {
            hidden.add(46);
        }
        if ((isSmRed && pref.isDisableTabWeight()) || pref.isDisableHomeWeight()) {
            hidden.add(4);
        }
        // This card and the stopwatch (16) use enable flags, so they are hidden unless turned on.
        if (!pref.isEnableHomeFemaleCycle()) {
            hidden.add(29);
        }
        if ((isSmRed && pref.getDisableTabWorkouts()) || pref.isDisableHomeWorkout()) {
            hidden.add(3);
        }
        if ((isSmRed && pref.isDisableNotifyFriend()) || pref.getDisableHomeNotifyFriend()) {
            hidden.add(5);
        }
        if ((isSmRed && pref.isDisableTabCalories()) || pref.isDisableHomeCalories()) {
            hidden.add(6);
        }
        if ((isSmRed && pref.isDisableTabReminders()) || pref.isDisableHomeReminder()) {
            hidden.add(7);
        }
        if (pref.isDisableHomeHelp()) {
            hidden.add(13);
        }
        if (pref.isDisableHomePowerNap()) {
            hidden.add(10);
        }
        if ((isSmRed && pref.isDisableTabAlarms()) || pref.getDisableHomeAlarms() || pref.isSmartAlarmsDisableAll()) {
            hidden.add(8);
        }
        if (pref.isDisableHomeTimer()) {
            hidden.add(9);
        }
        if (!pref.isEnableHomeStopWatch()) {
            hidden.add(16);
        }
        if ((isSmRed && pref.isDisableTabTools()) || pref.isDisableHomeTools()) {
            hidden.add(11);
        }
        if (pref.isDisableHomeSupport()) {
            hidden.add(13);
        }
        if ((isSmRed && pref.isDisableTabButtonForce()) || pref.isDisableHomeButton()) {
            hidden.add(15);
        }
        if (pref.isDisableHomeWeeklyCard()) {
            hidden.add(25);
        }
        // The card-17 cutoff is made on the raw size, before the optional block below adds more.
        // Example: with only 0, 22 and 1 hidden the size is 3, so card 17 is hidden too; with six
        // or more entries it stays.
        if (hidden.size() < 6) {
            hidden.add(17);
        }
        // Adds eight fixed ids whatever their individual flags; duplicates of ids already present
        // do no harm.
        if (pref.isBandSourceJ5()) {
            hidden.add(5);
            hidden.add(7);
            hidden.add(8);
            hidden.add(15);
            hidden.add(9);
            hidden.add(16);
            hidden.add(10);
            hidden.add(11);
        }
        // Matches are gathered first and removed in one call afterwards, because removing from
        // appItems while iterating over it would throw ConcurrentModificationException.
        if (removeHidden) {
            List itemsToRemove = new ArrayList();
            Iterator hiddenIterator = hidden.iterator();
            while (hiddenIterator.hasNext()) {
                int dontShowId = (Integer) hiddenIterator.next();
                Iterator itemIterator = appItems.iterator();
                while (itemIterator.hasNext()) {
                    BaseTypeId iter = (BaseTypeId) itemIterator.next();
                    if (dontShowId == iter.getType()) {
                        itemsToRemove.add(iter);
                    }
                }
            }
            appItems.removeAll(itemsToRemove);
        }
        // The top bar (101) is inserted at position 0 after the hiding step, so no hide flag can
        // remove it; theme 0 or 4 and above shows it, while themes 1 to 3 do not.
        if (pref.getAppTheme() == 0 || pref.getAppTheme() >= 4) {
            appItems.add(0, createItem(101));
        }
        return appItems;
    }

    /**
     * Produces one TitledItem per card in the current order, each carrying its id, its localized
     * title and its current disabled flag, for an order and visibility editor.
     */
    public static ArrayList buildSettingsEntries(Context context) {
        ArrayList items2 = new ArrayList();
        UserPreferences pref = UserPreferences.getInstance(context);
        // Passing false keeps hidden cards in the list so that they can be switched back on.
        Iterator itemIterator = loadItems(context, false).iterator();
        while (itemIterator.hasNext()) {
            switch (((BaseTypeId) itemIterator.next()).getType()) {
                case 0:
                    items2.add(new TitledItem(0, context.getString(R.string.main_tab_steps), pref.getDisableHomeSteps()));
                    break;
                case 1:
                    items2.add(new TitledItem(1, context.getString(R.string.main_tab_sleep), pref.isDisableHomeSleep()));
                    break;
                case 2:
                    items2.add(new TitledItem(2, context.getString(R.string.main_tab_heart_monitor), pref.getDisableHomeHeart()));
                    break;
                case 3:
                    items2.add(new TitledItem(3, context.getString(R.string.main_tab_workouts), pref.isDisableHomeWorkout()));
                    break;
                case 4:
                    items2.add(new TitledItem(4, context.getString(R.string.main_tab_weight), pref.isDisableHomeWeight()));
                    break;
                case 5:
                    items2.add(new TitledItem(5, context.getString(R.string.notify_friend), pref.getDisableHomeNotifyFriend()));
                    break;
                case 6:
                    items2.add(new TitledItem(6, context.getString(R.string.home_calories), pref.isDisableHomeCalories()));
                    break;
                case 7:
                    items2.add(new TitledItem(7, context.getString(R.string.main_tab_reminders), pref.isDisableHomeReminder()));
                    break;
                case 8:
                    items2.add(new TitledItem(8, context.getString(R.string.main_tab_alarms), pref.getDisableHomeAlarms()));
                    break;
                case 9:
                    items2.add(new TitledItem(9, context.getString(R.string.home_timer), pref.isDisableHomeTimer()));
                    break;
                case 10:
                    items2.add(new TitledItem(10, context.getString(R.string.powerNapTitle), pref.isDisableHomePowerNap()));
                    break;
                case 11:
                    items2.add(new TitledItem(11, context.getString(R.string.main_tab_tools), pref.isDisableHomeTools()));
                    break;
                case 13:
                    items2.add(new TitledItem(13, context.getString(R.string.help), pref.isDisableHomeHelp()));
                    break;
                case 15:
                    items2.add(new TitledItem(15, context.getString(R.string.main_tab_button), pref.isDisableHomeButton()));
                    break;
                case 16:
                    // Inverted from the enable flag, so the third argument means disabled for
                    // every entry.
                    items2.add(new TitledItem(16, context.getString(R.string.stopwatch), !pref.isEnableHomeStopWatch()));
                    break;
                case 18:
                    items2.add(new TitledItem(18, context.getString(R.string.heart_checks), pref.isDisableHomeCovid()));
                    break;
                case 19:
                    items2.add(new TitledItem(19, context.getString(R.string.settings_miband_stress), pref.isDisableHomeStress()));
                    break;
                case 20:
                    items2.add(new TitledItem(20, context.getString(R.string.spo2), pref.getDisableHomeSpo2()));
                    break;
                case 23:
                    // This entry is always shown as not disabled, since no preference backs it.
                    items2.add(new TitledItem(23, context.getString(R.string.notify_supporter), false));
                    break;
                case 22:
                    items2.add(new TitledItem(22, context.getString(R.string.steps_streak), pref.getDisableHomeStepsStreak()));
                    break;
                case 25:
                    items2.add(new TitledItem(25, context.getString(R.string.fitness_weekly_charts_title), pref.isDisableHomeWeeklyCard()));
                    break;
                case 29:
                    items2.add(new TitledItem(29, context.getString(R.string.menstrual_cycles), !pref.isEnableHomeFemaleCycle()));
                    break;
                case 44:
                    items2.add(new TitledItem(44, context.getString(R.string.blood_pressure_and_glucose), pref.isDisableHomeBloodPressureGlucose()));
                    break;
                case 45:
                    items2.add(new TitledItem(45, context.getString(R.string.blood_pressure), pref.getDisableHomeBloodPressure()));
                    break;
                case 46:
                    items2.add(new TitledItem(46, context.getString(R.string.blood_glucose), pref.getDisableHomeBloodGlucose()));
                    break;
                // Types without a case here, such as 17 and 101, get no entry and so cannot be
                // reordered or hidden by the editor.
                default:
                    break;
            }
        }
        return items2;
    }

    /**
     * Writes back what buildSettingsEntries produced after editing: each item's flag goes to its
     * preference, and the ids in list order become the saved home order. A null list writes
     * nothing.
     */
    public static void saveOrder(Context context, UserPreferences pref, ArrayList items2) {

        if (items2 != null) {
            ArrayList order = new ArrayList();
            Iterator itemIterator = items2.iterator();
            while (true) {
                if (!itemIterator.hasNext()) {
                    break;
                }
                TitledItem item = (TitledItem) itemIterator.next();
                // Every id is recorded in the order, including ids that have no setter below.
                order.add(item.getId());
                if (item.getId() == 0) {
                    pref.setDisableHomeSteps(item.isVisible());
                } else if (item.getId() == 22) {
                    pref.setDisableHomeStepsStreak(item.isVisible());
                } else if (item.getId() == 1) {
                    pref.setDisableHomeSleep(item.isVisible());
                } else if (item.getId() == 2) {
                    pref.setDisableHomeHeart(item.isVisible());
                } else if (item.getId() == 19) {
                    pref.setDisableHomeStress(item.isVisible());
                } else if (item.getId() == 20) {
                    pref.setDisableHomeSpo2(item.isVisible());
                } else if (item.getId() == 18) {
                    pref.setDisableHomeCovid(item.isVisible());
                } else if (item.getId() == 44) {
                    pref.setDisableHomeBloodPressureGlucose(item.isVisible());
                } else if (item.getId() == 45) {
                    pref.setDisableHomeBloodPressure(item.isVisible());
                } else if (item.getId() == 46) {
                    pref.setDisableHomeBloodGlucose(item.isVisible());
                } else if (item.getId() == 3) {
                    pref.setDisableHomeWorkout(item.isVisible());
                } else if (item.getId() == 4) {
                    pref.setDisableHomeWeight(item.isVisible());
                } else if (item.getId() == 29) {
                    // The two enable-style flags (29 here and 16 below) receive the negated value,
                    // mirroring the negation in buildSettingsEntries.
                    pref.setEnableHomeFemaleCycle(!item.isVisible());
                } else if (item.getId() == 5) {
                    pref.setDisableHomeNotifyFriend(item.isVisible());
                } else if (item.getId() == 6) {
                    pref.setDisableHomeCalories(item.isVisible());
                } else if (item.getId() == 7) {
                    pref.setDisableHomeReminder(item.isVisible());
                } else if (item.getId() == 8) {
                    pref.setDisableHomeAlarms(item.isVisible());
                } else if (item.getId() == 15) {
                    pref.setDisableHomeButton(item.isVisible());
                } else if (item.getId() == 9) {
                    pref.setDisableHomeTimer(item.isVisible());
                } else if (item.getId() == 16) {
                    pref.setEnableHomeStopWatch(!item.isVisible());
                } else if (item.getId() == 10) {
                    pref.setDisableHomePowerNap(item.isVisible());
                } else if (item.getId() == 11) {
                    pref.setDisableHomeTools(item.isVisible());
                } else if (item.getId() == 13) {
                    pref.setDisableHomeHelp(item.isVisible());
                } else if (item.getId() == 25) {
                    pref.setDisableHomeWeeklyCard(item.isVisible());
                }
            }
            // Example: ids [1, 0, 22] become "[1, 0, 22]" from Arrays.toString, and stripping
            // brackets and spaces leaves "1,0,22", the format loadItems splits on commas.
            PreferenceStore.putString(context, "homeOrder", Arrays.toString(order.toArray()).replace("[", "").replace("]", "").replace(" ", ""));
        }
    }

    @Override
    public final void onErrorCode(int code) {
        // Logs the code as an analytics event before it is passed on; the log is skipped only if
        // the reference field itself is null.
        if (this.contextRef != null) {
            Context context = (Context) this.contextRef.get();
            Analytics.logEvent(context, new String(new byte[0]), String.valueOf(code));
        }
        // A card's tap: code is the home screen's menu action for that card.
        if (this.listener != null) {
            this.listener.onMenuAction(code);
        }
    }

    @Override
    public final void onProgress(int progress) {
        // Marks the what's-new card as handled by storing true under the progress value as its
        // key, then takes the card out of the list.
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            PreferenceStore.putBoolean(context, "" + progress, true);
            // The card normally sits at position 0; otherwise it is removed by equality with a
            // fresh WhatsNewItem.
            if (this.items.get(0) instanceof WhatsNewItem) {
                this.items.remove(0);
            } else {
                this.items.remove(new WhatsNewItem());
            }
            // A full refresh, since the position of the removed card is not tracked.
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onData(Object data) {
        // Logs and forwards with the fixed action code 23, paired with the supplied data.
        if (this.contextRef != null) {
            Context context = (Context) this.contextRef.get();
            Analytics.logEvent(context, new String(new byte[0]), String.valueOf(23));
        }
        if (this.listener != null) {
            this.listener.onItemAction(23, data);
        }
    }

    @Override
    public final void onMessage(String message) {
        // This and the next two callbacks relay to the listener unchanged, doing nothing without
        // one.
        if (this.listener != null) {
            this.listener.onMessage(message);
        }
    }

    @Override
    public final void onDisconnected() {
        if (this.listener != null) {
            this.listener.onDisconnected();
        }
    }

    @Override
    public final void onConnected() {
        if (this.listener != null) {
            this.listener.onConnected();
        }
    }

    @Override
    public final void onResult(int resultCode, String payload) {
        if (this.listener != null) {
            // The listener receives 0 as its first argument whatever resultCode holds; only the
            // payload is passed through.
            this.listener.onResult(0, payload);
        }
    }

    @Override
    public final void onPacket(DragItem packet) {
        if (this.listener != null) {
            // Hands the listener two DispatchRunnable10 tasks, one wrapping the packet and one
            // wrapping this adapter, with the flag set to true.
            this.listener.showAdThen(new DispatchRunnable10(packet, 19), true, new DispatchRunnable10(this, 20));
        }
    }

    public final void postOnMain(int updateType, final Object bt) {
        // Posts to the main looper so a holder update can be requested from any thread; each call
        // creates its own Handler.
        new Handler(Looper.getMainLooper()).post(new ViewUpdateTask(this, updateType, bt, 17));
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions report type 0, which onCreateViewHolder builds as a steps card.
        if (position >= this.items.size()) {
            return 0;
        }
        return ((BaseTypeId) this.items.get(position)).getType();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // The card type is the stable id; types are unique in the list because loadItems skips
        // duplicate items.
        if (i >= this.items.size()) {
            return super.getItemId(i);
        }
        return ((BaseTypeId) this.items.get(i)).getType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        BaseHolder holder = (BaseHolder) genericHolder;
        // An exception in one card's bind is printed and swallowed, so one failing card does not
        // stop the others from binding.
        try {
            holder.bind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position, List payloads) {
        BaseHolder holder = (BaseHolder) genericHolder;
        try {
            // Partial rebinds go through the holder; the base implementation ignores the payloads
            // and does a full bind.
            holder.bindWithPayloads(payloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeakReference weakReference = this.contextRef;
        // Preferences are read from the referenced Context; if the reference field is null,
        // getInstance is called with null.
        UserPreferences pref = weakReference != null ? UserPreferences.getInstance((Context) weakReference.get()) : UserPreferences.getInstance(null);
        // Home theme 1 chooses the plain layouts, theme 2 chooses the layouts suffixed 7, and any
        // other theme or a null pref chooses the layouts suffixed 8.
        if (viewType == 101) {
            return new DataHolder(StringUtils2.inflate(parent, R.layout.home_topbar, parent, false), weakReference, this);
        } else if (viewType == 1) {
            // Sleep uses a different holder class for each theme: SleepHolder2 for theme 1,
            // Sleep7Holder for theme 2 and DayDataHolder otherwise.
            if (pref != null && pref.getHomeTheme() == 1) {
                return new SleepHolder2(StringUtils2.inflate(parent, R.layout.home_sleep, parent, false), weakReference, this);
            } else if (pref == null || pref.getHomeTheme() != 2) {
                return new DayDataHolder(StringUtils2.inflate(parent, R.layout.home_sleep8, parent, false), weakReference, this);
            } else {
                return new Sleep7Holder(StringUtils2.inflate(parent, R.layout.home_sleep7, parent, false), weakReference, this);
            }
        } else if (viewType == 2) {
            // Example: heart card under theme 2 fails the first test and passes the second, so it
            // inflates home_heart7.
            return new HeartRateViewHolder((pref == null || pref.getHomeTheme() != 1) ? (pref == null || pref.getHomeTheme() != 2) ? StringUtils2.inflate(parent, R.layout.home_heart8, parent, false) : StringUtils2.inflate(parent, R.layout.home_heart7, parent, false) : StringUtils2.inflate(parent, R.layout.home_heart, parent, false), weakReference, this);
        } else if (viewType == 19) {
            // The stress, SpO2, heart-check, blood, cycle, streak and weekly cards have a single
            // layout whatever the theme.
            return new StressCardHolder(StringUtils2.inflate(parent, R.layout.home_stress8, parent, false), weakReference, this);
        } else if (viewType == 20) {
            return new Spo2Holder(StringUtils2.inflate(parent, R.layout.home_spo2, parent, false), weakReference, this);
        } else if (viewType == 18) {
            return new CovidStatusHolder(StringUtils2.inflate(parent, R.layout.home_covid, parent, false), weakReference, this);
        } else if (viewType == 44) {
            return new BloodHolder(StringUtils2.inflate(parent, R.layout.home_blood_pressure_glucose, parent, false), weakReference, this);
        } else if (viewType == 45) {
            return new BloodHolder(StringUtils2.inflate(parent, R.layout.home_blood_pressure, parent, false), weakReference, this);
        } else if (viewType == 46) {
            return new BloodHolder(StringUtils2.inflate(parent, R.layout.home_blood_glucose, parent, false), weakReference, this);
        } else if (viewType == 4) {
            return new WeightHolder((pref == null || pref.getHomeTheme() != 1) ? (pref == null || pref.getHomeTheme() != 2) ? StringUtils2.inflate(parent, R.layout.home_weight8, parent, false) : StringUtils2.inflate(parent, R.layout.home_weight7, parent, false) : StringUtils2.inflate(parent, R.layout.home_weight, parent, false), weakReference, this);
        } else if (viewType == 29) {
            return new HomeFemaleCycleViewHolder(StringUtils2.inflate(parent, R.layout.home_female_cycle8, parent, false), weakReference, this);
        } else {
            if (viewType == 3) {
                if (pref != null && pref.getHomeTheme() == 1) {
                    return new WorkoutInfoPresenter(StringUtils2.inflate(parent, R.layout.home_workout_last, parent, false), weakReference, this, this.listener);
                } else if (pref == null || pref.getHomeTheme() != 2) {
                    return new WorkoutInfoPresenter(StringUtils2.inflate(parent, R.layout.home_workout_last8, parent, false), weakReference, this, this.listener);
                } else {
                    return new WorkoutInfoPresenter(StringUtils2.inflate(parent, R.layout.home_workout_last7, parent, false), weakReference, this, this.listener);
                }
            } else if (viewType == 5) {
                // This and the following two-layout cards share the plain layout between themes 1
                // and 2 and use the 8 layout otherwise.
                if (pref != null && (pref.getHomeTheme() == 1 || pref.getHomeTheme() == 2)) {
                    return new NotifyFriendHolder(StringUtils2.inflate(parent, R.layout.home_notify_friend, parent, false), weakReference, this);
                } else {
                    return new NotifyFriendHolder(StringUtils2.inflate(parent, R.layout.home_notify_friend8, parent, false), weakReference, this);
                }
            } else if (viewType == 6) {
                if (pref != null && pref.getHomeTheme() == 1) {
                    return new CaloriesHolder(StringUtils2.inflate(parent, R.layout.home_calories, parent, false), weakReference, this);
                } else if (pref == null || pref.getHomeTheme() != 2) {
                    return new Calories8Holder(StringUtils2.inflate(parent, R.layout.home_calories8, parent, false), weakReference, this);
                } else {
                    return new CaloriesHolder(StringUtils2.inflate(parent, R.layout.home_calories7, parent, false), weakReference, this);
                }
            } else if (viewType == 10) {
                return new PowerNapViewHolder((pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_powernap8, parent, false) : StringUtils2.inflate(parent, R.layout.home_powernap, parent, false), weakReference, this);
            } else if (viewType == 15) {
                return new ButtonHolder((pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_button8, parent, false) : StringUtils2.inflate(parent, R.layout.home_button, parent, false), weakReference, this);
            } else if (viewType == 8) {
                return new AlarmCardHolder((pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_alarms8, parent, false) : StringUtils2.inflate(parent, R.layout.home_alarms, parent, false), weakReference, this);
            } else if (viewType == 7) {
                return new RemindersHolder((pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_reminder8, parent, false) : StringUtils2.inflate(parent, R.layout.home_reminder, parent, false), weakReference, this);
            } else if (viewType == 9 || viewType == 16 || viewType == 11 || viewType == 13 || viewType == 17) {
                if (viewType == 17) {
                    return new ReorderHolder(StringUtils2.inflate(parent, R.layout.home_reorder, parent, false), weakReference, this, 21);
                }
                // The holder receives its own card kind, which differs from the view type
                int cardKind = viewType == 9 ? 7 : viewType == 16 ? 17 : viewType == 11 ? 10 : 9;
                // Example: view type 16 under theme 2 inflates home_stopwatch and passes card kind
                // 17; under theme 0 it would use home_stopwatch8.
                return new SupportHolder(viewType == 9 ? (pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_timer8, parent, false) : StringUtils2.inflate(parent, R.layout.home_timer, parent, false) : viewType == 16 ? (pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_stopwatch8, parent, false) : StringUtils2.inflate(parent, R.layout.home_stopwatch, parent, false) : viewType == 11 ? (pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_tools8, parent, false) : StringUtils2.inflate(parent, R.layout.home_tools, parent, false) : (pref == null || (pref.getHomeTheme() != 1 && pref.getHomeTheme() != 2)) ? StringUtils2.inflate(parent, R.layout.home_support8, parent, false) : StringUtils2.inflate(parent, R.layout.home_support, parent, false), weakReference, this, cardKind);
            } else if (viewType == 21) {
                // The what's-new item is looked for only at position 0; if it is elsewhere, the
                // holder gets null for it.
                BaseTypeId item = (BaseTypeId) this.items.get(0);
                if (item instanceof WhatsNewItem) {
                    return new WhatsNewHolder(StringUtils2.inflate(parent, R.layout.home_whatsnew, parent, false), weakReference, this, (WhatsNewItem) item);
                }
                return new WhatsNewHolder(StringUtils2.inflate(parent, R.layout.home_whatsnew, parent, false), weakReference, this, null);
            } else if (viewType == 22) {
                return new StreakViewHolder(StringUtils2.inflate(parent, R.layout.home_steps8_streak, parent, false), weakReference, this);
            } else if (viewType == 25) {
                return new StatsViewHolder(StringUtils2.inflate(parent, R.layout.home_stats_weekly, parent, false), weakReference, this);
            } else if (pref == null || pref.getHomeTheme() != 1) {
                return (pref == null || pref.getHomeTheme() != 2) ? new Steps8Holder(StringUtils2.inflate(parent, R.layout.home_steps8, parent, false), weakReference, this) : new Steps7Holder(StringUtils2.inflate(parent, R.layout.home_steps7, parent, false), weakReference, this);
            } else {
                return new StepsChartViewHolder(StringUtils2.inflate(parent, R.layout.home_steps, parent, false), weakReference, this);
            }
        }
    }

    /**
     * Base for all card holders: it shares the adapter's weak Context reference, the callback used
     * for actions, and a main-thread handler for posting UI updates.
     */
    public static abstract class BaseHolder extends RecyclerView.ViewHolder {
        public final WeakReference contextRef;
        public final DeviceCallback listener;
        public final Handler mainHandler;
        /**
         * Optional work for runPendingInBackground; it is set by subclasses and checked for null
         * before use.
         */
        public Runnable pendingRunnable;

        public BaseHolder(View itemView, WeakReference<Context> contextRef2, DeviceCallback listener2) {
            super(itemView);
            // Bound to the main looper, so runnables posted through it run on the UI thread even
            // when posted from a background thread.
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.contextRef = contextRef2;
            this.listener = listener2;
        }

        /**
         * Default treats a payload rebind as a full bind; subclasses can override it to apply only
         * the payload changes.
         */
        public void bindWithPayloads(List payloads) {
            bind();
        }

        /**
         * Starts a new thread for each call while a pending runnable is set; RunnableTask receives
         * the holder rather than the runnable itself.
         */
        public final void runPendingInBackground() {
            if (this.pendingRunnable != null) {
                new Thread(new RunnableTask(this)).start();
            }
        }

        /**
         * Null when the reference field is null or the Context has been collected; callers must
         * handle both cases.
         */
        public final Context getContext() {
            Reference reference = this.contextRef;
            if (reference == null) {
                return null;
            }
            return (Context) reference.get();
        }

        /**
         * Sets a click listener that plays the fadeout animation, with the runnable also handed to
         * the animation's end listener. When the view is null or the Context is gone, no listener
         * is set.
         */
        public final void animateClick(final View view, final Runnable runnable) {
            Context context = getContext();
            if (view != null && context != null) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fadeout);
                anim.setAnimationListener(new AnimationEndListener(runnable));
                view.setOnClickListener(new ClickAnimListener(this, view, anim, runnable));
            }
        }

        /**
         * Called by the adapter on each bind, inside a catch that only prints exceptions.
         */
        public abstract void bind();
    }


}
