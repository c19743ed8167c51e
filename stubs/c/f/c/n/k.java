/*
 * Stand-in for the QuickBlox SDK's device helper: a(context) is this device's id.
 */
package c.f.c.n;

import android.content.Context;
import android.provider.Settings;

public class k {
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
