/*
 * Stand-in for the short names of android-async-http's RequestParams: a(name, stream) adds a
 * multipart file part.
 */
package c.d.a.a;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;

public class r extends RequestParams {

    public void a(String name, InputStream stream) {
        put(name, stream);
    }
}
