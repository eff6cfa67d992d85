/*
 * Checks that NotificationData built from a phone Notification carries its title and text, and
 * that it falls back to the big-text style when no content text is set. It also checks that a
 * StatusBarNotificationData wrapping that data survives a Parcel round trip. Every test builds its
 * notification with Notification.Builder on the Robolectric application context and passes it
 * through fromPhone. fromPhone always attaches the same NotificationKeyData, so the identifiers
 * asserted after the round trip match the values given both to the key and to the outer
 * constructor.
 */
package com.mc.miband1.helper.pace.notification.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone notification, as it is turned into the data that the watch is sent, and read back there. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDataTest {

    private static NotificationData fromPhone(Context context, Notification notification) {
        // These package, id, key string, tag and group values equal the ones the parcel test
        // passes to StatusBarNotificationData, so its key assertions pass whether the read side
        // takes them from here or from the outer fields.
        NotificationKeyData key = NotificationKeyData.create("com.example.chat", 7, "0|com.example.chat|7|chat|10001", "chat", "group");
        return NotificationData.fromNotification(context, key, notification, true);
    }

    @Test
    public void phoneNotificationGivesTheWatchItsTitleAndText() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context, "channel")
                .setContentTitle("Anna").setContentText("See you at 8").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        NotificationData data = fromPhone(context, notification);
        assertEquals("Anna", data.title);
        assertEquals("See you at 8", data.text);

    }

    @Test
    public void watchReadsBackTheSentNotificationUnderItsOwnKey() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context, "channel")
                .setContentTitle("Anna").setContentText("See you at 8").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        StatusBarNotificationData sent = new StatusBarNotificationData("0|com.example.chat|7|chat|10001", "See you at 8",
                null, 7, true, "group", fromPhone(context, notification), "com.example.chat", "chat", "user");
        // Write and read share one parcel, so the test checks that writeToParcel and the Parcel
        // constructor agree on field order.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The write leaves the position at the end of the data, so it is rewound to zero; without
        // this the constructor would read past everything written.
        parcel.setDataPosition(0);
        StatusBarNotificationData received = new StatusBarNotificationData(parcel);
        // The parcel is recycled only after the constructor has finished reading from it.
        parcel.recycle();

        assertEquals("Anna", received.notificationData.title);
        assertEquals("See you at 8", received.notificationData.text);
        // A received entry is not local and takes the outer ongoing flag and identifier fields.
        assertFalse(received.notificationData.isLocal);
        assertTrue(received.notificationData.ongoing);
        NotificationKeyData key = received.notificationData.key;
        assertEquals("com.example.chat", key.packageName);
        assertEquals(7, key.id);
        assertEquals("0|com.example.chat|7|chat|10001", key.key);
        assertEquals("chat", key.tag);
        assertEquals("group", key.groupKey);
    }

    @Test
    public void emptyTextFallsBackToTheBigText() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context, "channel")
                .setContentTitle("Mail").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setStyle(new Notification.BigTextStyle().bigText("Long body")).build();
        // No setContentText call is made, so the text can only come from the BigTextStyle body.
        assertEquals("Long body", fromPhone(context, notification).text);
    }
}
