/*
 * Passes refreshed Firebase Cloud Messaging tokens to the application and turns incoming messages
 * into notifications. Each message is first offered to the Emarsys helper. Only when that helper
 * declines is a notification built from the data payload's title, body, expandedText, deepLink and
 * appVersion. Tapping the notification opens ApplinkActivity with the deep link as intent data and
 * a from_push flag.
 */
package com.elvetia.showpo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.emarsys.service.EmarsysFirebaseMessagingServiceUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.ApplinkActivity;

import java.util.Map;
import java.util.Random;

public class ShowpoFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String fcmToken) {
        super.onNewToken(fcmToken);
        ShowpoApplication.getInstance().registerFCMToken(fcmToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (!EmarsysFirebaseMessagingServiceUtils.handleMessage(this, remoteMessage)) {
            Map data = remoteMessage.getData();
            // A missing deepLink leaves the intent without data, and a missing body or title
            // becomes an empty string.
            Uri deeplink = data.get("deepLink") != null ? Uri.parse((String) data.get("deepLink")) : null;
            String message = data.containsKey("body") ? (String) data.get("body") : "";
            String title = data.containsKey("title") ? (String) data.get("title") : "";
            final String channelId = "ems_messages";
            String channelName = "Messages";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            Intent intent = new Intent(this, ApplinkActivity.class);
            intent.setData(deeplink);
            if (data.containsKey("appVersion")) {
                intent.putExtra("appVersion", (String) data.get("appVersion"));
            }
            intent.putExtra("from_push", true);
            // Every notification uses request code 0. Extras do not count when PendingIntents are
            // matched, so a message with the same deep link as an earlier live one reuses that
            // PendingIntent with its earlier extras, as no update flag is set.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            int color = getColor(R.color.black);
            int iconStatusBar = R.mipmap.push_icon_3;
            // A non-empty expandedText replaces the body in the expanded view, and either way the
            // title is bolded on the first line: title Sale and body Ends tonight show a bold Sale
            // above Ends tonight.
            if (data.containsKey("expandedText") && !((String) data.get("expandedText")).isEmpty())
                bigTextStyle.bigText(Html.fromHtml("<b>" + title + "</b><br>" + data.get("expandedText")));
            else
                bigTextStyle.bigText(Html.fromHtml("<b>" + title + "</b><br>" + message));
            // The empty title and summary leave the expanded view showing only the bolded text
            // built above.
            bigTextStyle.setBigContentTitle("");
            bigTextStyle.setSummaryText("");

            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(iconStatusBar);
            builder.setColor(color);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setStyle(bigTextStyle);
            builder.setAutoCancel(true);

            final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            // Channels exist only from Android O, and creating one with an existing id does not
            // change that channel's importance, so IMPORTANCE_HIGH applies only the first time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(false);
                notificationManagerCompat.createNotificationChannel(channel);
                builder.setChannelId(channelId);
            }

            Notification notification = builder.build();

            // A random id for each message makes every notification stand on its own instead of
            // replacing the previous one.
            final int notificationId = new Random().nextInt();
            notificationManagerCompat.notify(notificationId, notification);
        }
    }
}
