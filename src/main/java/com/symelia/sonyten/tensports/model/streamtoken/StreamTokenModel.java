/*
 * Holds the ip, salt and token strings of one stream-token record from Firebase Realtime Database,
 * each pinned to its key by @PropertyName and reached through plain getters and setters, while
 * @Keep preserves the names this reflective mapping relies on.
 */
package com.symelia.sonyten.tensports.model.streamtoken;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

@Keep
public class StreamTokenModel {

    @PropertyName("ip")
    private String ip;
    @PropertyName("salt")
    private String salt;
    @PropertyName("token")
    private String token;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
