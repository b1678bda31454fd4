/*
 * Robolectric tests of the push-message service: once created it must have its channel, a new
 * token must subscribe it to a fixed topic, and a data message with an image URL must cause one
 * download and one big-picture notification. The image is served over HTTP on a loopback port
 * picked at run time, and the test pumps the main looper until the notification appears. A message
 * received in the background, or one without data, must post nothing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.cpp.fcm.MyFirebaseMessagingService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager notificationManager =
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    /**
     * inBackground is static, so clearing it after each test stops the background case from
     * leaking into later tests.
     */
    @After
    public void foreground() {
        AppActivity.inBackground = false;
    }

    private static RemoteMessage.Builder message(String imageUrl) {
        return new RemoteMessage.Builder("topic").addData("content_title", "New levels")
                .addData("content_text", "Forty new puzzles").addData("image_url", imageUrl);
    }

    @Test
    public void serviceMakesItsChannelAndSubscribesToThePackageTopic() {
        assertEquals("Game updates", notificationManager.getNotificationChannel("default_channel").getName());
        service.onNewToken("token-1");

        // List.of makes this exact: one subscribe line under the FirebaseMessaging tag, as that
        // stub logs it, and nothing else.
        assertEquals(List.of("subscribeToTopic com.calrator.project02"), Logged.lines("FirebaseMessaging"));
    }

    @Test
    public void dataMessagePostsABigPictureNotification() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            service.onMessageReceived(message("http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png").build());
            // The post may come only after work on other threads and main-looper tasks, so this
            // runs queued main-looper tasks and sleeps 10 ms, up to 1000 times or about 10
            // seconds, stopping once a notification exists.
            for (int i = 0; i < 1000 && shadowOf(notificationManager).getAllNotifications().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
        }

        assertEquals(1, requests.get());
        Notification notification = shadowOf(notificationManager).getNotification(0);
        assertEquals("default_channel", notification.getChannelId());
        assertEquals("New levels", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Forty new puzzles", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A non-null picture that is 48 pixels wide shows that the served PNG was decoded and
        // attached as the big picture.
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        assertEquals(48, picture.getWidth());
    }

    @Test
    public void nothingIsPostedInTheBackgroundOrWithoutData() {
        AppActivity.inBackground = true;
        // Port 1 has no server; the background check must return before any fetch or post, so the
        // main looper stays idle.
        service.onMessageReceived(message("http://127.0.0.1:1/banner.png").build());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        AppActivity.inBackground = false;
        service.onMessageReceived(new RemoteMessage.Builder("topic").setNotificationBody("Come back").build());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }
}
