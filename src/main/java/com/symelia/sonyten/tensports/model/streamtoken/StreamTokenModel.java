package com.symelia.sonyten.tensports.model.streamtoken;

import androidx.annotation.Keep;

import v5.b_2;

@Keep
public class StreamTokenModel {

    @b_2("ip")
    private String ip;
    @b_2("salt")
    private String salt;
    @b_2("token")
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
