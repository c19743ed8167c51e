/*
 * Stand-in for QuickBlox's user service (a sign-in server that cannot be had here): an
 * in-process store of users. signUp gives a new user an id (422 when the login is taken), signIn
 * checks login and password (401) and opens that user's session, deleteUser deletes the
 * session's own user (403 for any other), createSession opens a session without a user.
 * Answers carry no password and arrive on the main thread, as the SDK's do. While reachable is
 * false every call fails as a lost connection does.
 */
package com.quickblox.users;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import c.f.c.c_2;
import c.f.c.m.a_2;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class QBUsers {
    private static final Map<Integer, QBUser> users = new LinkedHashMap<>();
    private static int lastId = 100;
    private static Integer sessionUserId;
    public static boolean reachable = true;

    public static synchronized void signUp(QBUser user, c_2<QBUser> callback) {
        if (unreachable(callback)) {
            return;
        }
        if (find(user.getLogin()) != null) {
            fail(callback, 422, "login has already been taken");
            return;
        }
        QBUser stored = copy(user, true);
        stored.setId(++lastId);
        users.put(stored.getId(), stored);
        succeed(callback, copy(stored, false));
    }

    public static synchronized void signIn(QBUser user, c_2<QBUser> callback) {
        if (unreachable(callback)) {
            return;
        }
        QBUser stored = find(user.getLogin());
        if (stored == null || !stored.getPassword().equals(user.getPassword())) {
            fail(callback, 401, "Unauthorized");
            return;
        }
        sessionUserId = stored.getId();
        succeed(callback, copy(stored, false));
    }

    public static synchronized void getUsersByIDs(Collection<Integer> ids, c_2<ArrayList<QBUser>> callback) {
        if (unreachable(callback)) {
            return;
        }
        ArrayList<QBUser> found = new ArrayList<>();
        for (Integer id : ids) {
            if (users.containsKey(id)) {
                found.add(copy(users.get(id), false));
            }
        }
        succeed(callback, found);
    }

    public static synchronized void deleteUser(int id, c_2<Void> callback) {
        if (unreachable(callback)) {
            return;
        }
        if (sessionUserId == null || sessionUserId != id) {
            fail(callback, 403, "Forbidden");
            return;
        }
        users.remove(id);
        sessionUserId = null;
        succeed(callback, null);
    }

    /**
     * In the SDK, opening a session belongs to QBAuth; here it only forgets which user is signed
     * in.
     */
    public static synchronized void createSession() {
        sessionUserId = null;
    }

    private static boolean unreachable(c_2<?> callback) {
        if (!reachable) {
            fail(callback, 0, "Connection failed");
        }
        return !reachable;
    }

    /**
     * Not a QBUsers call in the SDK, which looks users up only through callbacks; this returns the
     * stored record at once, password included.
     */
    public static synchronized QBUser find(String login) {
        for (QBUser user : users.values()) {
            if (Objects.equals(user.getLogin(), login)) {
                return user;
            }
        }
        return null;
    }

    private static QBUser copy(QBUser user, boolean withPassword) {
        QBUser copy = new QBUser();
        copy.setId(user.getId());
        copy.setLogin(user.getLogin());
        copy.setPassword(withPassword ? user.getPassword() : null);
        copy.setFullName(user.getFullName());
        copy.setTags(user.getTags());
        return copy;
    }

    public static <T> void succeed(final c_2<T> callback, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result, new Bundle());
            }
        });
    }

    public static void fail(final c_2<?> callback, int status, String message) {
        final a_2 error = new a_2(status, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(error);
            }
        });
    }
}
