/*
 * Groups a list of alert steps under an optional NotificationRule, with public flags and counters
 * kept on the object. Construction stamps the creation time and decides allowSync either from the
 * caller or from the rule. copy() makes a deep copy by serializing and deserializing the whole
 * object, while clone() makes a shallow one. needsReminder and removeFollowupEvents both walk the
 * events list and cast its elements to AlertType.
 */
package unnamed;

import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EventBatch implements Cloneable, Serializable {
    public final NotificationRule account;
    public final long creationTime;
    public boolean changed;
    public boolean active;
    public boolean loading;
    public final boolean allowSync;
    /**
     * Being transient, this field is not written by copy(), so the returned batch has a null
     * cache.
     */
    public transient MultiModeCallback cache;

    public int revision;

    public long lastUpdated;

    /**
     * The list is raw, but needsReminder casts it to List<AlertType>, so elements of any other
     * type would fail there.
     */
    public List events;

    public boolean paused = false;

    public int retryCount = 0;

    public int errorCount = 0;

    public int skipCount = 0;

    public EventBatch(NotificationRule notificationRule, List<AlertType> events) {
        this(notificationRule, events, false);
    }

    public EventBatch(NotificationRule notificationRule, boolean z) {
        this(notificationRule, new ArrayList(), z);
    }

    public EventBatch(NotificationRule notificationRule) {
        this(notificationRule, new ArrayList(), false);
    }

    public EventBatch(NotificationRule notificationRule, List<AlertType> events, boolean allowSync) {
        this.account = notificationRule;
        this.events = events;
        // Deserialization does not run this constructor, so a batch produced by copy() keeps the
        // original creationTime.
        this.creationTime = TimeUtils.now();
        this.paused = false;
        this.loading = false;
        this.active = true;
        // A true argument forces allowSync on. Otherwise it follows the rule's
        // isForceAllNotifications, and it is false when there is no rule.
        if (allowSync) {
            this.allowSync = allowSync;
        } else {
            this.allowSync = notificationRule != null ? notificationRule.isForceAllNotifications() : false;
        }
    }

    /**
     * Every field except the transient cache goes through the stream, so the rule and every event
     * must be serializable. Any failure, even an Error, yields null.
     */
    public final EventBatch copy() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(this);
            return (EventBatch) new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray())).readObject();
        } catch (Throwable th) {
            return null;
        }
    }

    public final String getAccountName() {
        NotificationRule notificationRule = this.account;
        return notificationRule == null ? "" : notificationRule.getPackageName();
    }

    /**
     * A rule of type 1 always counts as real. Any other rule needs a package name that is not
     * empty, not the app's own, and not starting with "test"; for example "testApp" gives false.
     */
    public final boolean isRealAccount() {
        NotificationRule notificationRule = this.account;
        return notificationRule != null && (notificationRule.getType() == 1 || (
                !notificationRule.getPackageName().equals("com.mc.miband1")
                        && !notificationRule.getPackageName().startsWith("test")
                        && !notificationRule.getPackageName().isEmpty()
        ));
    }

    /**
     * super.clone() copies fields shallowly, so the clone and this batch share the same events
     * list and rule. removeFollowupEvents on one changes both.
     */
    @Override
    public final Object clone() {
        try {
            return (EventBatch) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns false when setup is complete, when the ignore flag is set, or when isZdOrLdDevice is
     * false. Otherwise it returns true as soon as any BasePacket event carries one of the two
     * listed UUIDs.
     */
    public final boolean needsReminder(UserPreferences userPreferences) {
        if (userPreferences.isSetupComplete() || userPreferences.isIgnoreRequestConnectionPriority()) {
            return false;
        }
        if (!userPreferences.isZdOrLdDevice()) {
            String str = Constants.TAG;
            return false;
        }
        for (AlertType alertType : (List<AlertType>) events) {
            if ((alertType instanceof BasePacket)) {
                UUID uuid = ((BasePacket) alertType).uuid;
                if (uuid != null && (uuid.equals(BleUuids.uuid2a46) || uuid.equals(BleUuids.uuidVendor20))) {
                    return true;
                }
            }
        }
        return false;
    }

    // Removes each command together with the delay and special step that directly follow it.
    public final void removeFollowupEvents() {
        // Matches are gathered first and removed afterward, so indexes do not shift during the
        // scan. For [cmd, delay, special, x] the result is [x]. For [cmd, x, special] the step at
        // i+2 is still taken even though i+1 is not a delay, leaving [x].
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.events.size(); i++) {
            if (this.events.get(i) instanceof CommandBuilder) {
                arrayList.add((AlertType) this.events.get(i));
                if (this.events.size() > i + 1 && (this.events.get(i + 1) instanceof DelayPacket)) {
                    arrayList.add((AlertType) this.events.get(i + 1));
                }
                if (this.events.size() > i + 2 && (this.events.get(i + 2) instanceof SpecialStep)) {
                    arrayList.add((AlertType) this.events.get(i + 2));
                }
            }
        }
        // removeAll compares with equals, so any other element equal to a collected one is removed
        // as well.
        this.events.removeAll(arrayList);
    }
}
