// Stand-in for the OneSignal SDK's NotificationExtenderService (its push server can't be had here).
// Started with the action com.onesignal.NotificationExtender and the push's additional data as
// JSON in the extra "additional_data", it handles the push off the main thread and hands it to
// onNotificationProcessing. displayNotification posts a notification through the OverrideSettings'
// extender and returns its id.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {

    public static final String EXTRA_ADDITIONAL_DATA = "additional_data";
    private static final String CHANNEL_ID = "onesignal_push";
    private static int sNextId = 1;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        String data = intent == null ? null : intent.getStringExtra(EXTRA_ADDITIONAL_DATA);
        try {
            result.payload.additionalData = data == null ? null : new JSONObject(data);
        } catch (JSONException e) {
            result.payload.additionalData = null;
        }
        onNotificationProcessing(result);
    }

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon);
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        OSNotificationDisplayedResult displayed = new OSNotificationDisplayedResult();
        synchronized (NotificationExtenderService.class) {
            displayed.androidNotificationId = sNextId++;
        }
        manager.notify(displayed.androidNotificationId, builder.build());
        return displayed;
    }
}
