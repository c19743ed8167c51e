/*
 * Base for the Robolectric tests. Before each test it starts a local web-services server, points
 * Config.baseUrl at it, grants the app's permissions, gives the device a unique ANDROID_ID and
 * marks QuickBlox reachable, and it stops the server afterwards. signUp drives the real login path
 * in three steps: submitSignUp fills and submits the form and waits for the session and the queued
 * CallService, runCallService runs that service by hand and hands its login result back, and a
 * final idle covers the ad timeout. waitFor, idleFor and nextStarted move the main looper on and
 * read which screen was started, and get reads server state directly as JSON.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;
import com.ixlefen.strangersvideochat.universalvideocall.activities.LoginActivity;
import com.ixlefen.strangersvideochat.universalvideocall.services.CallService;
import com.ixlefen.strangersvideochat.universalvideocall.utils.PermissionsConstants;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import webservices.WebServicesServer;

// Runs each test against a fresh web-services stand-in on this machine.
public abstract class AppTest {
    protected WebServicesServer server;
    protected App app;
    /**
     * nanoTime gives each test instance its own ANDROID_ID; LoginTest checks that QuickBlox logins
     * begin with it followed by an underscore.
     */
    protected String deviceId = "device-" + System.nanoTime();

    @Before
    public void startServer() throws Exception {
        server = WebServicesServer.start();
        // Config.baseUrl is static, so it must be set before any activity is built and sends a
        // request.
        Config.baseUrl = server.baseUrl();
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsConstants.PERMISSIONS);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // QBUsers.reachable is static and one test turns it off, so it is set back on here to keep
        // that from carrying into the next test.
        QBUsers.reachable = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences prefs() {
        // Everything the app stores about the user (username, UserId, SessionID, userprofile,
        // userlogin) is in this preferences file, so tests read and clear it here.
        return app.getSharedPreferences("user_name", Context.MODE_PRIVATE);
    }

    // The QuickBlox account that this install made.
    protected QBUser account() {
        return QBUsers.find(prefs().getString("userlogin", ""));
    }

    // Runs the main looper until the condition holds: HTTP answers arrive from other threads.
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. Each pass idles the main looper so that posted callbacks run, then
        // sleeps 10 ms to give the other threads time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected JSONObject get(String path) throws Exception {
        // The whole body is read and parsed as one JSON object, so a reply that is not JSON makes
        // JSONObject throw and fails the test.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new JSONObject(out.toString("UTF-8"));
        }
    }

    protected String nextStarted() {
        // getNextStartedActivity consumes the intent, so tests also call this only to drop a start
        // they don't check. The result is a short name such as ".activities.HomeActivity", or null
        // once nothing more was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    protected void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Answers the image picker that the activity opened with a picture.
    protected void pickPicture(Activity activity) {
        // The nanoTime suffix keeps each picked Uri unique. Reading it streams p2p.png from the
        // source tree, so tests must run with the project directory as the working directory.
        Uri picture = Uri.parse("content://pictures/" + System.nanoTime());
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> {
            try {
                return Files.newInputStream(Paths.get("src/main/res/drawable/p2p.png"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Takes the picker intent off the plain started-activity queue so a later nextStarted does
        // not return it.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
    }

    // The host's part that Robolectric leaves out: runs the started CallService and hands the
    // login result that it sends on to the activity that asked for it.
    protected void runCallService(Activity host) {
        Intent service = shadowOf(app).getNextStartedService();
        // The PendingIntent targets the host's own class, so the login result the service sends
        // comes back as a started intent; it is mutable so the sender can add its result to it.
        service.putExtra("pending_intent", PendingIntent.getActivity(app, 0, new Intent(app, host.getClass()), PendingIntent.FLAG_MUTABLE));
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(CallService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the service started through the pending intent becomes the result data, with
        // LOGIN_RESULT_CODE as both the request code and the result code.
        shadowOf(host).callOnActivityResult(CallService.LOGIN_RESULT_CODE, CallService.LOGIN_RESULT_CODE, shadowOf(app).getNextStartedActivity());
    }

    // Fills the sign-up form and starts, until the QuickBlox account is made and CallService started.
    protected void submitSignUp(LoginActivity login, String name) throws Exception {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.age)).setText("25");
        login.findViewById(R.id.radioFemale).performClick();
        login.findViewById(R.id.start).performClick();
        // Both conditions are needed: SessionID shows the account was stored, and the service
        // intent is only peeked so runCallService can still take it.
        waitFor(() -> prefs().contains("SessionID") && shadowOf(app).peekNextStartedService() != null);
    }

    // Signs a new user up through the login screen, up to the home screen.
    protected LoginActivity signUp(String name) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        submitSignUp(login, name);
        runCallService(login);
        // Idles for Config.adTimeout so delayed work from the login screen runs, including
        // starting HomeActivity; callers usually drop that start with nextStarted().
        idleFor(Config.adTimeout);
        return login;
    }
}
