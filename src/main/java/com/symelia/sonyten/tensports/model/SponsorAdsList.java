package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import p5.b_2;

//--------------------------------------------------------------------------------
//    SPONSOR ADS LIST MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class SponsorAdsList {

    /**
     * All three strings are held as given, with no check, and any of them may be null.
     */
    @b_2("adUrlImage")
    private String adUrlImage;
    @b_2("adName")
    private String adName;
    @b_2("clickAdToGo")
    private String clickAdToGo;
    /**
     * Boxed, so null until set; unboxing a null throws NullPointerException.
     */
    @b_2("isAdShow")
    private Boolean isAdShow;

    public String getAdUrlImage() {
        return adUrlImage;
    }

    public void setAdUrlImage(String adUrlImage) {
        this.adUrlImage = adUrlImage;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getClickAdToGo() {
        return clickAdToGo;
    }

    public void setClickAdToGo(String clickAdToGo) {
        this.clickAdToGo = clickAdToGo;
    }

    public Boolean getIsAdShow() {
        return isAdShow;
    }

    public void setIsAdShow(Boolean isAdShow) {
        this.isAdShow = isAdShow;
    }

}
