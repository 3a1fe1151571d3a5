// Stand-in for the OneSignal SDK's answer to displayNotification: the id it was posted under.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
