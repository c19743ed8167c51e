/*
 * Stand-in for the image loader (Glide 3.7 needs the old support library and Glide 4 is not
 * served whole): h_2.a(fragment).a(resId) starts a request for a drawable resource.
 */
package c.a.a;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class h_2 {
    private final Context context;

    private h_2(Context context) {
        this.context = context;
    }

    public static h_2 a(Fragment fragment) {
        // Keeps just the context; Glide also follows the fragment's lifecycle.
        return new h_2(fragment.getContext());
    }

    public d_2 a(Integer resId) {
        return new d_2(context, resId);
    }
}
