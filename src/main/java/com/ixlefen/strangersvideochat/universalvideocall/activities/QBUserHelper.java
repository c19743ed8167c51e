/*
 * Thin static wrappers over QBUsers whose names differ from the calls they make: signIn signs up,
 * login signs in and subscribe deletes a user. Each passes its callback straight through.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import c.f.c.c_2;

import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

public class QBUserHelper {

    // Makes the QuickBlox account; a login that is taken answers 422.
    public static void signIn(QBUser user, c_2<QBUser> callback) {
        QBUsers.signUp(user, callback);
    }

    public static void login(QBUser user, c_2<QBUser> callback) {
        QBUsers.signIn(user, callback);
    }

    // Gives up the logged-in account, so that it can be made again.
    public static void subscribe(int userId, c_2<Void> callback) {
        QBUsers.deleteUser(userId, callback);
    }

    public static void getUsersByIds(List<Integer> ids, c_2<ArrayList<QBUser>> callback) {
        QBUsers.getUsersByIDs(ids, callback);
    }
}
