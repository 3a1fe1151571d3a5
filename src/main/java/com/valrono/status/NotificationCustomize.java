/*
 * Intercepts each OneSignal push and replaces its default notification with one built by
 * NotificationUtils from the payload's additional data. The "type" key decides where a tap leads.
 * Type 2 opens the video screen with a VideoModel extra, and 3 opens a given URL. A missing or
 * zero type opens MainActivity, and any other value shows nothing. Payload errors end in a log
 * line and no notification.
 */
package com.valrono.status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;
import com.valrono.status.category.MainActivity;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.videodetails.VideoDetailsActivity;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCustomize extends NotificationExtenderService {

    private static final String TAG = NotificationCustomize.class.getSimpleName();
    /**
     * Set from the push's "image" key by types 2 and 3, then passed on as the picture path in the
     * same call.
     */
    String mPictureUrl;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        // When the push carries no additional data this is null. The first has() call then throws
        // inside handleDataMessage, where the error is logged and nothing is shown.
        final JSONObject json = receivedResult.payload.additionalData;
        OverrideSettings overrideSettings = new OverrideSettings();
        // OneSignal applies this extender during displayNotification, so handleDataMessage runs
        // while that call builds OneSignal's own notification.
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                try {
                    handleDataMessage(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        // The notification OneSignal just posted is cancelled by its Android id, leaving only the
        // one posted through NotificationUtils.
        OneSignal.cancelNotification(displayNotification(overrideSettings).androidNotificationId);
        return true;
    }

    private void handleDataMessage(JSONObject params) {
        try {
            // A missing "type" keeps 0, which routes the tap to MainActivity.
            int type = 0;
            if (params.has("type")) {
                type = params.getInt("type");
            }
            if (type != 0) {
                Intent resultIntent;
                switch (type) {
                    // Video notification. Every key read here is required: a missing one throws
                    // JSONException, which is logged, and nothing is shown.
                    case 2:
                        VideoResponse.VideoModel videoModel = new VideoResponse.VideoModel();

                        videoModel.setVId(params.getInt("v_id"));
                        videoModel.setVView(params.getString("v_view"));
                        videoModel.setVThumbnail(params.getString("v_thumbnail"));
                        videoModel.setVPath(params.getString("v_path"));
                        videoModel.setVCategory(params.getString("v_category"));
                        videoModel.setVTitle(params.getString("v_title"));
                        videoModel.setVSize(params.getString("v_size"));
                        mPictureUrl = params.getString("image");

                        resultIntent = new Intent(getApplicationContext(), VideoDetailsActivity.class);
                        // The receiving screen has to read the model under this same key.
                        resultIntent.putExtra("noti_video_data", videoModel);

                        // "image" is a path joined to a fixed server base, while "v_icon" becomes
                        // the large icon and "v_image" the expanded picture, both as full URLs.
                        // The timestamp passed is always empty.
                        showNotificationMessage(getApplicationContext(), params.getString("title"), params.getString("message"), "", mPictureUrl,
                                params.getString("v_icon"), params.getString("v_image"), resultIntent);
                        break;
                    // Opens "url" with ACTION_VIEW in whichever app handles it. Its picture is
                    // its own "image", if it has one, never an earlier push's.
                    case 3:
                        resultIntent = new Intent(Intent.ACTION_VIEW);
                        resultIntent.setData(Uri.parse(params.getString("url")));
                        mPictureUrl = params.optString("image");

                        // "v_icon" and "v_image" are still read with getString here, so a URL push
                        // without them throws and shows nothing.
                        showNotificationMessage(getApplicationContext(), params.getString("title"), params.getString("message"), "", mPictureUrl,
                                params.getString("v_icon"), params.getString("v_image"), resultIntent);
                        break;
                    // Types other than 0, 2 and 3 post no notification at all.
                    default:
                        break;
                }
            } else {
                // Only "title" and "message" are needed here. No picture or icon is passed, so the
                // plain layout with the launcher icon is used.
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                showNotificationMessage(getApplicationContext(), params.getString("title"), params.getString("message"), "", "",
                        "", "", resultIntent);
            }
        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        } catch (Exception e) {
            // Also catches image-download and posting failures that NotificationUtils lets
            // through.
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        }
    }

    private void showNotificationMessage(Context context, String title, String message, String timeStamp, String imageUrl,
                                         String largeIconUrl, String bigPictureUrl, Intent intent) throws ExecutionException, InterruptedException {

        // Creates a new NotificationUtils for each push; its constructor also registers the
        // channel on Android 8 and later.
        NotificationUtils notificationUtils = new NotificationUtils(context);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl, largeIconUrl, bigPictureUrl);
    }

}
