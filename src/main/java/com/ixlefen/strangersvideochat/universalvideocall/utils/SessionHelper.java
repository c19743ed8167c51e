/*
 * One static call to QBUsers.createSession; the helper keeps no state.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.content.Context;

import com.quickblox.users.QBUsers;

public class SessionHelper {

    // Opens a new QuickBlox session without a user, as after signing up or giving up an account.
    public static void initSession(Context context) {
        QBUsers.createSession();
    }
}
