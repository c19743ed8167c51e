/*
 * Stand-in for the short names of android-async-http's AsyncHttpClient (served as
 * com.loopj.android:android-async-http): c(int) timeout, a(url, handler) GET and
 * a(url, params, handler) POST.
 */
package c.d.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 extends AsyncHttpClient {

    public void c(int timeout) {
        setTimeout(timeout);
    }

    public void a(String url, c_2 handler) {
        get(url, handler);
    }

    public void a(String url, r params, c_2 handler) {
        post(url, params, handler);
    }
}
