/*
 * Posts a notification titled "New message was deleted" that opens MainActivity when tapped. On
 * API 26 and later it first registers a high-importance channel with lights and vibration, because
 * those versions need a channel before posting. Older versions build the notification without a
 * channel. Both paths post under the same fixed id and keep the manager in the manager field.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.whatsdeleted.Activities.MainActivity;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class NotificationHelper {

    public Context context;
    public NotificationManager manager;

    /**
     * The passed context is kept in the context field and is used for the system services, the
     * channel and the tap intent.
     */
    public void showNotification(final Context context) {
        this.context = context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "channelid";
            // 4 is the platform's high-importance level. Creating a channel again with an existing
            // id does not add a second one, so repeated calls leave one channel.
            final NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "My Notifications",  4);
            mChannel.setDescription("Tab to view deleted message");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // Starts at 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            manager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context,
                    CHANNEL_ID);
            builder.setSmallIcon(R.drawable.notificationicon);
            // No body text is set; only the title shows.
            builder.setContentText(null);

            builder.setContentTitle("New message was deleted");

            final Intent  resultIntent = new Intent(context, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // replaces its extras instead of creating a new one.
            final PendingIntent resultPendingIntent = PendingIntent.getActivity(context,  0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            final Notification notification = builder.build();
            // These flags stop swipe or clear-all from removing the notification; it stays until
            // it is cancelled through the manager with the same id.
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

            // Reusing 10002 makes each call replace the earlier notification instead of adding
            // another.
            final int notificationId = 10002; // Make sure to use a unique ID for the notification
            this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            this.manager.notify(notificationId, notification);
        }else {
            // Channels do not exist before API 26, so a null channel id is passed; the rest
            // mirrors the branch above.
            builder = new NotificationCompat.Builder(context,  (String) null);
            builder.setSmallIcon(R.drawable.notificationicon);
            builder.setContentText(null);
            builder.setContentTitle("New message was deleted");
            final Intent resultIntent = new Intent(context, MainActivity.class);
            final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            final Notification notification = builder.build();
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

            final int notificationId = 10002; // Make sure to use a unique ID for the notification
            this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            this.manager.notify(notificationId, notification);
        }
    }
}
