/*
 * Loads the stored name and picture URL from the "user_name" prefs, lets the user pick a new
 * picture through the c.e.a.a_2 calls, and saves through the web services. Save validates the
 * name, then either uploads the picked bitmap to upload.php and passes the returned path on, or
 * goes straight to sendUpdate with an empty path. saveUserAndContinue takes an update answer,
 * stores its name and picture and returns to HomeActivity.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.utils.InputValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

// Edits the name and the picture; a new picture is uploaded before the update is sent.
public class UpdatePrifileActivity extends BaseActivity {
    private EditText usernameField;
    private ImageView avatarView;
    /**
     * Null until a picture is picked; whether it is set decides if save uploads first.
     */
    private Bitmap avatarBitmap;
    /**
     * The same "user_name" file that holds UserId, which is read again for each update.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        prefs = getSharedPreferences("user_name", MODE_PRIVATE);
        usernameField = findViewById(R.id.username);
        usernameField.setText(prefs.getString("username", ""));
        avatarView = findViewById(R.id.imageView);
        String profile = prefs.getString("userprofile", "");
        // With no stored URL, the layout's own image stays.
        if (!profile.equals("")) {
            RequestCreator load = Picasso.with(this).load(profile);
            load.placeholder(R.drawable.profile);
            load.error(R.drawable.profile);
            load.into(avatarView);
        }
        c.e.a.a_2.a(600, 600);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c.e.a.a_2.a(UpdatePrifileActivity.this, "Select your image:");
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only name marks the field and stops the save.
                if (!InputValidator.isValidUsername(UpdatePrifileActivity.this, usernameField)) {
                    return;
                }
                if (avatarBitmap != null) {
                    uploadAvatar();
                } else {
                    sendUpdate("");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result replaces the kept bitmap, null included, while the view changes only for a
        // non-null one.
        avatarBitmap = c.e.a.a_2.a(this, requestCode, resultCode, data);
        if (avatarBitmap != null) {
            avatarView.setImageBitmap(avatarBitmap);
        }
    }

    private void uploadAvatar() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG quality; the bytes are sent as the "image" part.
        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        RequestParams params = new RequestParams();
        params.put("image", new ByteArrayInputStream(stream.toByteArray()));
        new AsyncHttpClient().post(Config.baseUrl + "upload.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String path = "";
                try {
                    // The answer must be a UTF-8 JSON object with a "path" string; anything else
                    // leaves the path empty.
                    path = new JSONObject(new String(bytes, "UTF-8")).getString("path");
                } catch (Exception e) {
                    // no picture path: the name alone is updated
                }
                // Whether parsing worked or not, the update is sent once, so every upload ends in
                // exactly one sendUpdate call.
                sendUpdate(path);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable th) {
                // A failed upload still updates the name, with an empty picture path.
                sendUpdate("");
            }
        });
    }

    // An empty profile keeps the picture that the server has.
    private void sendUpdate(String profile) {
        // The name is URL-encoded and the path is appended as given, so "Ann Lee" is sent as
        // username=Ann%20Lee.
        new ServerRequest(Config.requestUpdate, this, true).sendRequest("update_profile.php?user_id=" + prefs.getString("UserId", "") + "&username=" + Uri.encode(usernameField.getText().toString()) + "&profile=" + profile);
    }

    public void saveUserAndContinue(int requestType, UserResponse userResponse) {
        // commit writes synchronously, so the new name and picture are stored before HomeActivity
        // starts.
        prefs.edit().putString("username", userResponse.username).putString("userprofile", userResponse.profile).commit();
        HomeActivity.start(this);
        finish();
    }
}
