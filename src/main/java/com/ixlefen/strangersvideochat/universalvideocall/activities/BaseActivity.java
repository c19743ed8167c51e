/*
 * Shared AppCompatActivity parent for the screens; it adds no members of its own.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
