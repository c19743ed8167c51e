/*
 * Tests how the app turns a push into a notification, under Robolectric. Each test builds a push
 * intent and starts the service the manifest registers for the messaging event. It then waits
 * until a notification is posted and checks its text, its picture and the intent a tap sends. One
 * test first uploads a real drawable to the test server, so the push names an image the server can
 * return. The other names an image the server never stored, to show the notification is still
 * posted without a picture.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTest {

    // Delivers a push to the messaging service that the manifest registers, which handles it on a worker thread.
    @SuppressWarnings("unchecked")
    private Notification push(String image) throws Exception {
        // The service is looked up by its intent action rather than by class, so the test follows
        // whatever the manifest declares; get(0) throws if nothing is registered.
        ServiceInfo info = app.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT"), 0).get(0).serviceInfo;
        // Every extra except "from" becomes an entry in the message's data map, so "message",
        // "image" and "AnotherActivity" reach the service as data.
        Intent push = new Intent().setClassName(app, info.name)
                .putExtra("from", "sender").putExtra("message", "New people are online")
                .putExtra("image", image).putExtra("AnotherActivity", "HomeActivity");
        Robolectric.buildService((Class<? extends Service>) Class.forName(info.name), push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the worker thread has posted something; reading the list at once could find
        // it empty.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Takes the first notification, which assumes each test starts with none posted.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushPostsANotificationWithThePictureThatOpensTheApp() throws Exception {
        HttpURLConnection upload = (HttpURLConnection) new URL(server.baseUrl() + "upload.php").openConnection();
        upload.setDoOutput(true);
        // The boundary named here must match the "--part" delimiters written below, or the server
        // finds no image part.
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        try (OutputStream out = upload.getOutputStream()) {
            out.write("--part\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.png\"\r\n\r\n".getBytes());
            // The path is relative to the working directory, so the test has to run from the
            // module root.
            out.write(Files.readAllBytes(Paths.get("src/main/res/drawable/p2p.png")));
            out.write("\r\n--part--\r\n".getBytes());
        }
        // The upload answer's "path" is the URL of the stored bytes, so the push points at an
        // image the server really serves.
        Notification notification = push(new JSONObject(new String(upload.getInputStream().readAllBytes())).getString("path"));

        assertEquals("New people are online", shadowOf(notification).getContentText());
        assertNotNull(shadowOf(notification).getBigPicture());
        // getSavedIntent gives back the Intent the PendingIntent was built from, so its target and
        // extras can be checked.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(".activities.SplashActivity", open.getComponent().getShortClassName());
        assertEquals("HomeActivity", open.getStringExtra("AnotherActivity"));
    }

    @Test
    public void pushWithABadPictureStillPostsTheNotification() throws Exception {
        // The server answers 404 here as long as fewer than 404 images were uploaded, so fetching
        // the picture fails.
        Notification notification = push(server.baseUrl() + "uploads/404.jpg");
        // Runs the work the worker thread posted to the main looper, so the toast exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "uploads/404.jpg", ShadowToast.getTextOfLatestToast());
        assertEquals("New people are online", shadowOf(notification).getContentText());
        assertNull(shadowOf(notification).getBigPicture());
    }
}
