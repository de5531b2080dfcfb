/*
 * Holds one sponsor ad entry from JSON with the same id, adName, appDetailId and isAdShow fields
 * as AdmobAds, plus two strings, clickAdToGo and adUrlImage, each bound by @SerializedName and
 * reached through plain accessors.
 */
package com.symelia.sonyten.tensports.model.appdetail;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SponsorAds {

    @SerializedName("clickAdToGo")
    private String clickAdToGo;

    @SerializedName("id")
    private int id;

    @SerializedName("adName")
    private String adName;

    @SerializedName("appDetailId")
    private int appDetailId;

    @SerializedName("isAdShow")
    private boolean isAdShow;

    /**
     * Kept as received and never parsed or checked here; null when the key is absent.
     */
    @SerializedName("adUrlImage")
    private String adUrlImage;

    public String getClickAdToGo() {
        return clickAdToGo;
    }

    public void setClickAdToGo(String clickAdToGo) {
        this.clickAdToGo = clickAdToGo;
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

    public String getAdUrlImage() {
        return adUrlImage;
    }

    public void setAdUrlImage(String adUrlImage) {
        this.adUrlImage = adUrlImage;
    }

}
