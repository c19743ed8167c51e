/*
 * Tests the home screen's three pages, History, Search and Profile, after a user has signed up
 * through the real login flow. callStranger builds call history on the local server: it adds a
 * stranger with a session, has the signed-up user look him up with find_user, then clears the
 * stranger's session. page finds a page's view by fragment type, whichever fragment instances the
 * pager holds. Many buttons open their screen only after Config.adTimeout, and tests click them
 * twice to show that just one screen starts.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.f.b.g_2;

import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;
import com.ixlefen.strangersvideochat.universalvideocall.activities.HomeActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.PrivacyPolicyActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.UpdatePrifileActivity;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.HistoryFragment;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.ProfileFragment;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.SearchFragment;
import com.ixlefen.strangersvideochat.universalvideocall.utils.WebRtcSessionManager;
import com.quickblox.users.model.QBUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * Set by openHome or by a test that builds the activity itself; page reads fragments from it.
     */
    private HomeActivity home;

    private View page(Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type, or null if none is attached.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String childText(LinearLayout parent, int index) {
        return ((TextView) parent.getChildAt(index)).getText().toString();
    }

    // A stranger online under this QuickBlox session, called by the signed-up user.
    private void callStranger(String name, String profile, String session) throws Exception {
        // profile may be empty or a URL under the server's uploads; find_user is called with the
        // signed-up user's UserId from preferences.
        String id = get("add_new_user_update.php?username=" + name + "&gender=Male&age=30&profile=" + profile).getString("user_id");
        get("update_session.php?user_id=" + id + "&session=" + session);
        get("find_user.php?user_id=" + prefs().getString("UserId", ""));
        get("update_session.php?user_id=" + id + "&session=");
    }

    private void openHome() throws Exception {
        // Drops the HomeActivity start left by signUp.
        nextStarted();
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void tabsTurnThePagesKeepTheSelectionAndBackOpensLogin() throws Exception {
        signUp("Anna");
        nextStarted();
        // Built through a controller so this same activity can be recreated below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        LinearLayout tabs = controller.get().findViewById(R.id.spaceTabLayout);
        assertEquals("History Search Profile", childText(tabs, 0) + " " + childText(tabs, 1) + " " + childText(tabs, 2));
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());

        // recreate goes through saved state, and both the page and the selected tab must survive
        // it.
        home = controller.recreate().get();
        tabs = home.findViewById(R.id.spaceTabLayout);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // Back from home opens the login screen.
        home.onBackPressed();
        assertEquals(".activities.LoginActivity", nextStarted());
    }

    @Test
    public void historyShowsAnAvatarAndAPagePerCall() throws Exception {
        signUp("Anna");
        // Three strangers cover each avatar kind: one with a picture URL on the server, one with a
        // lower-case name and one with no name.
        callStranger("Bob", server.baseUrl() + "uploads/7.jpg", "501");
        callStranger("cleo", "", "502");
        callStranger("", "", "503");
        openHome();
        LinearLayout avatars = page(HistoryFragment.class).findViewById(R.id.horizontalScrollViewItemContainer);
        // History comes from the server, so the test waits until all three avatars exist.
        waitFor(() -> avatars.getChildCount() == 3);
        // A stranger with a picture gets an image avatar; otherwise a text avatar shows the name's
        // first letter upper-cased ("cleo" gives "C"), or nothing for an empty name.
        assertTrue(avatars.getChildAt(0) instanceof CircleImageView);
        assertEquals("C", childText(avatars, 1));
        ViewPager pager = page(HistoryFragment.class).findViewById(R.id.pager);
        assertEquals("", childText(avatars, 2));
        assertEquals(3, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        assertEquals("Bob", text(first, R.id.username));
        assertEquals("30 Years - Male", text(first, R.id.info));
        // The call time is shown as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(first, R.id.datetime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Clicking an avatar turns the pager to that call's page.
        avatars.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // With smoothScroll false the page changes at once, so the avatar alphas can be read
        // without idling.
        pager.setCurrentItem(0, false);
        assertEquals(0.5f, avatars.getChildAt(0).getAlpha(), 0);
        assertEquals(1f, avatars.getChildAt(1).getAlpha(), 0);
    }

    @Test
    public void emptyHistoryOffersTheSearch() throws Exception {
        signUp("Anna");
        openHome();
        View history = page(HistoryFragment.class);
        // With no calls the nodata view is shown and the pager hidden.
        waitFor(() -> history.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.pager).getVisibility());
        // Clicked twice, yet only one OpponentsActivity starts once the ad timeout has passed.
        history.findViewById(R.id.start).performClick();
        history.findViewById(R.id.start).performClick();
        idleFor(Config.adTimeout);
        assertEquals(".activities.OpponentsActivity", nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void leavingBeforeTheAdTimeoutOpensNothing() throws Exception {
        signUp("Anna");
        nextStarted();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        View history = page(HistoryFragment.class);
        waitFor(() -> history.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        history.findViewById(R.id.start).performClick();
        // Each of these actions opens a screen after the ad timeout; destroying the activity
        // before then must keep all of them from starting.
        page(SearchFragment.class).findViewById(R.id.surfaceView).performClick();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        page(ProfileFragment.class).findViewById(R.id.policy).performClick();
        controller.pause().stop().destroy();
        idleFor(Config.adTimeout);
        assertNull(nextStarted());
    }

    @Test
    public void historyCallButtonCallsOnlyWithTheChatLoggedIn() throws Exception {
        signUp("Anna");
        callStranger("Bob", "", "501");
        g_2.z().logout();
        openHome();
        ViewPager pager = page(HistoryFragment.class).findViewById(R.id.pager);
        waitFor(() -> pager.getChildCount() == 1);
        // After the logout above, the call button shows dlg_signal_error and starts CallService
        // with the saved user instead of calling.
        pager.getChildAt(0).findViewById(R.id.purchase).performClick();
        assertEquals(app.getString(R.string.dlg_signal_error), ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(app).peekNextStartedService();
        assertEquals("Anna", ((QBUser) service.getSerializableExtra("qb_user")).getFullName());

        // runCallService hands the login result to the home screen, and after that the same button
        // places the call.
        runCallService(home);
        assertTrue(g_2.z().p());
        // Pressed twice; still only one CallActivity starts after the ad timeout, and home
        // finishes.
        pager.getChildAt(0).findViewById(R.id.purchase).performClick();
        pager.getChildAt(0).findViewById(R.id.purchase).performClick();
        assertEquals("Bob 30 Male", Config.currentProfile + " " + Config.currentEmail + " " + Config.currentToken);
        assertEquals(Collections.singletonList(501), WebRtcSessionManager.get(app).getCurrentSession().getOpponents());
        idleFor(Config.adTimeout);
        assertEquals(".activities.CallActivity", nextStarted());
        assertNull(nextStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchShowsTheCameraAndTheUserAndOpensTheSearch() throws Exception {
        signUp("Anna");
        openHome();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        View search = page(SearchFragment.class);
        SurfaceView preview = search.findViewById(R.id.surfaceView);
        // The surface callbacks are called by hand, as a real surface would call them, so the page
        // opens the camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, 320, 470);
        }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // The avatar letter is the name's first letter; age and gender come from the sign-up form
        // and show as "25 Years - Female".
        assertEquals("A", text(search, R.id.pofiletext));
        assertEquals("Anna", text(search, R.id.username));
        assertEquals("25 Years - Female", text(search, R.id.age));

        preview.performClick();
        preview.performClick();
        idleFor(Config.adTimeout);
        assertEquals(".activities.OpponentsActivity", nextStarted());
        assertNull(nextStarted());
        // The home button on this page goes back to the login screen.
        search.findViewById(R.id.home).performClick();
        assertEquals(".activities.LoginActivity", nextStarted());
    }

    @Test
    public void profileActionsOpenTheirScreens() throws Exception {
        signUp("Anna");
        openHome();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        View profile = page(ProfileFragment.class);
        assertEquals("Anna", text(profile, R.id.username));
        assertEquals("A", text(profile, R.id.pofiletext));

        // Share opens a chooser around a text intent that mentions the app.
        profile.findViewById(R.id.shareapp).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("video calling app"));
        // checkActivities is still off, so every intent counts as resolvable and rate-us opens the
        // market: link.
        profile.findViewById(R.id.rateus).performClick();
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());

        // With checkActivities on, only registered intents resolve: rate-us falls back to the
        // registered http store page, and FAQ's email intent has no handler, which gives the
        // toast.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        profile.findViewById(R.id.rateus).performClick();
        assertEquals("http", shadowOf(app).getNextStartedActivity().getData().getScheme());
        profile.findViewById(R.id.faq).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        // Turned back off so the later starts in this test don't throw for unresolved intents.
        shadowOf(app).checkActivities(false);

        profile.findViewById(R.id.policy).performClick();
        idleFor(Config.adTimeout);
        Intent policy = shadowOf(app).getNextStartedActivity();
        // The policy screen is built from the started intent and shows the privacy_policy string.
        PrivacyPolicyActivity policyScreen = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals(app.getString(R.string.privacy_policy), text(policyScreen.getWindow().getDecorView(), R.id.policy_text));
        // Avatar, name and edit button each open the profile editor once per double click, after
        // the ad timeout.
        for (int id : new int[]{R.id.imageView, R.id.username, R.id.editprofile}) {
            profile.findViewById(id).performClick();
            profile.findViewById(id).performClick();
            idleFor(Config.adTimeout);
            assertEquals(".activities.UpdatePrifileActivity", nextStarted());
            assertNull(nextStarted());
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void editProfileSendsTheNewNameAndPicture() throws Exception {
        signUp("Anna");
        nextStarted();
        // The editor opens filled with the stored name.
        UpdatePrifileActivity edit = Robolectric.setupActivity(UpdatePrifileActivity.class);
        EditText name = edit.findViewById(R.id.username);
        assertEquals("Anna", name.getText().toString());
        // A blank name gets a field error, and a second later the stored name is unchanged, so
        // nothing was saved.
        name.setText(" ");
        edit.findViewById(R.id.save).performClick();
        assertNotNull(name.getError());
        idleFor(1000);
        assertEquals("Anna", prefs().getString("username", null));

        edit.findViewById(R.id.imageView).performClick();
        pickPicture(edit);
        // The & checks that the name reaches the server whole; saving uploads the picked picture,
        // stores its uploads URL and returns to home.
        name.setText("Annie & Co");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> prefs().getString("username", "").equals("Annie & Co"));
        assertTrue(prefs().getString("userprofile", "").startsWith(server.baseUrl() + "uploads/"));
        assertEquals(".activities.HomeActivity", nextStarted());
    }
}
