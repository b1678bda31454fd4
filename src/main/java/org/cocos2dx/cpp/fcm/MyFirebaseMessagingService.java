/*
 * Handles Firebase Cloud Messaging callbacks. On API 26+ the notification channel is created when
 * the service starts. Each time a registration token is issued, the app subscribes to a topic
 * named after its own package. A data message has its content_title, content_text and image_url
 * fields passed to GeneratePictureStyleNotification on the main looper, but only while
 * AppActivity.inBackground is false. All debug output is suppressed in production builds through
 * AppData.isProdBuild.
 */
package org.cocos2dx.cpp.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.calrator.project02.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppData;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG="MyFirebaseMsgService";


    @Override
    public void onCreate() {
        super.onCreate();

        // NotificationChannel exists only from API 26 (O); on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    /**
     * The id and the readable title come from string resources, and
     * GeneratePictureStyleNotification posts to the same id, so the two must stay in step.
     */
    private void createNotificationChannel() {

        NotificationChannel channel = new NotificationChannel
                (
                        getString(R.string.default_notification_channel_id),
                        getString(R.string.channel_human_readable_title),
                        NotificationManager.IMPORTANCE_DEFAULT
                );

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (manager != null)
            manager.createNotificationChannel(channel);

    }


    /**
     * Called if the FCM registration token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the FCM registration
     * token is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(@NonNull String token) {

        super.onNewToken(token);

        // The token appears in the log only in non-production builds.
        debugLog("Refreshed token: " + token);

        subscribeToPackageTopic(token);
    }

    /**
     * Subscribes this app to the FCM topic named after its package.
     *
     * @param token The new token.
     */
    private void subscribeToPackageTopic(String token) {

        // The topic name is the application's package name, so every install of the same package
        // receives the same topic messages.
        String packageName = getApplicationContext().getPackageName();

        FirebaseMessaging.getInstance().subscribeToTopic(packageName);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // This check is done to get title, message, image data which is not available in the notification object
        if (remoteMessage.getData().size() > 0) {

            // Only messages that carry a data payload build a notification; a notification-only
            // payload is just logged below.
            debugLog("Message data payload: " + remoteMessage.getData());

            String title = remoteMessage.getData().get("content_title");
            String message = remoteMessage.getData().get("content_text");
            // A missing key yields null, and a null image_url makes the download return null.
            // onMessageReceived does not run on the main thread, while AsyncTask has to be started
            // from it, so the task is posted to the main looper.
            String imageUrl = remoteMessage.getData().get("image_url");

            // this dispatches the notification to the system.
            if(!AppActivity.inBackground)
                new Handler(getMainLooper()).post(() ->
                        new GeneratePictureStyleNotification(getApplicationContext(),title,message,imageUrl).execute());

            scheduleJob();
        }

        // The notification body is only logged here and is not displayed by this method.
        if (remoteMessage.getNotification() != null) {
            debugLog("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Currently does nothing.
     */
    private void scheduleJob() {

    }

    /**
     * Only writes a debug log line.
     */
    private void handleNow() {

        debugLog("Short lived task is done.");

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotification(String messageBody) {

        Intent intent = new Intent(this, AppActivity.class);
        // CLEAR_TOP returns to an existing AppActivity instead of creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // IMMUTABLE is required on Android 12+, and request code 0 is the same one the picture
        // notification uses.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                      intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_stat_notification)
                        .setContentTitle("FCM Message")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Id 0 replaces any notification already posted by this app under that id.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Fetches the image synchronously through downloadBitmap(), so this must not run on the main
     * thread.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotification(Map<String, String> data) {

        Intent intent = new Intent(this, AppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_ONE_SHOT);

        Bitmap largeIconBitmap =
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // downloadBitmap runs right here on the calling thread and may return null when image_url
        // is missing or the fetch fails.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                .bigPicture(downloadBitmap(data.get("image_url")));

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_stat_notification)
                        .setContentTitle(data.get("content_title"))
                        .setContentText(data.get("content_text"))
                        .setLargeIcon(largeIconBitmap)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setStyle(bigPictureStyle)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(0, notificationBuilder.build());

        }
    }


    /**
     * Same fetch-and-decode steps as GeneratePictureStyleNotification.doInBackground, but
     * synchronous. It returns null on a null or malformed URL, an I/O error or undecodable bytes.
     */
    @Nullable
    private Bitmap downloadBitmap(String imageUrl) {

        InputStream in;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closing the stream and disconnecting happen in finally, so they run even if
                // decoding throws.
                in.close();
                connection.disconnect();
            }

        } catch (MalformedURLException e) {
            if(!AppData.isProdBuild())
                e.printStackTrace();
        } catch (IOException e) {
            if(!AppData.isProdBuild())
                e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes nothing in production builds.
     */
    private void debugLog(String msg){
        if(!AppData.isProdBuild())
            Log.d(TAG, msg);
    }

}
