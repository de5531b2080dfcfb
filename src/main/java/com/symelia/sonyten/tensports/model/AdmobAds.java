/*
 * Holds one ad-unit entry read from the Firebase Realtime Database: each field is bound to the key
 * named in its @PropertyName, and the implicit no-argument constructor lets the database mapper
 * create the object before it fills the fields.
 */
package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

//--------------------------------------------------------------------------------
//    ADMOB ADS LIST MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class AdmobAds {

    @PropertyName("adName")
    private String adName;
    @PropertyName("adUId")
    private String adUId;
    /**
     * Boxed, so a missing key leaves it null, and unboxing it to boolean without a null check
     * throws NullPointerException.
     */
    @PropertyName("isAdShow")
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

    public Boolean getIsAdShow() {
        return isAdShow;
    }

    public void setIsAdShow(Boolean isAdShow) {
        this.isAdShow = isAdShow;
    }

}
