/*
 * Runs as an AsyncTask: doInBackground fetches the image over HTTP off the main thread, then
 * onPostExecute, on the main thread, builds and posts the notification around that bitmap. The
 * title, message and URL are fixed at construction, and any arguments passed to execute() are
 * ignored. The Context is held weakly, so if it has been collected by the time the download
 * finishes, no notification is shown. Every notification uses id 0, so a new one replaces the one
 * already in the status bar.
 */
package org.cocos2dx.cpp.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrator.project02.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppData;

/*
 * Downloads the notification image in the background and then shows
 * a big-picture style notification.
 */
class GeneratePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly so the task does not keep the Context alive while the download runs.
     */
    private final WeakReference<Context> mContext;
    private final String imageUrl;
    private final String title;
    private final String message;

    GeneratePictureStyleNotification(Context context, String title, String message, String imageUrl) {
        super();
        mContext = new WeakReference<>(context);
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads imageUrl rather than params. It returns null for a null or malformed URL, an I/O
     * failure, or bytes that BitmapFactory cannot decode.
     */
    @Override
    protected Bitmap doInBackground(String... params) {

        InputStream in;
        try {
            URL url = new URL(this.imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }

        } catch (MalformedURLException e) {
            // Stack traces are printed only outside production builds.
            if(!AppData.isProdBuild())
                e.printStackTrace();
        } catch (IOException e) {
            if(!AppData.isProdBuild())
                e.printStackTrace();
        }
        return null;
    }

    /*
     * Showing the status bar notification, which the user clicks to open AppActivity.
     */
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        // A null here means the Context was collected, and the notification is skipped.
        Context context = mContext.get();
        if(context != null) {
          /* Creates an Intent for the Activity */

            Intent notifyIntent = new Intent(context, AppActivity.class);
            // CLEAR_TOP brings back an existing AppActivity instead of stacking a new one on top
            // of it.
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // From Android 12 (S) on, a PendingIntent must declare its mutability, so IMMUTABLE is
            // added there; ONE_SHOT lets the intent fire only once.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            context,
                            0,
                            notifyIntent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_ONE_SHOT);

            Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // This id must match the channel created in MyFirebaseMessagingService.onCreate; on
            // API 26+ a notification posted to an unknown channel is not shown.
            String channelId = context.getString(R.string.default_notification_channel_id);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,channelId)
                            .setContentIntent(pendingIntent)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(largeIconBitmap)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(result));

            /* Notifications can be easily displayed
             * using a NotificationManager and a Notification builder.
             */
            if (notificationManager != null) {
                // The fixed id 0 is shared with MyFirebaseMessagingService, so each new
                // notification replaces the previous one.
                notificationManager.notify(0, notificationBuilder.build());
            }

        }
    }
}
