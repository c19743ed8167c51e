/*
 * Empty marker interface that declares no methods, only a type to implement.
 */
package com.ixlefen.strangersvideochat.universalvideocall.fragments;

public interface Tagged {
}
