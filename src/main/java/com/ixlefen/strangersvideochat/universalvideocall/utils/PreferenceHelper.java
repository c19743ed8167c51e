/*
 * Stores the QuickBlox user's id, login, password and full name under fixed keys in the "qb_user"
 * prefs, and rebuilds a QBUser from them. putString writes any other key to the same file.
 * getInstance needs App.onCreate to have run.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlefen.strangersvideochat.universalvideocall.App;
import com.quickblox.users.model.QBUser;

// The QuickBlox user of this device and the current room, kept apart from the app's "user_name" prefs.
public class PreferenceHelper {
    private static final String USER_ID = "qb_user_id";
    private static final String USER_LOGIN = "qb_user_login";
    private static final String USER_PASSWORD = "qb_user_password";
    private static final String USER_FULL_NAME = "qb_user_full_name";

    private final SharedPreferences prefs;

    private PreferenceHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call wraps the file in a new helper, and all of these instances share the same stored
     * data.
     */
    public static PreferenceHelper getInstance() {
        return new PreferenceHelper(App.getInstance().getSharedPreferences("qb_user", Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but later reads of the same prefs already see
        // the value.
        prefs.edit().putString(key, value).apply();
    }

    public void saveUser(QBUser user) {
        prefs.edit()
                .putInt(USER_ID, user.getId())
                .putString(USER_LOGIN, user.getLogin())
                .putString(USER_PASSWORD, user.getPassword())
                .putString(USER_FULL_NAME, user.getFullName())
                .apply();
    }

    public boolean hasSavedUser() {
        // Only the id key is checked, so any saved id counts as a saved user.
        return prefs.contains(USER_ID);
    }

    public QBUser getSavedUser() {
        QBUser user = new QBUser();
        // Missing values come back as 0 for the id and null for the strings.
        user.setId(prefs.getInt(USER_ID, 0));
        user.setLogin(prefs.getString(USER_LOGIN, null));
        user.setPassword(prefs.getString(USER_PASSWORD, null));
        user.setFullName(prefs.getString(USER_FULL_NAME, null));
        return user;
    }
}
