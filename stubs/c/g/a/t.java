/*
 * Stand-in for the short names of Picasso (served as com.squareup.picasso:picasso):
 * t.a(context) is Picasso.with and a(path) is load.
 */
package c.g.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public x a(String path) {
        return new x(picasso.load(path));
    }
}
