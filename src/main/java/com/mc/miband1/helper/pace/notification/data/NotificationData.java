/*
 * Turns an Android Notification into a tree of plain parcelable records so it can be sent across a
 * Parcel. NotificationData holds the top-level text, icons and flags, and nests ActionData (each
 * with RemoteInputData), StyleData and WearableExtrasData. fromNotification is the entry point: it
 * reads the notification's extras bundle, then builds the style, actions and wearable extras, and
 * actions keep a back-reference to the parent so their icons resolve against the parent key's
 * package name. Each Parcelable class pairs writeToParcel with a Parcel constructor, and the two
 * must agree on field order. Code paths split at API level 20 (KITKAT_WATCH), from which
 * Notification.Action exposes RemoteInput objects; lower levels read wearable actions from raw
 * bundles.
 */
package com.mc.miband1.helper.pace.notification.data;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import compat.NotificationExtras;

import constants.DataTypes;

import parceling.ParcelHelper;
import parceling.TypedData;

import java.util.ArrayList;

/**
 * Top-level record for one notification. isLocal picks where icons come from and whether the raw
 * Notification travels in the parcel, and enabled follows the enabled flag of whichever icon
 * lookup succeeds.
 */
public class NotificationData implements Parcelable, TypedData {
    public static final String TAG = NotificationData.class.getSimpleName();
    public static final Parcelable.Creator<NotificationData> CREATOR = new Parcelable.Creator<NotificationData>() {
        public NotificationData createFromParcel(Parcel parcel) {
            return new NotificationData(parcel);
        }

        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
    /**
     * Entries follow the order of Notification.actions, so each ActionData.index equals its
     * position in this array.
     */
    public ActionData[] actions;
    /**
     * Starts true and changes only when an icon lookup returns an IconInfo, whose enabled flag is
     * copied here.
     */
    public boolean enabled = true;
    /**
     * Always the android.infoText extra, even when fromNotification also picked that same value
     * for text.
     */
    public String infoText;
    public int flags;
    public Bitmap icon;
    public String tag;
    public byte[] payload;
    public boolean ongoing;
    /**
     * True for a notification built from this device's Notification; it selects the icon source in
     * fromNotification and ActionData.create and decides whether notification is parcelled.
     */
    public boolean isLocal;
    /**
     * Must be non-null before fromNotification runs, because its packageName is used for icon
     * loading on both the local and remote paths.
     */
    public NotificationKeyData key;
    public Bitmap largeIcon;
    /**
     * Written to the parcel only when isLocal; otherwise a null parcelable is written, so the
     * receiver reads null here.
     */
    public Notification notification;
    public int priority;
    public StyleData style;
    public String text;
    public String title;
    public WearableExtrasData wearable;
    public long when;

    /**
     * One notification action. notification points back to the owning NotificationData, index is
     * the action's position in the list it came from, and fromWearable marks actions taken from
     * the wearable extensions rather than Notification.actions.
     */
    public static class ActionData implements Parcelable, TypedData {
        public final Parcelable.Creator<ActionData> creator = new ActionDataCreator();
        public Notification.Action action;
        public boolean enabled = true;
        public Bitmap icon;
        public NotificationData notification;
        public RemoteInputData[] remoteInputs;
        public String title;
        public int index;
        public boolean fromWearable;

        static class ActionDataCreator implements Parcelable.Creator<ActionData> {
            public ActionData createFromParcel(Parcel parcel) {
                return new ActionData(parcel);
            }

            public ActionData[] newArray(int size) {
                return new ActionData[size];
            }
        }

        /**
         * Builds an action from either platform RemoteInput objects or RemoteInputInfo records,
         * never both: from API 20 remoteInputInfos is ignored, below it remoteInputs is ignored.
         * remoteInputs stays null, not empty, when no inputs are given. iconId is a resource id in
         * the parent key's package, used only for local notifications.
         */
        public static ActionData create(
                Context context,
                NotificationData notificationData,
                int iconId,
                String title,
                RemoteInput[] remoteInputs,
                RemoteInputInfo[] remoteInputInfos,
                Notification.Action action,
                int index,
                boolean fromWearable) {
            ActionData actionData = new ActionData();
            actionData.action = action;
            actionData.notification = notificationData;
            actionData.index = index;
            actionData.fromWearable = fromWearable;
            // A null IconInfo leaves icon null and enabled at its default of true.
            if (notificationData.isLocal) {
                NotificationDataUtils.IconInfo iconInfo = NotificationDataUtils.loadIcon(context, notificationData.key.packageName, iconId);
                if (iconInfo != null) {
                    actionData.icon = iconInfo.bitmap;
                    actionData.enabled = iconInfo.enabled;
                }
            }
            actionData.title = title;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (remoteInputs != null && remoteInputs.length > 0) {
                    actionData.remoteInputs = new RemoteInputData[remoteInputs.length];
                    for (int i = 0; i < remoteInputs.length; i++) {
                        // Each RemoteInputData is given this action as its back-reference.
                        actionData.remoteInputs[i] = RemoteInputData.fromRemoteInput(actionData, remoteInputs[i]);
                    }
                }
            } else if (remoteInputInfos != null && remoteInputInfos.length > 0) {
                actionData.remoteInputs = new RemoteInputData[remoteInputInfos.length];
                for (int i = 0; i < remoteInputInfos.length; i++) {
                    RemoteInputInfo remoteInputInfo = remoteInputInfos[i];
                    actionData.remoteInputs[i] = RemoteInputData.create(actionData, remoteInputInfo.resultKey, remoteInputInfo.label, remoteInputInfo.choices);
                }
            }
            return actionData;
        }

        /**
         * action.icon is passed as the resource id for local icon lookup. getRemoteInputs exists
         * only from API 20, so lower levels pass null and the action ends up with no remote
         * inputs.
         */
        @TargetApi(19)
        public static ActionData fromAction(Context context, NotificationData notificationData, Notification.Action action, int index, boolean fromWearable) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                    ? create(context, notificationData, action.icon, NotificationDataUtils.asString(action.title), action.getRemoteInputs(), null, action, index, fromWearable)
                    : create(context, notificationData, action.icon, NotificationDataUtils.asString(action.title), null, null, action, index, fromWearable);
        }

