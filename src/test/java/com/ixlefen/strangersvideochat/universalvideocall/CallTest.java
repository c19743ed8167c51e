/*
 * Tests finding and calling a stranger. Users are made through the local server's PHP endpoints:
 * bobOnline creates Bob with QuickBlox session 501, and findStranger signs Anna up, opens the
 * stranger list and waits for either one entry or the "no one" message. callBob chains these,
 * selects Bob, presses call and builds the CallActivity from the started intent, and the call,
 * screen-share and chat tests all work on that screen. History is read back from the server to
 * check what the search and the hang-up recorded.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.f.f.a.z;

import com.ixlefen.strangersvideochat.universalvideocall.activities.CallActivity;
import com.ixlefen.strangersvideochat.universalvideocall.activities.Config;
import com.ixlefen.strangersvideochat.universalvideocall.activities.OpponentsActivity;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.ScreenShareFragment;
import com.ixlefen.strangersvideochat.universalvideocall.utils.WebRtcSessionManager;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppTest {

    private OpponentsActivity findStranger() throws Exception {
        signUp("Anna");
        // Drops the HomeActivity start left by signUp, so later checks see only what the stranger
        // list starts.
        nextStarted();
        OpponentsActivity opponents = Robolectric.setupActivity(OpponentsActivity.class);
        // Either one listed stranger or the visible message ends the wait, since these tests add
        // at most one other user.
        waitFor(() -> ((ListView) opponents.findViewById(R.id.list_opponents)).getCount() == 1
                || opponents.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        return opponents;
    }

    private String bobOnline() throws Exception {
        // Bob is 30 and Male; his id from the reply is used to give him session 501, which is
        // where the call must go, as getOpponents later checks.
        String bob = get("add_new_user_update.php?username=Bob&gender=Male&age=30&profile=").getString("user_id");
        get("update_session.php?user_id=" + bob + "&session=501");
        return bob;
    }

    private JSONArray history(String userId) throws Exception {
        // A user's calls are the array under "Data".
        return get("getHistory.php?user_id=" + userId).getJSONArray("Data");
    }

    // Finds Bob, selects him and calls: the call screen that opens.
    private CallActivity callBob() throws Exception {
        bobOnline();
        OpponentsActivity opponents = findStranger();
        ListView list = opponents.findViewById(R.id.list_opponents);
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        opponents.findViewById(R.id.call).performClick();
        // The started intent carries what the call screen needs, so the activity is built from it
        // rather than from a default intent.
        return Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void strangerIsFoundListedAndCalled() throws Exception {
        String bob = bobOnline();
        OpponentsActivity opponents = findStranger();
        ListView list = opponents.findViewById(R.id.list_opponents);
        // The ListView has no child rows until the shadow lays out its items.
        shadowOf(list).populateItems();
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.opponentsName)).getText().toString());
        // Finding Bob leaves his name, age and gender in Config.currentProfile, currentEmail and
        // currentToken, in that order.
        assertEquals("Bob 30 Male", Config.currentProfile + " " + Config.currentEmail + " " + Config.currentToken);
        // Anna's history gains one entry and Bob's history names Anna, so the match is recorded on
        // both sides.
        assertEquals(1, history(prefs().getString("UserId", "")).length());
        assertEquals("Anna", history(bob).getJSONObject(0).getString("username"));

        View call = opponents.findViewById(R.id.call);
        // Call is enabled only while a row is selected: the first click selects, the second
        // deselects, and the third selects again before calling.
        assertFalse(call.isEnabled());
        list.getChildAt(0).performClick();
        assertTrue(call.isEnabled());
        list.getChildAt(0).performClick();
        assertFalse(call.isEnabled());
        list.getChildAt(0).performClick();
        call.performClick();
        // The session goes to 501, the QuickBlox session bobOnline gave Bob.
        assertEquals(Collections.singletonList(501), WebRtcSessionManager.get(app).getCurrentSession().getOpponents());
        assertEquals(".activities.CallActivity", nextStarted());
    }

    @Test
    public void nobodyOnlineShowsTheMessage() throws Exception {
        OpponentsActivity opponents = findStranger();
        TextView message = opponents.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.getText().toString().startsWith("No one is online"));
    }

    @Test
    public void callShowsTheOpponentAndHangingUpClosesTheSession() throws Exception {
        CallActivity call = callBob();
        // Age is shown with " Years" added, and the gender appears in the opponent_location view.
        assertEquals("Bob", ((TextView) call.findViewById(R.id.opponent_name)).getText().toString());
        assertEquals("30 Years", ((TextView) call.findViewById(R.id.opponent_age)).getText().toString());
        assertEquals("Male", ((TextView) call.findViewById(R.id.opponent_location)).getText().toString());
        // Kept in a local so its state can still be read after hang-up ends the call.
        z session = WebRtcSessionManager.get(app).getCurrentSession();
        assertEquals(z.State.ACTIVE, session.getState());

        call.findViewById(R.id.hang_up).performClick();
        assertEquals(z.State.CLOSED, session.getState());
        assertEquals(".activities.HomeActivity", nextStarted());
        // The toast comes after the switch to the home screen, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "Session Closed".equals(ShadowToast.getTextOfLatestToast()));
        // Entry 0 is this call, and its status reads "0" once the hang-up has been recorded.
        assertEquals("0", history(prefs().getString("UserId", "")).getJSONObject(0).getString("status"));
    }

    @Test
    public void screenShareShowsThePreviewsUntilStopped() throws Exception {
        CallActivity call = callBob();
        call.findViewById(R.id.share_screen).performClick();
        // Idling lets the fragment transaction commit before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment share = call.getSupportFragmentManager().findFragmentByTag(ScreenShareFragment.TAG);
        ViewPager pager = share.getView().findViewById(R.id.pager);
        // There are four preview pages; findViewById returns the first match, so only one page's
        // image is checked.
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.findViewById(R.id.image_preview)).getDrawable());

        shadowOf(call).clickMenuItem(R.id.stop_screen_share);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping removes the fragment, so the tag no longer finds it.
        assertNull(call.getSupportFragmentManager().findFragmentByTag(ScreenShareFragment.TAG));
    }

    @Test
    public void chatShowsSentTextEmojiAndStickerAsMine() throws Exception {
        CallActivity call = callBob();
        ListView chat = call.findViewById(R.id.chat_list);
        EditText text = call.findViewById(R.id.chat_text);
        // Messages ending in ".emoji" or ".sticker" are shown as an emoji or sticker image rather
        // than as text.
        for (String message : new String[]{"hello", "smile_emoji.png.emoji", "heart_sticker.png.sticker"}) {
            text.setText(message);
            call.findViewById(R.id.chat_send).performClick();
        }
        // The input is cleared after each send.
        assertEquals("", text.getText().toString());
        View hello = chat.getAdapter().getView(0, null, chat);
        assertEquals("hello", ((TextView) hello.findViewById(R.id.message_text)).getText().toString());
        // Own messages are right-aligned; the mask keeps only the horizontal bits, because the
        // gravity can also hold vertical ones.
        assertEquals(Gravity.RIGHT, ((LinearLayout) hello).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        View emoji = chat.getAdapter().getView(1, null, chat);
        assertEquals(View.VISIBLE, emoji.findViewById(R.id.emoji).getVisibility());
        assertEquals(View.GONE, emoji.findViewById(R.id.message_text).getVisibility());
        View sticker = chat.getAdapter().getView(2, null, chat);
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.sticker).getVisibility());
    }
}
