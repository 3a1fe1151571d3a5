// Stand-in for the OneSignal push SDK (its push server can't be had here). It keeps this install's
// id, a random id made once, hands it to idsAvailable, and cancels notifications by id. Pushes are
// delivered through NotificationExtenderService.
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {

    private static final String PREFS = "OneSignal";
    private static final String KEY_USER_ID = "user_id";
    private static Context sContext;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        // Unlike OneSignal, whose id comes from its server, this answers at once with a local
        // random id and no registration id.
        handler.idsAvailable(userId(), null);
    }

    public static void cancelNotification(int id) {
        ((NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    private static synchronized String userId() {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }

    public static class Builder {
        private final Context mContext;

        Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * Ignored here, like the next two options; OneSignal applies each.
         */
        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enable) {
            return this;
        }

        public void init() {
            sContext = mContext;
            userId();
        }
    }
}
