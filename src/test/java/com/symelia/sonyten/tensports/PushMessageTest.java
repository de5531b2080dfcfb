/*
 * Drives MyFirebaseMessagingService.onMessageReceived directly with built RemoteMessage objects
 * and reads the result from Robolectric's notification manager shadow. deliver clears earlier
 * notifications, calls the service once and requires exactly one notification. The test then
 * checks that notification's title, text, channel and picture, and the splash intent it opens. The
 * server is started only so that the image URL in the first message can be fetched.
 */
package com.symelia.sonyten.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.symelia.sonyten.tensports.activities.SplashActivity;
import com.symelia.sonyten.tensports.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushMessageTest extends AppTestBase {

    /** The notification the message posts (earlier ones cleared first: ids are the posting second, in no kept order). */
    private Notification deliver(MyFirebaseMessagingService service, RemoteMessage message) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so that the single remaining notification is the new one, whatever id it
        // got.
        manager.cancelAll();
        service.onMessageReceived(message);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Exactly one notification per message; a second post or none fails here.
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    /** A message's data becomes a notification that opens the splash with the new app's package. */
    @Test
    public void messageDataPostsNotificationOpeningSplash() throws Exception {
        startServer(null);
        // create() runs the service's onCreate without binding it.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The image URL uses the running server's port, so the picture download reaches it.
        int port = server.getAddress().getPort();
        Notification notification = deliver(service, new RemoteMessage.Builder("stand-in@fcm")
                .addData("title", "Final tonight")
                .addData("message", "Watch it live")
                .addData("newAppPackage", "com.example.tensports.next")
                .addData("image", "http://127.0.0.1:" + port + "/img/final.png")
                .build());

        assertEquals("Final tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it live", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        // A picture in the extras shows that the image was fetched and attached.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The content intent is a PendingIntent, and its shadow returns the intent it wraps.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The new app's package is copied from the message data into that intent.
        assertEquals("com.example.tensports.next", opened.getStringExtra("newAppPackage"));

        // a later message without the optional fields shows no picture and names no package
        notification = deliver(service, new RemoteMessage.Builder("stand-in@fcm")
                .addData("title", "Schedule updated").build());
        assertEquals("Schedule updated", notification.extras.getString(Notification.EXTRA_TITLE));
        // No image field, so no picture.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("newAppPackage"));

        // a notification payload whose data holds only a package keeps the payload's title and text
        Bundle payload = new Bundle();
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Kick-off");
        payload.putString("gcm.n.body", "The final starts now");
        payload.putString("newAppPackage", "com.example.tensports.next");
        // A RemoteMessage built from the bundle reads these entries as its notification's title
        // and body.
        notification = deliver(service, new RemoteMessage(payload));
        // The payload's title and text are used even though the data holds a package.
        assertEquals("Kick-off", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The final starts now", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
