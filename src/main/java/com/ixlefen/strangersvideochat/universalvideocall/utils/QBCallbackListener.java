/*
 * An empty subinterface of c.f.c.c_2 with the same type parameter T.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

public interface QBCallbackListener<T> extends c.f.c.c_2<T> {
}
