/*
 * Plain holder for one web-services answer, every field a string: status and msg, the user's own
 * details and the other user's.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

public class UserResponse {
    public String status;
    public String msg;
    public String userId;
    public String username;
    public String gender;
    public String age;
    public String profile;
    public String sessionId;
    public String otherUserId;
    public String otherSessionId;
    public String otherProfile;
    public String otherUsername;
    public String otherAge;
    public String otherGender;
}
