package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import p5.b_2;

//--------------------------------------------------------------------------------
//    ADMOB ADS LIST MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class AdmobAds {

    @b_2("adName")
    private String adName;
    @b_2("adUId")
    private String adUId;
    @b_2("isAdShow")
    private Boolean isAdShow;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdUId() {
        return adUId;
    }

    public void setAdUId(String adUId) {
        this.adUId = adUId;
    }

    /**
     * Boxed, so this returns null until a value is set; unboxing it straight into a condition
     * throws NullPointerException.
     */
    public Boolean getIsAdShow() {
        return isAdShow;
    }

    public void setIsAdShow(Boolean isAdShow) {
        this.isAdShow = isAdShow;
    }

}
