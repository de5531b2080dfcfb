package com.symelia.sonyten.tensports.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * This class is used to receive FCM Notifications.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public String newAppPackage, title;
    public String message, imageUrl;
    public Context appContext;
    public static Bitmap notificationImage;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        appContext = getApplicationContext();
        // Nothing of an earlier message carries over: without an image of its own, a message
        // shows no picture, and without a title, text or package of its own it has none.
        imageUrl = null;
        notificationImage = null;
        newAppPackage = null;
        title = null;
        message = null;
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
            Uri uri = remoteMessage.getNotification().getImageUrl();
            if (uri != null) {
                imageUrl = uri.toString();
            }
        }
        // The data payload is read after the notification payload, so it overrides title and
        // message. Title, message and imageUrl change only when their key is present.
        if (remoteMessage.getData().size() > 0) {
            newAppPackage = remoteMessage.getData().get("newAppPackage");
            if (remoteMessage.getData().containsKey("title")) {
                title = remoteMessage.getData().get("title");
            }
            if (remoteMessage.getData().containsKey("message")) {
                message = remoteMessage.getData().get("message");
            }
            if(remoteMessage.getData().containsKey("image")){
                imageUrl = remoteMessage.getData().get("image");
            }
        }

        long dateTime = new Date().getTime();
        // Seconds since the epoch, wrapped to fit an int, used as the notification id. For
        // example, 5000 ms gives id 5. Messages in the same second share an id, so the later one
        // replaces the earlier.
        int timeInSeconds = (int) (dateTime / 1000 % Integer.MAX_VALUE);

        Intent intent = new Intent(this.getApplicationContext(), SplashActivity.class);
        // Null when the data payload has no "newAppPackage". SplashActivity receives it as an
        // extra either way.
        intent.putExtra("newAppPackage", newAppPackage);

        PendingIntent pendingIntent;

        // FLAG_IMMUTABLE exists only from API 23, hence the version split. The request code is the
        // notification id and FLAG_UPDATE_CURRENT puts this message's extras in, so a notification
        // never opens with the extras of an earlier message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), timeInSeconds, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), timeInSeconds, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // This channel id must match the channel created below on API 26+. Older versions ignore
        // it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, getString(R.string.default_notification_channel_id))
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(soundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setVibrate(new long[]{100, 250, 100, 250, 100, 250})
                .setWhen(System.currentTimeMillis());
        if (imageUrl != null) {
            try {
                URL url = new URL(imageUrl);
                // Blocking network fetch inside the message callback. decodeStream returns null
                // for data it cannot decode, which leaves no large icon.
                try (InputStream imageStream = url.openConnection().getInputStream()) {
                    notificationImage = BitmapFactory.decodeStream(imageStream);
                }
                notificationBuilder.setLargeIcon(notificationImage);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Replaces the BigTextStyle set above; a builder keeps only one style.
        if (notificationImage != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(notificationImage));
        }

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = "Default channel";

            // Re-creating an existing channel id keeps that channel's current importance, so
            // changing IMPORTANCE_HIGH here does not affect devices that already have it.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(timeInSeconds, notificationBuilder.build());
    }

    @Override
    public final void onDeletedMessages() {
        //Empty function
    }
}
