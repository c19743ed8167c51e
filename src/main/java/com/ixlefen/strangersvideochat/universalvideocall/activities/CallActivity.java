/*
 * Shows the opponent stored in Config and starts the session that WebRtcSessionManager holds,
 * alongside a local chat list, a screen-share fragment and a hang-up button. The opponent fields
 * must be filled and a session stored before this screen opens, as OpponentsActivity does. Hanging
 * up ends the session, tells the server through ServerRequest and returns to HomeActivity.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import c.f.f.a.z;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.adapters.ChatBubbleAdapter;
import com.ixlefen.strangersvideochat.universalvideocall.fragments.ScreenShareFragment;
import com.ixlefen.strangersvideochat.universalvideocall.models.ChatMessage;
import com.ixlefen.strangersvideochat.universalvideocall.utils.WebRtcSessionManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

// The call with the opponent that Config holds: the current session runs until hang up.
public class CallActivity extends BaseActivity implements ScreenShareFragment.ScreenShareListener {
    /**
     * The same object WebRtcSessionManager handed over; hangUp ends it.
     */
    private z session;
    /**
     * Holds only the messages added on this screen, and starts empty on each onCreate.
     */
    private ChatBubbleAdapter chatAdapter;
    private EditText chatText;

    public static void start(Context context, boolean isIncomingCall) {
        context.startActivity(new Intent(context, CallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the layout, the labels take currentProfile as the name, currentEmail as the age
        // with " Years" appended, and currentToken as the location, as OpponentsActivity fills
        // them; an age of "25" reads "25 Years".
        setContentView(R.layout.activity_call);
        ((TextView) findViewById(R.id.opponent_name)).setText(Config.currentProfile);
        ((TextView) findViewById(R.id.opponent_age)).setText(Config.currentEmail + " Years");
        ((TextView) findViewById(R.id.opponent_location)).setText(Config.currentToken);
        // The default picture stays when currentPassword, which holds the photo URL, is null or
        // empty.
        ImageView photoView = findViewById(R.id.opponent_photo);
        photoView.setImageResource(R.drawable.profile);
        if (!TextUtils.isEmpty(Config.currentPassword)) {
            // Picasso shows the profile drawable while loading and again if the URL fails.
            RequestCreator load = Picasso.with(this).load(Config.currentPassword);
            load.placeholder(R.drawable.profile);
            load.error(R.drawable.profile);
            load.into(photoView);
        }
        // getCurrentSession is null unless startSession ran earlier, so the startCall below
        // depends on that call.
        session = WebRtcSessionManager.get(this).getCurrentSession();
        session.startCall();

        chatAdapter = new ChatBubbleAdapter(this, new ArrayList<ChatMessage>());
        ((ListView) findViewById(R.id.chat_list)).setAdapter(chatAdapter);
        chatText = findViewById(R.id.chat_text);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        findViewById(R.id.share_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replacing under TAG keeps at most one share fragment in the container and lets
                // stopShare find it again.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.screen_share_container, ScreenShareFragment.newInstance(), ScreenShareFragment.TAG)
                        .commit();
            }
        });
        findViewById(R.id.hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hangUp();
            }
        });
    }

    private void sendMessage() {
        // The text is trimmed, so "  hi " is added as "hi" and blank input is dropped.
        String text = chatText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // true marks the bubble as the local user's, and notifyDataSetChanged then redraws the
        // list.
        chatAdapter.addMessage(new ChatMessage(text, true));
        chatAdapter.notifyDataSetChanged();
        chatText.setText("");
    }

    private void hangUp() {
        // The session is ended first, then the server is told, and then this screen closes.
        session.hangUp();
        // UserId comes from the "user_name" prefs; when it is missing it is empty, and the request
        // goes out with an empty user_id.
        String userId = getSharedPreferences("user_name", MODE_PRIVATE).getString("UserId", "");
        new ServerRequest(57, this, true).sendRequest("close_session.php?user_id=" + userId);
        HomeActivity.start(this);
        finish();
    }

    @Override
    public void stopShare() {
        // Removes the fragment that the share button added under TAG.
        getSupportFragmentManager().beginTransaction()
                .remove(getSupportFragmentManager().findFragmentByTag(ScreenShareFragment.TAG))
                .commit();
    }
}