        @Override
        public String getDataType() {
            return DataTypes.ACTION;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Only icon, title and remote inputs are written; action, notification, index and
         * fromWearable are not, so a copy read from a parcel has them at their defaults.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            NotificationDataUtils.writeBitmap(parcel, this.icon);
            parcel.writeString(this.title);
            ParcelHelper.writeParcelableArray(parcel, this.remoteInputs, flags);
        }

        public ActionData() {
        }

        /**
         * enabled is set back to true because it is not part of the parcel.
         */
        public ActionData(Parcel parcel) {
            this.enabled = true;
            this.icon = NotificationDataUtils.readBitmap(parcel);
            this.title = parcel.readString();
            this.remoteInputs = NotificationDataUtils.readArray(parcel, RemoteInputData[].class);
        }
    }

    /**
     * Remote input fields read from pre-API-20 wearable action bundles, passed to
     * ActionData.create in place of RemoteInput objects.
     */
    public static class RemoteInputInfo {
        public String[] choices;
        public String label;
        public String resultKey;
    }

    /**
     * Summary of a notification style, chosen by the android.template extra. styleType is 1 for
     * inbox, 2 for big text, 3 for big picture and 0 for any other template.
     */
    public static class StyleData implements Parcelable, TypedData {
        public final Parcelable.Creator<StyleData> creator = new StyleDataCreator();
        public int styleType;
        public String title;
        public Bitmap bigPicture;
        public String bigText;
        public String styleName;
        public String summary;
        public String[] lines;

        static class StyleDataCreator implements Parcelable.Creator<StyleData> {
            public StyleData createFromParcel(Parcel parcel) {
                return new StyleData(parcel);
            }

            public StyleData[] newArray(int size) {
                return new StyleData[size];
            }
        }

        /**
         * styleName is the part after the last '$' of the template, so
         * android.app.Notification$BigTextStyle gives BigTextStyle, and a name without '$' is kept
         * whole. Type matching compares the full template with Class.getName(), which writes
         * nested classes with '$'. Title and summary are read for every template, unknown ones
         * included, while lines and bigText are read only for their own styles.
         */
        public static StyleData fromTemplate(String template, Bundle bundle) {
            StyleData styleData = new StyleData();
            String[] split = template.split("\\$");
            // split drops trailing empty strings, so a template made only of '$' characters gives
            // an empty array and a StyleData with every field at its default.
            if (split.length > 0) {
                styleData.styleName = split[split.length - 1];
                if (Notification.InboxStyle.class.getName().equals(template)) {
                    styleData.styleType = 1;
                    styleData.lines = NotificationDataUtils.asStringArray(bundle.getCharSequenceArray("android.textLines"));
                } else if (Notification.BigTextStyle.class.getName().equals(template)) {
                    styleData.styleType = 2;
                    styleData.bigText = NotificationDataUtils.asString(bundle.getCharSequence("android.bigText"));
                } else if (Notification.BigPictureStyle.class.getName().equals(template)) {
                    styleData.styleType = 3;
                }
                styleData.title = NotificationDataUtils.asString(bundle.getCharSequence("android.title.big"));
                styleData.summary = NotificationDataUtils.asString(bundle.getCharSequence("android.summaryText"));
            }
            return styleData;
        }

        @Override
        public String getDataType() {
            return DataTypes.STYLE;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * styleType sits between bigText and styleName; the Parcel constructor below has to read
         * in exactly this sequence.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.title);
            NotificationDataUtils.writeBitmap(parcel, this.bigPicture);
            parcel.writeString(this.bigText);
            parcel.writeInt(this.styleType);
            parcel.writeString(this.styleName);
            parcel.writeString(this.summary);
            parcel.writeStringArray(this.lines);
        }

        public StyleData() {
        }

        public StyleData(Parcel parcel) {
            this.title = parcel.readString();
            this.bigPicture = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
            this.bigText = parcel.readString();
            this.styleType = parcel.readInt();
            this.styleName = parcel.readString();
            this.summary = parcel.readString();
            this.lines = parcel.createStringArray();
        }
    }

    /**
     * Contents of the android.wearable.EXTENSIONS bundle: extra pages, each converted as a full
     * NotificationData, and actions meant for the wearable.
     */
    public static class WearableExtrasData implements Parcelable, TypedData {
        public final Parcelable.Creator<WearableExtrasData> creator = new WearableExtrasDataCreator();
        public Bitmap background;
        public NotificationData[] pages;
        public ActionData[] actions;

        static class WearableExtrasDataCreator implements Parcelable.Creator<WearableExtrasData> {
            public WearableExtrasData createFromParcel(Parcel parcel) {
                return new WearableExtrasData(parcel);
            }

            public WearableExtrasData[] newArray(int size) {
                return new WearableExtrasData[size];
            }
        }

        /**
         * Pages go recursively through fromNotification with the parent's key and isLocal, so
         * their icons resolve against the same package. The "actions" list holds
         * Notification.Action objects from API 20 and Bundles below it, and each bundle is
         * unpacked into a title, an icon id and RemoteInputInfo records. Every action is marked
         * fromWearable and gets its list position as index.
         */
        public static WearableExtrasData fromBundle(Context context, NotificationData notificationData, Bundle bundle) {
            WearableExtrasData wearableExtrasData = new WearableExtrasData();
            Parcelable[] parcelableArray = bundle.getParcelableArray("pages");
            if (parcelableArray != null && parcelableArray.length > 0) {
                wearableExtrasData.pages = new NotificationData[parcelableArray.length];
                for (int i = 0; i < parcelableArray.length; i++) {
                    // Each page entry is cast to Notification; an entry of another Parcelable type
                    // throws ClassCastException.
                    wearableExtrasData.pages[i] = NotificationData.fromNotification(context, notificationData.key, (Notification) parcelableArray[i], notificationData.isLocal);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                ArrayList<Notification.Action> actionList = bundle.getParcelableArrayList("actions");
                if (actionList != null && actionList.size() > 0) {
                    wearableExtrasData.actions = new ActionData[actionList.size()];
                    for (int i = 0; i < actionList.size(); i++) {
                        wearableExtrasData.actions[i] = ActionData.fromAction(context, notificationData, actionList.get(i), i, true);
                    }
                }
            } else {
                // Older platforms store wearable actions as plain bundles
                ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList("actions");
                // A null or empty list leaves actions null.
                if (parcelableArrayList != null) {
                    if (parcelableArrayList.size() > 0) {
                        wearableExtrasData.actions = new ActionData[parcelableArrayList.size()];
                        for (int i = 0; i < parcelableArrayList.size(); i++) {
                            Bundle actionBundle = parcelableArrayList.get(i);
                            // Bundle.getInt returns 0 when the icon key is missing.
                            int iconId = actionBundle.getInt("icon");
                            String title = actionBundle.getString("title");
                            Parcelable[] remoteInputArray = actionBundle.getParcelableArray("remoteInputs");
                            if (remoteInputArray != null && remoteInputArray.length > 0) {
                                RemoteInputInfo[] remoteInputInfos = new RemoteInputInfo[remoteInputArray.length];
                                for (int j = 0; j < remoteInputArray.length; j++) {
                                    Bundle remoteInputBundle = (Bundle) remoteInputArray[j];
                                    RemoteInputInfo remoteInputInfo = new RemoteInputInfo();
                                    remoteInputInfos[j] = remoteInputInfo;
                                    remoteInputInfo.resultKey = remoteInputBundle.getString("resultKey");
                                    remoteInputInfo.label = remoteInputBundle.getString("label");
                                    remoteInputInfo.choices = remoteInputBundle.getStringArray("choices");
                                }
                                // No Notification.Action exists for bundle-based entries, so
                                // action is null.
                                wearableExtrasData.actions[i] = ActionData.create(context, notificationData, iconId, title, null, remoteInputInfos, null, i, true);
                            } else {
                                wearableExtrasData.actions[i] = ActionData.create(context, notificationData, iconId, title, null, null, null, i, true);
                            }
                        }
                    }
                }
            }

            return wearableExtrasData;
        }

        @Override
        public String getDataType() {
            return DataTypes.WEARABLE_EXTRAS;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * pages and actions are written with flags 0 whatever flags the caller passes.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            NotificationDataUtils.writeBitmap(parcel, this.background);
            ParcelHelper.writeParcelableArray(parcel, this.pages, 0);
            ParcelHelper.writeParcelableArray(parcel, this.actions, 0);
        }

        /**
         * Empty instances are made only by fromBundle in this class; outside code must go through
         * the Parcel constructor.
         */
        private WearableExtrasData() {
        }

        public WearableExtrasData(Parcel parcel) {
            this.background = NotificationDataUtils.readBitmap(parcel);
            this.pages = NotificationDataUtils.readArray(parcel, NotificationData[].class);
            this.actions = NotificationDataUtils.readArray(parcel, ActionData[].class);
        }
    }

    public NotificationData() {
    }

    /**
     * Sets every field except actions, which stays null.
     */
    public NotificationData(
            boolean enabled,
            String infoText,
            int flags,
            String tag,
            byte[] payload,
            boolean ongoing,
            boolean isLocal,
            NotificationKeyData key,
            Bitmap largeIcon,
            Notification notification,
            int priority,
            Bitmap icon,
            StyleData style,
            String text,
            String title,
            WearableExtrasData wearable,
            long when) {
        this.enabled = enabled;
        this.infoText = infoText;
        this.flags = flags;
        this.tag = tag;
        this.payload = payload;
        this.ongoing = ongoing;
        this.isLocal = isLocal;
        this.key = key;
        this.largeIcon = largeIcon;
        this.notification = notification;
        this.priority = priority;
        this.icon = icon;
        this.style = style;
        this.text = text;
        this.title = title;
        this.wearable = wearable;
        this.when = when;
    }

    /**
     * Reads title and text from the extras returned by NotificationExtras.getExtras, loads the
     * icon, then builds style, actions and wearable extras, and finally copies priority, flags and
     * when straight from the Notification. tag, payload, ongoing and largeIcon are left at their
     * defaults. Actions and wearable pages are built while priority, flags and when are still
     * unset on this object.
     */
    public static NotificationData fromNotification(Context context, NotificationKeyData notificationKeyData, Notification notification, boolean isLocal) {
        NotificationData notificationData = new NotificationData();
        notificationData.isLocal = isLocal;
        notificationData.notification = notification;
        notificationData.key = notificationKeyData;
        Bundle extras = NotificationExtras.getExtras(notification);
        notificationData.title = NotificationDataUtils.asString(extras.getCharSequence("android.title"));
        // Use the first non-empty text extra, ending with the summary text
        if (TextUtils.isEmpty(notificationData.text = NotificationDataUtils.asString(extras.getCharSequence("android.text"))) && TextUtils.isEmpty(notificationData.text = NotificationDataUtils.asString(extras.getCharSequence("android.bigText"))) && TextUtils.isEmpty(notificationData.text = NotificationDataUtils.asString(extras.getCharSequence("android.infoText"))) && TextUtils.isEmpty(notificationData.text = NotificationDataUtils.asString(extras.getCharSequence("android.subText")))) {
            // Reached only when text, bigText, infoText and subText are all empty, and summaryText
            // may itself be empty or null. Example: an empty android.text with android.bigText
            // "Hello" stops at the second check, so text is "Hello".
            notificationData.text = NotificationDataUtils.asString(extras.getCharSequence("android.summaryText"));
        }
        notificationData.infoText = NotificationDataUtils.asString(extras.getCharSequence("android.infoText"));

        // Local notifications use the small icon resource from the android.icon extra, and remote
        // ones use the posting app's own icon. In both cases a null result leaves icon null and
        // enabled true.
        if (isLocal) {
            NotificationDataUtils.IconInfo iconInfo = NotificationDataUtils.loadIcon(context, notificationKeyData.packageName, extras.getInt("android.icon"));
            if (iconInfo != null) {
                notificationData.icon = iconInfo.bitmap;
                notificationData.enabled = iconInfo.enabled;
            }
        } else {
            NotificationDataUtils.IconInfo appIconInfo = NotificationDataUtils.loadAppIcon(context, notificationKeyData.packageName);
            if (appIconInfo != null) {
                notificationData.icon = appIconInfo.bitmap;
                notificationData.enabled = appIconInfo.enabled;
            }
        }
        String string = extras.getString("android.template");
        // A missing or empty android.template leaves style null.
        if (!TextUtils.isEmpty(string)) {
            notificationData.style = StyleData.fromTemplate(string, extras);
        }
        Notification.Action[] notificationActions = notification.actions;
        if (notificationActions != null && notificationActions.length > 0) {
            notificationData.actions = new ActionData[notificationActions.length];
            for (int i = 0; i < notificationActions.length; i++) {
                // Each action gets its position in Notification.actions as index and fromWearable
                // false.
                notificationData.actions[i] = ActionData.fromAction(context, notificationData, notificationActions[i], i, false);
            }
        }
        Bundle wearableBundle = extras.getBundle("android.wearable.EXTENSIONS");
        // A missing or empty android.wearable.EXTENSIONS bundle leaves wearable null.
        if (wearableBundle != null && wearableBundle.size() > 0) {
            notificationData.wearable = WearableExtrasData.fromBundle(context, notificationData, wearableBundle);
        }
        notificationData.priority = notification.priority;
        notificationData.flags = notification.flags;
        notificationData.when = notification.when;
        return notificationData;
    }

    @Override
    public String getDataType() {
        return DataTypes.NOTIFICATION;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Written in the order the reading constructor reads: enabled, ongoing and isLocal as single
     * bytes, key, style and wearable as typed parcelables. actions are not written.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeString(this.infoText);
        parcel.writeInt(this.flags);
        parcel.writeString(this.tag);
        parcel.writeByteArray(this.payload);
        parcel.writeByte((byte) (this.ongoing ? 1 : 0));
        parcel.writeByte((byte) (this.isLocal ? 1 : 0));
        parcel.writeParcelable(this.key, 0);
        NotificationDataUtils.writeBitmap(parcel, this.largeIcon);
        // A remote notification writes a null parcelable in this slot so the reader's field
        // sequence stays aligned.
        if (this.isLocal) {
            parcel.writeParcelable(this.notification, 0);
        } else {
            parcel.writeParcelable(null, 0);
        }
        parcel.writeInt(this.priority);
        NotificationDataUtils.writeBitmap(parcel, this.icon);
        ParcelHelper.writeTypedParcelable(parcel, this.style, this.style);
        parcel.writeString(this.text);
        parcel.writeString(this.title);
        ParcelHelper.writeTypedParcelable(parcel, this.wearable, this.wearable);
        parcel.writeLong(this.when);
    }

    /**
     * Must read exactly the sequence writeToParcel writes. Booleans come back as true for any
     * non-zero byte.
     */
    public NotificationData(Parcel parcel) {
        this.enabled = parcel.readByte() != 0;
        this.infoText = parcel.readString();
        this.flags = parcel.readInt();
        this.tag = parcel.readString();
        this.payload = parcel.createByteArray();
        this.ongoing = parcel.readByte() != 0;
        this.isLocal = parcel.readByte() != 0;
        this.key = ParcelHelper.readTypedParcelable(parcel, this, NotificationKeyData.class);
        this.largeIcon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        // Null whenever the sender was not local, since only local notifications write the
        // Notification.
        this.notification = (Notification) parcel.readParcelable(Notification.class.getClassLoader());
        this.priority = parcel.readInt();
        this.icon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        this.style = ParcelHelper.readTypedParcelable(parcel, this, StyleData.class);
        this.text = parcel.readString();
        this.title = parcel.readString();
        this.wearable = ParcelHelper.readTypedParcelable(parcel, this, WearableExtrasData.class);
        this.when = parcel.readLong();
    }
}
