/*
 * Stand-in for the short names of android-async-http's AsyncHttpResponseHandler: a(..) success,
 * b(..) failure, i() start and g() finish.
 */
package c.d.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import d.a.a.a.e_2;

public abstract class c_2 extends AsyncHttpResponseHandler {

    public abstract void a(int statusCode, e_2[] headers, byte[] responseBody);

    public abstract void b(int statusCode, e_2[] headers, byte[] responseBody, Throwable error);

    public void i() {
    }

    public void g() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, e_2.of(headers), responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        b(statusCode, e_2.of(headers), responseBody, error);
    }

    @Override
    public void onStart() {
        i();
    }

    @Override
    public void onFinish() {
        g();
    }
}
