/*
 * Stand-in for Firebase Cloud Messaging's service (the push server cannot be had here): a push
 * reaches the service as an intent; its extras "from" and "gcm.notification.body" are the sender
 * and the notification body, and all other extras the message's data, handed to
 * onMessageReceived on a worker thread, as the real service does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    static final String FROM = "from";
    static final String BODY = "gcm.notification.body";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // Only these two keys are kept out of the data; Firebase's own RemoteMessage also
            // keeps reserved "google." and "gcm." keys out of getData().
            if (!key.equals(FROM) && !key.equals(BODY)) {
                data.put(key, extras.getString(key));
            }
        }
        final RemoteMessage message = new RemoteMessage(extras.getString(FROM), data, extras.getString(BODY));
        new Thread(new Runnable() {
            @Override
            public void run() {
                onMessageReceived(message);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
