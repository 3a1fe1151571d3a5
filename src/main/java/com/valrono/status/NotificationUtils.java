/*
 * Posts a notification for a push and then plays the app's own sound. The constructor registers a
 * notification channel on Android 8 and later, and showNotificationMessage uses a builder tied to
 * that channel there. A usable image path selects the picture layout; otherwise the text layout is
 * used. Either layout may also fetch a large icon and an expanded picture by URL. Each image is
 * fetched with a blocking Glide call, so these methods must run off the main thread.
 */
package com.valrono.status;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

public class NotificationUtils {

    /**
     * Shared by the registered channel and by every builder made for Android 8 and later; the two
     * must match for notifications to appear there.
     */
    public static final String ANDROID_CHANNEL_ID = "com.status.status.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "VideoStatus";
    private SoundPool mSound;
    AudioAttributes audioAttrib;
    private NotificationManager mManager;
    /**
     * Supplies resources, the package name and the system notification service to every method
     * here.
     */
    private Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
        createChannels();
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl,
                                        String largeIconUrl, String bigPictureUrl) throws ExecutionException, InterruptedException {
        // A null or empty message posts nothing and plays no sound.
        if (TextUtils.isEmpty(message))
            return;

        // setFlags replaces any flags the caller set. NEW_TASK is required because a pending
        // intent starts the activity from outside an existing activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Math.random() lies in [0, 1), so the id falls in 1000000..9999999; a draw of 0.5 gives
        // 1000000 + 4500000 = 5500000. The same id serves as the request code and the notification
        // id, so each push keeps its own tap target and does not replace an earlier entry.
        final int notificationId = (int) (1000000 + Math.random() * 9000000);
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mContext,
                        notificationId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // Before Android 8 the builder is created without a channel.
        final NotificationCompat.Builder mBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getAndroidChannelNotification() : new NotificationCompat.Builder(mContext);
        Uri soundUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/notification");

        if (!TextUtils.isEmpty(imageUrl)) {
            // The literal text "null" is treated the same as a missing image.
            if (!imageUrl.equals("null")) {
                //show image noti
                try {
                    // The path is appended after a fixed server base, so a value like "/img/a.jpg"
                    // is fetched from that base followed by "/img/a.jpg".
                    Bitmap bitmap = loadServerImage(mContext, imageUrl);
                    showBigNotification(notificationId, bitmap, mBuilder, R.mipmap.ic_launcher, title,
                            message, timeStamp, resultPendingIntent, soundUri, bigPictureUrl, largeIconUrl);

                    playNotificationSound();
                } catch (ExecutionException e) {
                    // A failed download posts the notification without that picture.
                    e.printStackTrace();
                    // This also catches a failed icon or picture download inside
                    // showBigNotification. The fallback then fetches those same URLs again, and if
                    // that fails too, the exception reaches the caller.
                    showSmallNotification(notificationId, mBuilder, R.mipmap.ic_launcher, title, message, timeStamp,
                            resultPendingIntent, soundUri, bigPictureUrl, largeIconUrl);
                    playNotificationSound();
                } catch (InterruptedException e) {
                    // An interrupt posts nothing and plays no sound.
                    e.printStackTrace();
                }
            } else {
                showSmallNotification(notificationId, mBuilder, R.mipmap.ic_launcher, title, message, timeStamp,
                        resultPendingIntent, soundUri, bigPictureUrl, largeIconUrl);
                playNotificationSound();
            }
        } else {
            showSmallNotification(notificationId, mBuilder, R.mipmap.ic_launcher, title, message, timeStamp,
                    resultPendingIntent, soundUri, bigPictureUrl, largeIconUrl);
            playNotificationSound();

        }
    }

    private Bitmap loadServerImage(Context context, final String path) throws ExecutionException, InterruptedException {
        // The screen size is the decode target. get() blocks until the bitmap is ready, or it
        // throws ExecutionException when the load fails.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        return Glide.with(context).load("http://videostatus.example/public" + path)
                .asBitmap().into(screenWidth, screenHeight).get();
    }

    private Bitmap loadImageForNoti(Context context, final String path) throws ExecutionException, InterruptedException {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;


        // Unlike loadServerImage, the path here must be a complete URL.
        return Glide.with(context).load(path)
                .asBitmap().into(screenWidth, screenHeight).get();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationCompat.Builder getAndroidChannelNotification() {
        // Only reached when the version check in showNotificationMessage passes.
        return new NotificationCompat.Builder(mContext, ANDROID_CHANNEL_ID);
    }

    private void createChannels() {
        // Runs on every construction; registering the same channel id again still leaves a single
        // channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                mSound = new SoundPool.Builder()
                        .setAudioAttributes(audioAttrib)
                        .setMaxStreams(6)
                        .build();
            } else {
                mSound = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
            }

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // create android channel
            NotificationChannel mChannel = new NotificationChannel(
                    ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, importance);

            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.GREEN);
            // On a secure lock screen only a redacted version of the notification is shown.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);


            getManager().createNotificationChannel(mChannel);
        }
    }

    private NotificationManager getManager() {
        // Created on first use and cached; only createChannels goes through this getter.
        if (mManager == null) {
            mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }


    /**
     * Method to show notification without image
     */
    private void showSmallNotification(int notificationId, NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp,
                                       PendingIntent resultPendingIntent, Uri alarmSound, String bigPictureUrl, String largeIconUrl) throws ExecutionException, InterruptedException {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);

        // The later setWhen call wins, so the time shown is when the notification is built.
        builder.setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis())
                .setLights(Color.GREEN, 750, 3000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(message);
        // A non-empty URL is downloaded as the large icon; otherwise the launcher icon is decoded
        // from resources.
        if (largeIconUrl != null && !largeIconUrl.equals("")) {
            builder.setLargeIcon(loadImageForNoti(mContext, largeIconUrl));
        } else
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        // A picture URL replaces the BigTextStyle set above with a picture style showing that
        // image.
        if (bigPictureUrl != null && !bigPictureUrl.equals("")) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(loadImageForNoti(mContext, bigPictureUrl)));
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the random id adds a new entry rather than updating an existing one.
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Method to show notification with image
     */
    private void showBigNotification(int notificationId, Bitmap bigPicture, NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp,
                                     PendingIntent resultPendingIntent, Uri alarmSound, String bigPictureUrl, String largeIconUrl) throws ExecutionException, InterruptedException {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml strips markup from the message for the summary line.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bigPicture);

        builder.setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setStyle(bigPictureStyle)
                .setLights(Color.GREEN, 750, 3000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(message);
        if (largeIconUrl != null && !largeIconUrl.equals("")) {
            builder.setLargeIcon(loadImageForNoti(mContext, largeIconUrl));
        } else
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        if (bigPictureUrl != null && !bigPictureUrl.equals("")) {
            // When a picture URL is given, this replaces bigPictureStyle. The expanded view then
            // drops the imageUrl picture, the big title and the summary text.
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(loadImageForNoti(mContext, bigPictureUrl)));
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }


    /**
     * Plays the raw "notification" resource through a Ringtone. Any failure is printed and
     * ignored, so the caller carries on.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/notification");
            final Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
