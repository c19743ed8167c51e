/*
 * Signs a user in to the app's server and then to QuickBlox calls, and ends by opening
 * HomeActivity. The start button sends the entered or stored profile to the server at
 * Config.baseUrl, uploading a chosen avatar first so its returned path can be included.
 * onSignUpSuccess and onLoginSuccess store a UserResponse in the "user_name" preferences and then
 * go on to createSession. createSession signs a QBUser in, stores its id as SessionID, and starts
 * CallService with a pending result; that result returns in onActivityResult, which logs the user
 * in and calls openHome. Login and password are generated once per install and read back from the
 * same preferences.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import c.f.c.n.k;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixlefen.strangersvideochat.universalvideocall.App;
import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.utils.InputValidator;
import com.ixlefen.strangersvideochat.universalvideocall.utils.PermissionHelper;
import com.ixlefen.strangersvideochat.universalvideocall.utils.PermissionsConstants;
import com.ixlefen.strangersvideochat.universalvideocall.utils.PreferenceHelper;
import com.ixlefen.strangersvideochat.universalvideocall.utils.QBCallbackListener;
import com.ixlefen.strangersvideochat.universalvideocall.utils.SessionHelper;
import com.ixlefen.strangersvideochat.universalvideocall.utils.ViewUtils;
import com.ixlefen.strangersvideochat.universalvideocall.services.CallService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

  private EditText usernameField;
    private EditText ageField;
    private ImageView avatarView;
    KProgressHUD progressHud;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    ImageView startButton;
    /**
     * Set from the radio buttons on each press of the start button.
     */
    String gender;
    private PermissionHelper permissionHelper;

   SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Loaded from and written back to the "user_name" preferences. A non-empty userId marks a
     * returning user in initViews and in the start button handler.
     */
    String userProfile,userAge,userGender;

    /**
     * Set in onActivityResult; when it is non-null, the start button uploads it before sending the
     * profile.
     */
    Bitmap avatarBitmap;


    String userName,userId,sessionId;
    RadioGroup genderGroup;
    TextView onlineCountView;
    LinearLayout onlineUsersLayout;
    InterstitialAd interstitialAd;
    AdsHelper fragmentHelper;
    /**
     * Returns null when either argument is empty. Otherwise the user gets str as full name, the
     * per-install login and password, and a c.f.c.n.i holding str2 as its only tag.
     */
    private QBUser buildUser(String str, String str2) {
        QBUser qBUser = null;

        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            c.f.c.n.i<String> stringifyArrayList = new c.f.c.n.i<>();
            stringifyArrayList.add(str2);
            qBUser = new QBUser();
            qBUser.setFullName(str);
            qBUser.setLogin(getDeviceLogin());
            qBUser.setPassword(getUserPassword());
            qBUser.setTags(stringifyArrayList);



        }
        return qBUser;

    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 1002 is the result sent back by CallService through the pending result
        if (i2 == CallService.LOGIN_RESULT_CODE) {
            // Relies on currentUser having been set by loginWithUser, the only place that starts
            // CallService with this pending result. When login_result is false or missing, the
            // name is put back in the field and showLoginError re-enables the start button.
            boolean booleanExtra = intent.getBooleanExtra("login_result", false);
            intent.getStringExtra("login_error_message");
            if (booleanExtra) {
                saveCurrentRoom(this.currentUser);
                loginUser(this.currentUser, false);
            } else {
                this.usernameField.setText(this.currentUser.getFullName());
                showLoginError();

            }
        }
        // Runs for every result, the login result included. Its return value replaces
        // avatarBitmap, and only a non-null bitmap is shown, so a null return clears avatarBitmap
        // but leaves the old image on screen.
        this.avatarBitmap = c.e.a.a_2.a(this, i, i2, intent);
        Bitmap bitmap = this.avatarBitmap;
        if (bitmap != null) {
            this.avatarView.setImageBitmap(bitmap);
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // The helper must exist before initViews runs, because initViews uses it for the banner
        // when a user id is already stored.
        this.fragmentHelper = new AdsHelper();
        this.interstitialAd = this.fragmentHelper.createInterstitial(this);
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_login, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item gets the default handling. The done item validates only the username and
        // goes straight to createSession, without the server request that the start button sends.
        // It returns true even when validation fails.
        if (menuItem.getItemId() != R.id.menu_login_user_done) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (validateUsername()) {
            clearErrors();
            createSession(buildCurrentUser());
        }
        return true;
    }

    /**
     * Used for a first-time user. The bitmap is sent as a full-quality JPEG in the "image" part.
     * If the reply is JSON with a "path", that path goes out as profile along with the name,
     * gender and age from the form. If parsing fails or the upload fails, the same request is
     * still sent, just without profile.
     */
    private void uploadImage(final Bitmap image) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(byte_arr);
        params.put("image", in);

        client.post(Config.baseUrl + "upload.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String path = "";
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes, "UTF-8"));
                    path = jsonObject.getString("path");
                    new ServerRequest(Config.requestLogin, LoginActivity.this, true).sendRequest("add_new_user_update.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&gender=" + LoginActivity.this.gender + "&age=" + LoginActivity.this.ageField.getText().toString() + "&profile=" + path);
                } catch (Exception e) {
                    new ServerRequest(Config.requestLogin, LoginActivity.this, true).sendRequest("add_new_user_update.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&gender=" + LoginActivity.this.gender + "&age=" + LoginActivity.this.ageField.getText().toString());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable th) {
                new ServerRequest(Config.requestLogin, LoginActivity.this, true).sendRequest("add_new_user_update.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&gender=" + LoginActivity.this.gender + "&age=" + LoginActivity.this.ageField.getText().toString());

            }
        });

    }

    /**
     * Sets the per-install password on the user from the sign-in callback, keeps that user as
     * currentUser for onActivityResult, and hands it to CallService.
     */
    private void loginWithUser(QBUser qBUser) {
        qBUser.setPassword(getUserPassword());
        this.currentUser = qBUser;
        startCallService(qBUser);
    }

    /**
     * z picks what happens once the callback receives the user: true goes to onUserLoggedIn, which
     * subscribes and opens a new session, and false goes to openHome. When the callback receives
     * an exception, the login error is shown.
     */
    private void loginUser(final QBUser qBUser, final boolean z) {
        QBUserHelper.login(qBUser, new QBCallbackListener<QBUser>() {


            @Override
            public void a(QBUser qBUser, Bundle bundle) {
                if (z) {
                    LoginActivity.this.onUserLoggedIn(qBUser);
                } else {
                    LoginActivity.this.openHome();
                }
            }


            @Override
            public void a(c.f.c.m.a_2 qBResponseException) {
                LoginActivity.this.showLoginError();
            }
        });
    }

    /**
     * Works like uploadImage but for a returning user. The follow-up request is update_userNew.php
     * with the stored userId, gender and age instead of form fields, and it carries the profile
     * path only when the reply parsed.
     */
    private void uploadAvatar(final Bitmap image) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(byte_arr);
        params.put("image", in);

        client.post(Config.baseUrl + "upload.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String path = "";
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes, "UTF-8"));
                    path = jsonObject.getString("path");
                    new ServerRequest(Config.requestRegister, LoginActivity.this, true).sendRequest("update_userNew.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&profile=" + path + "&user_id=" + LoginActivity.this.userId + "&gender=" + LoginActivity.this.userGender + "&age=" + LoginActivity.this.userAge);
                } catch (Exception e) {
                    new ServerRequest(Config.requestRegister, LoginActivity.this, true).sendRequest("update_userNew.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&user_id=" + LoginActivity.this.userId + "&gender=" + LoginActivity.this.userGender + "&age=" + LoginActivity.this.userAge);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable th) {
                new ServerRequest(Config.requestRegister, LoginActivity.this, true).sendRequest("update_userNew.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&user_id=" + LoginActivity.this.userId + "&gender=" + LoginActivity.this.userGender + "&age=" + LoginActivity.this.userAge);

            }
        });

    }

    /**
     * Subscribes the user's id, then initialises SessionHelper and runs createSession again with a
     * user rebuilt from the name field. A null id would throw at intValue().
     */
    private void onUserLoggedIn(QBUser qBUser) {
        QBUserHelper.subscribe(qBUser.getId().intValue(), new c.f.c.c_2<Void>() {


            @Override
            public void a(Void voidR, Bundle bundle) {
                SessionHelper.initSession(LoginActivity.this.getApplicationContext());
                LoginActivity loginActivity = LoginActivity.this;
                loginActivity.createSession(loginActivity.buildCurrentUser());
            }


            @Override
            public void a(c.f.c.m.a_2 qBResponseException) {
                LoginActivity.this.showLoginError();
            }
        });
    }

    /**
     * Expects the user to carry at least one tag. The first tag is stored as current_room_name
     * before the user itself is saved.
     */
    private void saveCurrentRoom(QBUser qBUser) {
        PreferenceHelper instance = PreferenceHelper.getInstance();
        instance.putString("current_room_name", qBUser.getTags().get(0));
        instance.saveUser(qBUser);
    }

    private void startCallService(QBUser qBUser) {
        // createPendingResult ties whatever CallService sends through this PendingIntent to this
        // activity's onActivityResult.
        CallService.start(this, qBUser, createPendingResult(CallService.LOGIN_RESULT_CODE, new Intent(this, CallService.class), 0));
    }

    private void requestPermissions(boolean z) {
        PermissionsActivity.start(this, z, PermissionsConstants.PERMISSIONS);
    }

    /**
     * On success, the user's id is stored as SessionID and sent to update_session.php with userId,
     * all before the call service starts. When the exception's b() is 422, the flow moves to
     * loginUser with z true, which subscribes and then calls createSession again; any other value
     * shows the login error.
     */
    private void createSession(final QBUser qBUser) {
        QBUserHelper.signIn(qBUser, new c.f.c.c_2<QBUser>() {
            @Override
            public void a(QBUser qBUser, Bundle bundle) {
                LoginActivity.this.prefsEditor.putString("SessionID", String.valueOf(qBUser.getId()));
                LoginActivity.this.prefsEditor.commit();
                new ServerRequest(Config.requestSearch, LoginActivity.this, true).sendRequest("update_session.php?" + "session=" + qBUser.getId() + "&user_id=" + LoginActivity.this.userId);
                LoginActivity.this.loginWithUser(qBUser);
            }

            @Override
            public void a(c.f.c.m.a_2 qBResponseException) {
                if (qBResponseException.b() == 422) {
                    LoginActivity.this.loginUser(qBUser, true);
                } else {
                    LoginActivity.this.showLoginError();
                }
            }
        });
    }

    /**
     * The tag is always "Test", so buildUser returns null only when the name field is empty.
     */
    private QBUser buildCurrentUser() {
        return buildUser(String.valueOf(this.usernameField.getText()), "Test");
    }

    private QBUser currentUser;

    /**
     * The login is k.a(this) followed by "_" and a random hex suffix. It is generated once and
     * after that read back from preferences.
     */
    private String getDeviceLogin() {

        return getInstallValue("userlogin", k.a(this) + "_");
    }

    private String getUserPassword() {
        return getInstallValue("userpassword", "");
    }

    // Made at random once per install and kept in its preferences, so that no two accounts share a password.
    private String getInstallValue(String key, String prefix) {
        // An empty or missing entry counts as unset. Long.toHexString gives the unsigned form
        // without leading zeros, so 255 becomes "ff" and -1 becomes "ffffffffffffffff", which
        // makes the suffix 1 to 16 hex digits long.
        String value = this.prefs.getString(key, "");
        if (value.equals("")) {
            value = prefix + Long.toHexString(new SecureRandom().nextLong());
            this.prefsEditor.putString(key, value);
            // commit() writes synchronously, so the value is stored before any request that uses
            // it is built.
            this.prefsEditor.commit();
        }
        return value;
    }

    /**
     * Undoes the busy state that the start button sets. The HUD is dismissed only if it was
     * created and is showing, and the button is re-enabled so the user can try again.
     */
    private void showLoginError() {
        if (this.progressHud != null && this.progressHud.isShowing()) {
            this.progressHud.dismiss();
        }
        this.startButton.setEnabled(true);
        Toast.makeText(this, "Could Not Log In, Please Try Again", Toast.LENGTH_LONG).show();
    }

    private void clearErrors() {
        ViewUtils.clearError(this.usernameField);
        ViewUtils.clearError(this.ageField);

    }

    private void initViews() {
        this.permissionHelper = new PermissionHelper(getApplicationContext());
        // Missing permissions open PermissionsActivity, but setup here goes on without waiting for
        // it.
        if (!this.permissionHelper.hasPermissions(PermissionsConstants.PERMISSIONS)) {
            requestPermissions(false);
        }
        this.usernameField = (EditText) findViewById(R.id.username);
        this.ageField = (EditText) findViewById(R.id.age);
        this.avatarView = (ImageView) findViewById(R.id.imageView);
        this.avatarView.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {

                c.e.a.a_2.a(LoginActivity.this, "Select your image:");
            }
        });

        // The preferences must be opened here before any login runs, because getInstallValue,
        // createSession and both success handlers write through prefsEditor.
        this.prefs = getApplicationContext().getSharedPreferences("user_name", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();

        this.userName = this.prefs.getString("username", "");
        this.userId = this.prefs.getString("UserId", "");
        this.userProfile = this.prefs.getString("userprofile", "");
        this.userGender = this.prefs.getString("usergender", "");
        this.userAge = this.prefs.getString("userage", "");
        this.startButton = (ImageView) findViewById(R.id.start);
        c.e.a.a_2.a(600, 600);
        this.genderGroup = (RadioGroup) findViewById(R.id.radioGroup);

        this.onlineCountView = (TextView) findViewById(R.id.currentonline);
        this.onlineUsersLayout = (LinearLayout) findViewById(R.id.onlineuser);
        if (!this.userId.equals("")) {
            // For a returning user, the count text below is always between 1000 and 4999, since
            // nextInt(4000) yields 0 to 3999.
            this.onlineUsersLayout.setVisibility(View.VISIBLE);
            // random figure shown as the online user count
            this.onlineCountView.setText("" + (new Random().nextInt(4000) + 1000));
            this.fragmentHelper.showBannerAd(this, findViewById(R.id.linear_add));
            this.usernameField.setText(this.userName);
            this.ageField.setVisibility(View.GONE);
            this.genderGroup.setVisibility(View.GONE);
            // An empty profile URL shows the bundled drawable. Otherwise Picasso loads the URL and
            // shows that same drawable while loading and on failure.
            if (!this.userProfile.equals("")) {
                RequestCreator load = Picasso.with(this).load(this.userProfile);
                load.placeholder(R.drawable.profile);
                load.error(R.drawable.profile);
                load.into(this.avatarView);
            } else {
                this.avatarView.setImageResource(R.drawable.profile);
            }
        } else {
            this.onlineUsersLayout.setVisibility(View.GONE);
        }
        this.maleButton = (RadioButton) findViewById(R.id.radioMale);
        this.femaleButton = (RadioButton) findViewById(R.id.radioFemale);
        this.startButton.setOnClickListener(new View.OnClickListener() {


            // Without a network, only a toast is shown. If the name fails validation, the method
            // returns before the HUD appears, so there is nothing to undo.
            public void onClick(View view) {
                if (App.isNetworkAvailable(LoginActivity.this)) {
                    if (LoginActivity.this.validateUsername()) {
                        LoginActivity loginActivity = LoginActivity.this;
                        loginActivity.progressHud = KProgressHUD.create(loginActivity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).a(false).a(2).a(0.5f).b(Color.parseColor("#80000000"));
                        LoginActivity.this.progressHud.show();
                        LoginActivity.this.startButton.setEnabled(false);
                        LoginActivity.this.clearErrors();
                        // gender keeps its previous value when neither radio button is checked.
                        if (LoginActivity.this.maleButton.isChecked()) {
                            LoginActivity.this.gender = "Male";
                        } else if (LoginActivity.this.femaleButton.isChecked()) {
                            LoginActivity.this.gender = "Female";
                        }
                        // No stored userId means a first-time user: the age must validate, and a
                        // failed check undoes the HUD and button state set above. A stored userId
                        // sends the saved gender and age, not the hidden inputs.
                        if (LoginActivity.this.userId.equals("")) {
                            if (LoginActivity.this.validateAge()) {
                                if (LoginActivity.this.avatarBitmap != null) {
                                    LoginActivity.this.uploadImage(LoginActivity.this.avatarBitmap);
                                } else {
                                    new ServerRequest(Config.requestLogin, LoginActivity.this, true).sendRequest("add_new_user_update.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&gender=" + LoginActivity.this.gender + "&age=" + LoginActivity.this.ageField.getText().toString());
                                }
                            } else {
                                LoginActivity.this.progressHud.dismiss();
                                LoginActivity.this.startButton.setEnabled(true);
                                return;
                            }
                        } else if (LoginActivity.this.avatarBitmap != null) {
                            LoginActivity.this.uploadAvatar(LoginActivity.this.avatarBitmap);
                        } else {
                            new ServerRequest(Config.requestRegister, LoginActivity.this, true).sendRequest("update_userNew.php?" + "username=" + Uri.encode(LoginActivity.this.usernameField.getText().toString()) + "&user_id=" + LoginActivity.this.userId + "&gender=" + LoginActivity.this.userGender + "&age=" + LoginActivity.this.userAge);
                        }
                    } else {
                        return;
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Please Try To Connect Internet", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private boolean validateAge() {

        return InputValidator.isValidAge(this, this.ageField);
    }

    private boolean validateUsername() {
        return InputValidator.isValidUsername(this, this.usernameField);
    }


    /**
     * HomeActivity is reached in one of two ways. One is the listener's a(), which also sets
     * Config.adsFlag and asks the helper to resume ads. The other is the delayed runnable when
     * interstitialAd.b() is false; when b() is true, the runnable only calls c() and leaves
     * navigation to the listener.
     */
    private void openHome() {
        if (this.progressHud != null && this.progressHud.isShowing()) {
            this.progressHud.dismiss();
        }
        this.interstitialAd.setAdListener(new AdListener() {

            @Override
            public void a() {
                Config.adsFlag = "offWork";
                LoginActivity.this.fragmentHelper.resumeAdsAfterDelay();
                HomeActivity.start(LoginActivity.this);
                LoginActivity.this.finish();
            }
        });

        // postDelayed takes Config.adTimeout as a delay in milliseconds before the check runs.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if (LoginActivity.this.interstitialAd.b()) {
                    LoginActivity.this.interstitialAd.c();
                    return;
                }
                HomeActivity.start(LoginActivity.this);
                LoginActivity.this.finish();
            }
        }, Config.adTimeout);
    }

    /**
     * Copies every field of the reply into memory and preferences and commits them. createSession
     * runs after that, and its buildUser reads the login and password from the same preferences
     * file.
     */
    public void onSignUpSuccess(int i, UserResponse userResponse) {
        this.userId = userResponse.userId;
        this.userName = userResponse.username;
        this.userProfile = userResponse.profile;
        this.userAge = userResponse.age;
        this.userGender = userResponse.gender;
        this.prefsEditor.putString("UserId", this.userId);
        this.prefsEditor.putString("username", this.userName);
        this.prefsEditor.putString("userprofile", this.userProfile);
        this.prefsEditor.putString("userage", this.userAge);
        this.prefsEditor.putString("usergender", this.userGender);
        this.prefsEditor.commit();
        createSession(buildCurrentUser());
    }

    /**
     * Unlike onSignUpSuccess, this stores SessionID from the reply and leaves age and gender
     * untouched. It then looks that id up in QuickBlox.
     */
    public void onLoginSuccess(int i, UserResponse userResponse) {
        this.userId = userResponse.userId;
        this.userName = userResponse.username;
        this.userProfile = userResponse.profile;
        this.sessionId = userResponse.sessionId;
        this.prefsEditor.putString("UserId", this.userId);
        this.prefsEditor.putString("username", this.userName);
        this.prefsEditor.putString("userprofile", this.userProfile);
        this.prefsEditor.putString("SessionID", this.sessionId);
        this.prefsEditor.commit();
        ArrayList<Integer> arrayList = new ArrayList<>();
        // An empty SessionID is looked up as id 0. Any other value must parse as an int, or
        // parseInt throws NumberFormatException.
        arrayList.add(Integer.valueOf(this.sessionId.equals("") ? 0 : Integer.parseInt(this.sessionId)));
        // If the lookup ends in an exception or finds no user, CallService is stopped and a fresh
        // session starts through createSession. If a user is found, openHome runs directly.
        QBUserHelper.getUsersByIds(arrayList, new c.f.c.c_2<ArrayList<QBUser>>() {


            @Override
            public void a(c.f.c.m.a_2 qBResponseException) {
                CallService.stop(LoginActivity.this);
                LoginActivity loginActivity2 = LoginActivity.this;
                loginActivity2.createSession(loginActivity2.buildCurrentUser());
            }

            @Override
            public void a(ArrayList<QBUser> qBUser, Bundle bundle) {
                if (qBUser.size() == 0) {
                    CallService.stop(LoginActivity.this);
                    LoginActivity loginActivity2 = LoginActivity.this;
                    loginActivity2.createSession(loginActivity2.buildCurrentUser());
                    return;
                }
                LoginActivity.this.openHome();
            }
        });
    }
}
