/*
 * Declares a pair of hooks that tell an implementer when a load starts and when it finishes.
 */
package com.ixlefen.strangersvideochat.universalvideocall.fragments;

public interface LoadCallback {
    void onLoadStart();

    void onLoadFinish();
}
