/*
 * Registers the app's two notification channels on Android 8.0 and later, and builds the
 * media-playback notification posted on the media channel. On those versions createMediaChannel
 * must run before that notification is posted, because the platform does not show notifications
 * for a channel that has not been created.
 */
package app.pricing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fudanpress.reader.R;
import com.bravano.vvportal.BaseApplication;

import resource.ResourceUtil;

public final class MediaNotifications {
    public static Notification buildMediaNotification() {

        // The channel id must match the one created in createMediaChannel.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BaseApplication.instance, "Channel-Media");

        applyNotificationIcon(mBuilder);
        // setDefaults(-1) equals Notification.DEFAULT_ALL, so the default sound, vibration and
        // lights all apply. Turning auto-cancel off keeps the notification after a tap.
        mBuilder.setContentTitle(ResourceUtil.getString(com.pader.myboardlib.R.string.app_name))
                .setContentText(ResourceUtil.getString(R.string.media_playing))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setDefaults(-1);
        return mBuilder.build();
    }


    public static void createCommonChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mNotificationChannel = mNotificationManager.getNotificationChannel("Channel-Common");
            // Creating the channel only when the lookup returns null makes repeated calls
            // harmless. Once a channel exists, the platform keeps its importance, lights and
            // vibration, so later edits here reach only devices that have not created it yet.
            if (null == mNotificationChannel) {
                mNotificationChannel = new NotificationChannel("Channel-Common", "Channel-Common", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationChannel.setDescription("Channel-Common");
                mNotificationChannel.setShowBadge(true);
                mNotificationChannel.enableLights(true);
                mNotificationChannel.enableVibration(true);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
        }
    }

    public static void createMediaChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mNotificationChannel = mNotificationManager.getNotificationChannel("Channel-Media");
            if (null == mNotificationChannel) {
                mNotificationChannel = new NotificationChannel("Channel-Media", "Channel-Media", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationChannel.setDescription("Channel-Media");
                mNotificationChannel.setShowBadge(true);
                // Unlike the common channel, this one turns lights and vibration off for playback.
                mNotificationChannel.enableLights(false);
                mNotificationChannel.enableVibration(false);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
        }
    }

    private static void applyNotificationIcon(NotificationCompat.Builder mBuilder) {
        // Below Lollipop the launcher icon is used, and from Lollipop on ic_notification is used.
        int notifyIcon = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_launcher : R.mipmap.ic_notification;
        mBuilder.setSmallIcon(notifyIcon);
    }
}
