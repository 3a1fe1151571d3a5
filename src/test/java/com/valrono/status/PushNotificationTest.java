/*
 * Checks how `NotificationCustomize` turns a push's additional data into a notification. `deliver`
 * confirms that the manifest routes the OneSignal extender action to that service, then runs it
 * and waits for it to stop itself. It then requires exactly one posted notification on the app's
 * channel, titled from the data. The tests then read the intent behind the notification's content
 * `PendingIntent`. With no type, that intent opens `MainActivity`. Type 2 opens
 * `VideoDetailsActivity` with the video, and type 3 is a VIEW of the given url.
 */
package com.valrono.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.valrono.status.category.MainActivity;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.videodetails.VideoDetailsActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Pushes delivered through the OneSignal stand-in as a push arrives: the action the manifest
 * registers NotificationCustomize for, the push's additional data as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends TestSupport {

    private Notification deliver(JSONObject data) {
        // `setPackage` limits resolution to this app, so the lookup below can find only this app's
        // service for the action.
        Intent push = new Intent("com.onesignal.NotificationExtender").setPackage(mApp.getPackageName())
                .putExtra(NotificationExtenderService.EXTRA_ADDITIONAL_DATA, data.toString());
        List<ResolveInfo> services = mApp.getPackageManager().queryIntentServices(push, 0);
        // The lookup makes the test fail if the manifest stops registering `NotificationCustomize`
        // for this action, even though the service is then built directly.
        assertEquals(NotificationCustomize.class.getName(), services.get(0).serviceInfo.name);

        // `create()` followed by `startCommand(flags 0, startId 1)` delivers the push the way the
        // system's `onStartCommand` would.
        NotificationCustomize service = Robolectric.buildService(NotificationCustomize.class, push).create().startCommand(0, 1).get();
        // The push is handled on the service's own thread, which stops the service when it is done.
        waitUntil("the push handled", () -> shadowOf(service).isStoppedBySelf());
        ShadowNotificationManager manager = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        // One push must yield exactly one active notification: neither none nor a duplicate.
        assertEquals(1, manager.getActiveNotifications().length);
        Notification notification = manager.getAllNotifications().get(0);
        assertEquals(NotificationUtils.ANDROID_CHANNEL_ID, notification.getChannelId());
        // `optString` gives "" when "title" is absent; every push in these tests sets it.
        assertEquals(data.optString("title"), notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        return notification;
    }

    @Test
    public void aPlainPushOpensTheApp() throws Exception {
        Notification notification = deliver(new JSONObject().put("title", "Hello").put("message", "New videos today"));
        // `getSavedIntent` reads back the `Intent` wrapped in the `PendingIntent`, which is what a
        // tap on the notification would launch.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    private static JSONObject videoPush() throws Exception {
        // Type 2 with the v_ fields describes the video to open, and `assertOpensTheVideo` checks
        // it by id 11 and its v_title. "image", "v_icon" and "v_image" supply the picture and the
        // large icon that the next test expects.
        return new JSONObject().put("type", 2).put("title", "Watch this").put("message", "Holi special")
                .put("v_id", 11).put("v_view", "120").put("v_thumbnail", "/thumbs/thumb.png").put("v_path", "/videos/clip.mp4")
                .put("v_category", "Festival").put("v_title", "Holi festival status").put("v_size", "1.1 MB")
                .put("image", "/thumbs/thumb.png").put("v_icon", "http://media.example/public/thumbs/thumb.png")
                .put("v_image", "http://media.example/public/thumbs/thumb.png");
    }

    private static void assertOpensTheVideo(Notification notification) {
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoDetailsActivity.class.getName(), opens.getComponent().getClassName());
        // The extra key must match the one the service writes; a mismatch makes this cast see null
        // and fail on `getVId`.
        VideoResponse.VideoModel video = (VideoResponse.VideoModel) opens.getSerializableExtra("noti_video_data");
        assertEquals(11, video.getVId());
        assertEquals("Holi festival status", video.getVTitle());
    }

    @Test
    public void aVideoPushShowsItsPictureAndOpensThatVideo() throws Exception {
        Notification notification = deliver(videoPush());
        // Both the big picture and the large icon must have been fetched and attached before the
        // service stopped.
        assertNotNull(notification.extras.get(NotificationCompat.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        assertOpensTheVideo(notification);
    }

    @Test
    public void aVideoPushWhosePictureCannotBeHadIsStillShown() throws Exception {
        // The image path is one the server does not have, yet `deliver` still finds one
        // notification, and it still opens the video: a failed picture must not drop the push.
        assertOpensTheVideo(deliver(videoPush().put("image", "/thumbs/missing.png")));
    }

    @Test
    public void aLinkPushOpensItsUrl() throws Exception {
        Notification notification = deliver(new JSONObject().put("type", 3).put("title", "Our new app").put("message", "Try it")
                .put("url", "https://play.google.com/store/apps/details?id=com.example").put("v_icon", "").put("v_image", ""));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // A type 3 push opens the url as a VIEW intent's data rather than opening an activity of
        // the app.
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example", opens.getDataString());
    }
}
