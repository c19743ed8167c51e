/*
 * On opening, asks the web services for a stranger with request type 54. onFindUserResult turns a
 * successful answer into a QBUser in the list and copies the stranger's details into Config. When
 * the user selects someone, startCall builds a session from the selected ids, stores it in
 * WebRtcSessionManager and opens CallActivity, which reads both the session and Config. A failed
 * answer only shows its message.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import c.f.f.a.b0;
import c.f.f.a.u;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.adapters.OpponentsAdapter;
import com.ixlefen.strangersvideochat.universalvideocall.utils.WebRtcSessionManager;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

// Asks the web services for a stranger, lists them, and calls the selected one.
public class OpponentsActivity extends BaseActivity {
    /**
     * The adapter is given this very list, so adding to it and then calling notifyDataSetChanged
     * shows the new entries.
     */
    private final ArrayList<QBUser> opponents = new ArrayList<>();
    private OpponentsAdapter adapter;
    private Button callButton;
    private TextView messageView;

    public static void start(Context context, boolean isRunForCall) {
        context.startActivity(new Intent(context, OpponentsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opponents);
        messageView = findViewById(R.id.message);
        callButton = findViewById(R.id.call);
        adapter = new OpponentsAdapter(this, opponents);
        adapter.setSelectionListener(new OpponentsAdapter.OnSelectionChangedListener() {
            @Override
            public void onItemToggled(int size) {
                // size is the number of selected entries, so the call button is enabled only while
                // at least one is selected.
                callButton.setEnabled(size > 0);
            }
        });
        ((ListView) findViewById(R.id.list_opponents)).setAdapter(adapter);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCall();
            }
        });
        // An empty UserId is still sent when none is stored.
        String userId = getSharedPreferences("user_name", MODE_PRIVATE).getString("UserId", "");
        new ServerRequest(54, this, true).sendRequest("find_user.php?user_id=" + userId);
    }

    public void onFindUserResult(int requestType, UserResponse userResponse) {
        // Any status other than "1" shows msg and leaves both the list and Config unchanged.
        if (!userResponse.status.equals("1")) {
            messageView.setText(userResponse.msg);
            messageView.setVisibility(View.VISIBLE);
            return;
        }
        QBUser stranger = new QBUser();
        // otherSessionId must be a decimal integer string: "42" becomes QBUser id 42, which
        // startCall later passes on.
        stranger.setId(Integer.parseInt(userResponse.otherSessionId));
        stranger.setFullName(userResponse.otherUsername);
        // Each successful answer appends, so repeated answers add more entries.
        opponents.add(stranger);
        adapter.notifyDataSetChanged();
        // The same mapping as ProfilePagerAdapter's, read by CallActivity.
        Config.currentUsername = userResponse.otherUsername;
        Config.currentProfile = userResponse.otherUsername;
        Config.currentToken = userResponse.otherGender;
        Config.currentPassword = userResponse.otherProfile;
        Config.currentEmail = userResponse.otherAge;
    }

    private void startCall() {
        ArrayList<Integer> opponentIds = new ArrayList<>();
        for (QBUser opponent : adapter.getSelectedItems()) {
            opponentIds.add(opponent.getId());
        }
        // The session has to be stored before CallActivity starts, because CallActivity reads it
        // in onCreate.
        WebRtcSessionManager.get(this).startSession(u.a(this).a(opponentIds, b0.QB_CONFERENCE_TYPE_VIDEO));
        CallActivity.start(this, false);
        // Finishing here keeps the back button from returning to this list after the call.
        finish();
    }
}
