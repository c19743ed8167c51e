/*
 * Turns each incoming push message into a notification. The "message", "image" and
 * "AnotherActivity" values are read from the data payload. The image value is shown in a toast,
 * downloaded on the calling thread, and used as both the large icon and the expanded picture.
 * Tapping the notification opens SplashActivity with the "AnotherActivity" value as an extra.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlefen.strangersvideochat.universalvideocall.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holds the last downloaded bitmap; it is null when the download failed.
     */
    Bitmap notificationImage;

    /**
     * Every notification is posted with id 0, so each new message replaces the one still shown
     * instead of adding another.
     */
    private void showNotification(String str, Bitmap bitmap, String str2) {
        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", str2);
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentText(str);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(bitmap);
        builder.setStyle(bigPictureStyle);
        builder.setAutoCancel(true);
        builder.setSound(defaultUri);
        builder.setContentIntent(activity);
        ((NotificationManager) getSystemService("notification")).notify(0, builder.build());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.e());
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.f() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.f().a());
        }
        // A missing key gives null. A null image value makes new URL throw inside downloadBitmap,
        // which then returns null.
        String str = (String) remoteMessage.getData().get("message");
        final String str2 = (String) remoteMessage.getData().get("image");
        // Messages arrive on a worker thread: the toast is shown from the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(getBaseContext(), str2, Toast.LENGTH_LONG).show();
            }
        });
        String str3 = (String) remoteMessage.getData().get("AnotherActivity");
        // The download blocks, so the notification appears only after the image has been fetched
        // or the fetch has failed.
        this.notificationImage = downloadBitmap(str2);
        showNotification(str, this.notificationImage, str3);
    }


    /**
     * Any exception, whether from the URL, the connection or the stream, is printed and yields
     * null. The finally block closes the stream and disconnects whether or not decoding succeeds,
     * and decodeStream itself returns null for data it cannot decode.
     */
    public Bitmap downloadBitmap(String str) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
