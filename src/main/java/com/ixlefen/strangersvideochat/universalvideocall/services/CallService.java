/*
 * A started service that logs a QBUser in through g_2.z() and reports the outcome to the starter's
 * PendingIntent, if one was passed. start packs the user and the pending intent into the intent,
 * onStartCommand logs in, and sendLoginResult sends the flag and message back. stop ends the
 * service, and onDestroy then logs out.
 */
package com.ixlefen.strangersvideochat.universalvideocall.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import c.f.b.g_2;
import c.f.c.c_2;
import c.f.c.m.a_2;

import com.quickblox.users.model.QBUser;

// Keeps the user logged in to the chat; the one who starts it may be answered through a pending
// result with the code 1002 and the extras login_result and login_error_message.
public class CallService extends Service {
    /**
     * Extra keys shared by start and onStartCommand, which must use the same names.
     */
    private static final String EXTRA_USER = "qb_user";
    private static final String EXTRA_PENDING_INTENT = "pending_intent";
    public static final int LOGIN_RESULT_CODE = 1002;

    public static void start(Context context, QBUser user, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, CallService.class);
        // onStartCommand reads the user back with getSerializableExtra.
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
        context.startService(intent);
    }

    public static void start(Context context, QBUser user) {
        // Without a pending intent the login still runs, but its result is not reported.
        start(context, user, null);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This may be null, as when the start overload without a pending intent was used.
        final PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
        g_2.z().login((QBUser) intent.getSerializableExtra(EXTRA_USER), new c_2<Void>() {
            @Override
            public void a(Void result, Bundle params) {
                // The first a override is the success path and reports true with no message; the
                // second reports false with the error's message.
                sendLoginResult(pendingIntent, true, null);
            }

            @Override
            public void a(a_2 error) {
                sendLoginResult(pendingIntent, false, error.getMessage());
            }
        });
        // START_NOT_STICKY means that if the system kills the service, it is not recreated until
        // start is called again.
        return START_NOT_STICKY;
    }

    private void sendLoginResult(PendingIntent pendingIntent, boolean loggedIn, String errorMessage) {
        // Nothing is reported when no pending intent was passed.
        if (pendingIntent == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("login_result", loggedIn);
        result.putExtra("login_error_message", errorMessage);
        try {
            // Sent with code 1002 and the result intent filled in; a cancelled pending intent is
            // only logged.
            pendingIntent.send(this, LOGIN_RESULT_CODE, result);
        } catch (PendingIntent.CanceledException e) {
            Log.e("CallService", "login result not delivered", e);
        }
    }

    @Override
    public void onDestroy() {
        g_2.z().logout();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
