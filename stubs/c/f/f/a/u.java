/*
 * Stand-in for QuickBlox's video-call client (a call server and a camera stream cannot be had
 * here): u.a(context) is the client, a(opponents, type) a new session with those users; the
 * stand-in's sessions carry no media, so audio and video ones are alike.
 */
package c.f.f.a;

import android.content.Context;

import java.util.List;

public class u {
    private static final u instance = new u();

    public static u a(Context context) {
        return instance;
    }

    public z a(List<Integer> opponents, b0 type) {
        return new z(opponents);
    }
}
