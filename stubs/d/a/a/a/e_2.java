/*
 * Stand-in for the short name of the HTTP client's Header: it carries the real header.
 */
package d.a.a.a;

import cz.msebera.android.httpclient.Header;

public class e_2 {
    public final Header header;

    public e_2(Header header) {
        this.header = header;
    }

    public static e_2[] of(Header[] headers) {
        e_2[] wrapped = new e_2[headers == null ? 0 : headers.length];
        for (int k = 0; k < wrapped.length; k++) {
            wrapped[k] = new e_2(headers[k]);
        }
        return wrapped;
    }
}
