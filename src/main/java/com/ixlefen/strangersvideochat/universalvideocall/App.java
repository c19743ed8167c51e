/*
 * Keeps the running Application in a static field, so that helpers without a Context, such as
 * DimensionUtils and PreferenceHelper, can reach resources and preferences. It also offers a
 * connectivity check.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity runs; getInstance returns null until this line has run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline
        // here.
        return networkInfo != null && networkInfo.isConnected();
    }
}
