/*
 * Static fields shared by all screens: server request codes, the web-services base URL, ad
 * switches and the opponent chosen for the next call. The values live only in memory, so a new
 * process starts from these initializers, with the opponent fields at null.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

public class Config {
    // Request types that ServerRequest answers; 54 to 58 are taken by the other requests.
    public static final int requestLogin = 50;
    public static final int requestRegister = 51;
    public static final int requestUpdate = 52;
    public static final int requestSearch = 53;

    // The web services' folder, ending in "/": set it to point the app at another server.
    public static String baseUrl = "http://api.example/UniversalChat/WebServices/";

    /**
     * createInterstitial loads unless this equals "offWork", and resumeAdsAfterDelay puts "onWork"
     * back.
     */
    public static String adsFlag = "onWork";
    // Milliseconds to wait for an interstitial before a screen opens without it.
    public static int adTimeout = 3000;

    // The opponent of the next call, read by CallActivity.
    public static String currentUsername;
    public static String currentProfile;
    public static String currentToken;
    public static String currentPassword;
    public static String currentEmail;
    public static String currentCountry;
}
