/*
 * Stand-in for the QuickBlox SDK's result callback: a(result, params) on success, a(error) on
 * failure.
 */
package c.f.c;

import android.os.Bundle;

import c.f.c.m.a_2;

public interface c_2<T> {
    void a(T result, Bundle params);

    void a(a_2 error);
}
