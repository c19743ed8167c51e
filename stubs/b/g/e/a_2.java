/*
 * Stand-in for the short name of androidx's ContextCompat: a(context, id) is the colour.
 */
package b.g.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
