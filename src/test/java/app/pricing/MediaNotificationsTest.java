/*
 * Checks the notification channels that MediaNotifications creates, and the media notification it
 * builds, on the application's NotificationManager. The first test creates both channels and
 * compares their vibration and light settings. The second creates the media channel beforehand to
 * show that createMediaChannel leaves an existing channel untouched.
 */
package app.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaNotificationsTest {

    /**
     * The channels are read back from the application's NotificationManager.
     */
    private final NotificationManager manager =
            (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void mediaNotificationGoesToTheQuietMediaChannel() {
        MediaNotifications.createCommonChannel();
        MediaNotifications.createMediaChannel();
        Notification notification = MediaNotifications.buildMediaNotification();

        assertEquals("Channel-Media", notification.getChannelId());
        assertEquals("复旦书院", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正在播放", notification.extras.getString(Notification.EXTRA_TEXT));
        NotificationChannel media = manager.getNotificationChannel("Channel-Media");
        NotificationChannel common = manager.getNotificationChannel("Channel-Common");
        // Either vibration or lights on the media channel fails the first check, while the common
        // channel needs both to pass the second.
        assertFalse(media.shouldVibrate() || media.shouldShowLights());
        assertTrue(common.shouldVibrate() && common.shouldShowLights());
    }

    @Test
    public void anExistingChannelIsLeftAsItIs() {
        // Created first with its own description, so a later create call must not replace it.
        NotificationChannel mine = new NotificationChannel("Channel-Media", "Channel-Media", NotificationManager.IMPORTANCE_LOW);
        mine.setDescription("mine");
        manager.createNotificationChannel(mine);

        MediaNotifications.createMediaChannel();

        // The name equals the id, so only the description shows whose channel survived.
        assertEquals("mine", manager.getNotificationChannel("Channel-Media").getDescription());
    }
}
