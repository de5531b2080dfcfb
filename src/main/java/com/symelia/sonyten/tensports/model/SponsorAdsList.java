/*
 * Holds one sponsor-ad entry: its image URL, name, click target and a show flag, each filled from
 * the database key in its @PropertyName. Instances are the elements of AppDetails' sponsorAdsList.
 */
package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

//--------------------------------------------------------------------------------
//    SPONSOR ADS LIST MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class SponsorAdsList {

    @PropertyName("adUrlImage")
    private String adUrlImage;
    @PropertyName("adName")
    private String adName;
    /**
     * Plain string from the record; nothing here checks its format.
     */
    @PropertyName("clickAdToGo")
    private String clickAdToGo;
    /**
     * Boxed, so it is null when the key is absent; test it with Boolean.TRUE.equals(...) to treat
     * null as false.
     */
    @PropertyName("isAdShow")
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
