/*
 * Stand-in for QuickBlox's chat service (a chat server cannot be had here): z() is the service,
 * login checks the user's login and password against the user stand-in (QBUsers), p() tells
 * whether a user is logged in.
 */
package c.f.b;

import c.f.c.c_2;

import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

public class g_2 {
    private static final g_2 instance = new g_2();
    private QBUser user;

    public static g_2 z() {
        return instance;
    }

    public synchronized boolean p() {
        return user != null;
    }

    public synchronized void login(QBUser user, c_2<Void> callback) {
        QBUser stored = QBUsers.find(user.getLogin());
        if (stored == null || !stored.getPassword().equals(user.getPassword())) {
            QBUsers.fail(callback, 401, "Unauthorized");
            return;
        }
        this.user = stored;
        QBUsers.succeed(callback, null);
    }

    public synchronized void logout() {
        user = null;
    }
}
