/*
 * Holds one call-history entry as strings that are set one by one through setters. Two sets of
 * getters read the same fields, the plain ones and those named for the pager, so getName and
 * getUsername always return the same value, as do getPhotoUrl and getProfile.
 */
package com.ixlefen.strangersvideochat.universalvideocall.models;

// One call of the history; the pager reads the other user's profile, name, gender and session
// as photo URL, name, location and user id.
public class HistoryItem {
    private String callHistoryId;
    private String dialogId;
    private String yourId;
    private String sessionId;
    private String username;
    private String profile;
    private String gender;
    private String age;
    private String status;
    private String datetime;

    public void setCallHistoryId(String callHistoryId) {
        this.callHistoryId = callHistoryId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setYourId(String yourId) {
        this.yourId = yourId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return username;
    }

    public String getProfile() {
        return profile;
    }

    public String getPhotoUrl() {
        return profile;
    }

    public String getAge() {
        return age;
    }

    /**
     * Returns gender under the location name, so the pager's location text shows the gender
     * string.
     */
    public String getLocation() {
        return gender;
    }

    public String getDateTime() {
        return datetime;
    }

    /**
     * Returns sessionId, not yourId or callHistoryId; an item whose session was never set gives
     * null.
     */
    public String getUserId() {
        return sessionId;
    }
}
