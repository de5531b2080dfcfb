/*
 * Holds one ad entry parsed from JSON, each private field bound to its key by @SerializedName and
 * reached through plain getters and setters.
 */
package com.symelia.sonyten.tensports.model.appdetail;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdmobAds {

    @SerializedName("adUId")
    private String adUId;

    @SerializedName("id")
    private int id;

    @SerializedName("adName")
    private String adName;

    @SerializedName("appDetailId")
    private int appDetailId;

    /**
     * Missing from the JSON, it stays false; its getter is getIsAdShow.
     */
    @SerializedName("isAdShow")
    private boolean isAdShow;

    public String getAdUId() {
        return adUId;
    }

    public void setAdUId(String adUId) {
        this.adUId = adUId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getAppDetailId() {
        return appDetailId;
    }

    public void setAppDetailId(int appDetailId) {
        this.appDetailId = appDetailId;
    }

    public boolean getIsAdShow() {
        return isAdShow;
    }

    public void setIsAdShow(boolean adShow) {
        this.isAdShow = adShow;
    }
}
