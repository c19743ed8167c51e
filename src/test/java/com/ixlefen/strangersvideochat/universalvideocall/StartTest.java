/*
 * Checks the launch path. A fully set-up splash activity must start the login activity and finish
 * itself, and the login screen must show its start view.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixlefen.strangersvideochat.universalvideocall.activities.LoginActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Login is built from the very intent splash sent, so any extras splash adds reach it as
        // they would in the app.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.start).isShown());
    }
}
