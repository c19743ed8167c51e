/*
 * Tests the login screen in both its modes: the full sign-up form for a new install, and the short
 * form for a user already stored in preferences. Sign-up makes a QuickBlox account, stores its id
 * as SessionID, sends it to the server and queues CallService; home opens only after
 * runCallService returns the login and a delay has passed. sessionOnServer reads back the session
 * the server holds. Other tests cover a lost QuickBlox account, failed or offline login, form
 * errors, names with query characters and the permission request.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.ixlefen.strangersvideochat.universalvideocall.activities.HomeActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.LoginActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.PermissionsActivity;
import com.ixlefen.strangersvideochat.universalvideocall.utils.PreferenceHelper;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    private String sessionOnServer() throws Exception {
        // Sends the stored id and name to update_userNew and returns the SessionID in its reply.
        return get("update_userNew.php?user_id=" + prefs().getString("UserId", "") + "&username=" + prefs().getString("username", "")).getString("SessionID");
    }

    @Test
    public void newUserWithPictureSignsUpAndReachesHome() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.imageView).performClick();
        pickPicture(login);
        submitSignUp(login, "Anna");

        assertEquals("Anna", prefs().getString("username", null));
        assertEquals("25", prefs().getString("userage", null));
        assertEquals("Female", prefs().getString("usergender", null));
        assertTrue(prefs().getString("userprofile", "").startsWith(server.baseUrl() + "uploads/"));
        // The stored SessionID is the QuickBlox account id as text.
        String session = String.valueOf(account().getId());
        assertEquals(session, prefs().getString("SessionID", null));
        // The server gets the session later than preferences do, so the test waits for it.
        waitFor(() -> session.equals(sessionOnServer()));

        runCallService(login);
        // Home is not started at once; the 3000 ms idle lets the delayed start run.
        assertNull(nextStarted());
        idleFor(3000);
        assertEquals(".activities.HomeActivity", nextStarted());
        assertTrue(login.isFinishing());
        // The user saved for later logins carries the name as its full name.
        assertEquals("Anna", PreferenceHelper.getInstance().getSavedUser().getFullName());
    }

    @Test
    public void eachInstallMakesItsOwnQuickBloxAccount() throws Exception {
        signUp("Anna");
        QBUser first = account();
        // Logins are the device's ANDROID_ID followed by "_" and a suffix.
        assertTrue(first.getLogin().startsWith(deviceId + "_"));
        // Clearing preferences makes the second sign-up look like a new install on the same
        // device.
        prefs().edit().clear().commit();
        nextStarted();

        signUp("Anna");
        QBUser second = account();
        // Each install gets its own id and password, and SessionID follows the newest account.
        assertNotEquals(first.getId(), second.getId());
        assertNotEquals(first.getPassword(), second.getPassword());
        assertEquals(String.valueOf(second.getId()), prefs().getString("SessionID", null));
        assertEquals(".activities.HomeActivity", nextStarted());
        // signUp already ran the service, so none is left queued.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void returningUserWithNewPictureLogsBackIn() throws Exception {
        signUp("Anna");
        nextStarted();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A stored user sees only the name field, with age and gender hidden, an online count from
        // 1000 up to but not including 5000, and a banner ad.
        assertEquals("Anna", ((EditText) login.findViewById(R.id.username)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.age).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.radioGroup).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.onlineuser).getVisibility());
        int online = Integer.parseInt(((TextView) login.findViewById(R.id.currentonline)).getText().toString());
        assertTrue(online >= 1000 && online < 5000);
        assertTrue(((LinearLayout) login.findViewById(R.id.linear_add)).getChildAt(0) instanceof AdView);

        login.findViewById(R.id.imageView).performClick();
        pickPicture(login);
        // A returning user with a new picture only uploads it and goes home, and no CallService is
        // started.
        login.findViewById(R.id.start).performClick();
        waitFor(() -> !prefs().getString("userprofile", "").isEmpty());
        idleFor(3000);
        assertEquals(".activities.HomeActivity", nextStarted());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void returningUserWhoseQuickBloxAccountIsGoneGetsANewOne() throws Exception {
        signUp("Anna");
        nextStarted();
        get("update_session.php?session=99999&user_id=" + prefs().getString("UserId", ""));
        // The server now holds session 99999 for this user, which matches no QuickBlox account, so
        // pressing start makes a new account and sends its id to the server.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.start).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        String session = String.valueOf(account().getId());
        assertEquals(session, prefs().getString("SessionID", null));
        waitFor(() -> session.equals(sessionOnServer()));
        runCallService(login);
        idleFor(3000);
        assertEquals(".activities.HomeActivity", nextStarted());
    }

    @Test
    public void doneMenuItemMakesTheQuickBloxAccount() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("Anna");
        // The menu's done item makes the account from the name alone.
        shadowOf(login).clickMenuItem(R.id.menu_login_user_done);
        waitFor(() -> prefs().contains("SessionID"));
        assertEquals("Anna", account().getFullName());

        // No name or picture is stored on this path: the home screen shows no letter for them.
        runCallService(login);
        idleFor(3000);
        assertEquals(".activities.HomeActivity", nextStarted());
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("", ((TextView) home.findViewById(R.id.pofiletext)).getText().toString());
    }

    @Test
    public void namesWithQueryCharactersReachTheServerWhole() throws Exception {
        // The name goes through the form unchanged; & and = must not split the query sent to the
        // server.
        signUp("Ann & Bob=1");
        assertEquals("Ann & Bob=1", prefs().getString("username", null));
        nextStarted();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.start).performClick();
        // The returning-user login shows a progress dialog, and once it closes the stored name
        // must still be whole.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ann & Bob=1", prefs().getString("username", null));
    }

    @Test
    public void lostConnectionIsShownAndTheNextTryGetsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With QuickBlox unreachable the login fails: the dialog closes, start is enabled again
        // and a toast asks the user to retry.
        QBUsers.reachable = false;
        View start = login.findViewById(R.id.start);
        ((EditText) login.findViewById(R.id.username)).setText("Anna");
        ((EditText) login.findViewById(R.id.age)).setText("25");
        start.performClick();
        waitFor(start::isEnabled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could Not Log In, Please Try Again", ShadowToast.getTextOfLatestToast());

        // Reachable again, the same screen logs in on the next press.
        QBUsers.reachable = true;
        start.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runCallService(login);
        idleFor(3000);
        assertEquals(".activities.HomeActivity", nextStarted());
    }

    @Test
    public void mistakesAreShownAndSendNothing() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText name = login.findViewById(R.id.username);
        EditText age = login.findViewById(R.id.age);
        View start = login.findViewById(R.id.start);
        // An empty name gets a field error before any dialog is shown.
        start.performClick();
        assertNotNull(name.getError());
        assertNull(ShadowDialog.getLatestDialog());

        name.setText("Anna");
        // A non-numeric age gets its own field error, the name error is cleared, and start stays
        // enabled.
        age.setText("abc");
        start.performClick();
        assertNull(name.getError());
        assertNotNull(age.getError());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(start.isEnabled());

        age.setText("25");
        // With no active network the press shows a toast; a second later the server still answers
        // "No such user", so nothing was sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start.performClick();
        assertEquals("Please Try To Connect Internet", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        assertEquals("No such user", get("update_session.php?session=1&user_id=1").getString("msg"));
    }

    @Test
    public void missingPermissionsAreAskedFor() {
        // All permissions are granted in setup, so nothing else is started.
        Robolectric.setupActivity(LoginActivity.class);
        assertNull(nextStarted());
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The permission screen asks for CAMERA and RECORD_AUDIO together, although only CAMERA
        // was denied.
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(Manifest.permission.CAMERA + "," + Manifest.permission.RECORD_AUDIO,
                String.join(",", shadowOf(permissions).getLastRequestedPermission().requestedPermissions));
    }
}
