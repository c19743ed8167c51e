/*
 * The text of one chat bubble and whether the local user wrote it; both fields are public and
 * mutable.
 */
package com.ixlefen.strangersvideochat.universalvideocall.models;

public class ChatMessage {
    public String text;
    public boolean isMine;

    public ChatMessage(String text, boolean isMine) {
        this.text = text;
        this.isMine = isMine;
    }
}
