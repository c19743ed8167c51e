package com.ixlefen.strangersvideochat.universalvideocall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import webservices.WebServicesServer;

// Runs each test against a fresh web-services stand-in on this machine.
public abstract class AppTest {
    protected WebServicesServer server;
    protected App app;

    @Before
    public void startServer() throws Exception {
        server = WebServicesServer.start();
        Config.baseUrl = server.baseUrl();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("user_name", Context.MODE_PRIVATE);
    }

    // Runs the main looper until the condition holds: HTTP answers arrive from other threads.
    protected void waitFor(Callable<Boolean> condition) throws Exception {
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
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
