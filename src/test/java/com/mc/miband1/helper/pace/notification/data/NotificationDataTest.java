package com.mc.miband1.helper.pace.notification.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone notification, as it is turned into the data that the watch is sent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDataTest {

    private static NotificationData fromPhone(Context context, Notification notification) {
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

        // The watch's key carries the posting package and id.
        assertEquals("com.example.chat", data.key.packageName);
        assertEquals(7, data.key.id);
        assertTrue(data.isLocal);
    }

    @Test
    public void emptyTextFallsBackToTheBigText() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context, "channel")
                .setContentTitle("Mail").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setStyle(new Notification.BigTextStyle().bigText("Long body")).build();
        assertEquals("Long body", fromPhone(context, notification).text);
    }
}
