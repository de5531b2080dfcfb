/*
 * Carries the app-wide configuration record read from the Firebase Realtime Database, where each
 * field is filled from the key named in its @PropertyName. It also nests two lists, of AdmobAds
 * and SponsorAdsList, which the mapper builds from child entries of the same record. The class
 * only stores and returns values and runs no logic of its own. Because most fields are boxed
 * types, any key absent from the record stays null, so readers must null-check before unboxing or
 * comparing. @Keep stops the shrinker from renaming or removing the members the mapper looks up by
 * name.
 */
package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.firebase.database.PropertyName;

//--------------------------------------------------------------------------------
//    APP DETAILS MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class AppDetails {

    /**
     * Starts as null and stays null when the record has no "admobAds" child; an empty child list
     * and a missing one are different cases for callers.
     */
    @PropertyName("admobAds")
    private List<AdmobAds> admobAds = null;
    @PropertyName("admobAppId")
    private String admobAppId;
    /**
     * Integer rather than int, so an absent key gives null instead of 0, and auto-unboxing it in
     * arithmetic throws NullPointerException.
     */
    @PropertyName("adsIntervalTime")
    private Integer adsIntervalTime;
    @PropertyName("checkIpAddressApiUrl")
    private String checkIpAddressApiUrl;
    /**
     * Every Boolean flag in this class is tri-state: true, false, or null when the key is absent.
     * Boolean.TRUE.equals(flag) treats null as false without throwing.
     */
    @PropertyName("isAdmobAdsShow")
    private Boolean isAdmobAdsShow;
    @PropertyName("isAdmobOnline")
    private Boolean isAdmobOnline;
    @PropertyName("isAdsInterval")
    private Boolean isAdsInterval;
    @PropertyName("isBannerPlayer")
    private Boolean isBannerPlayer;
    @PropertyName("isIpAddressApiCall")
    private Boolean isIpAddressApiCall;
    @PropertyName("isMessageDialogDismiss")
    private Boolean isMessageDialogDismiss;
    @PropertyName("isSponsorAdsShow")
    private Boolean isSponsorAdsShow;
    @PropertyName("isStartAppAdsShow")
    private Boolean isStartAppAdsShow;
    @PropertyName("isStartAppOnline")
    private Boolean isStartAppOnline;
    /**
     * Null when unset, like adsIntervalTime, so a numeric comparison needs a null check first.
     */
    @PropertyName("minimumVersionSupport")
    private Integer minimumVersionSupport;
    @PropertyName("newAppPackage")
    private String newAppPackage;
    @PropertyName("ourAppPackage")
    private String ourAppPackage;
    /**
     * Same null-versus-empty rule as admobAds; each element is one SponsorAdsList entry.
     */
    @PropertyName("sponsorAdsList")
    private List<SponsorAdsList> sponsorAdsList = null;
    @PropertyName("startAppId")
    private String startAppId;
    /**
     * Read together with suspendAppMessage, which is a separate key and may be null even when this
     * flag is true.
     */
    @PropertyName("suspendApp")
    private Boolean suspendApp;
    @PropertyName("suspendAppMessage")
    private String suspendAppMessage;

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes what
     * later calls return.
     */
    public List<AdmobAds> getAdmobAds() {
        return admobAds;
    }

    public void setAdmobAds(List<AdmobAds> admobAds) {
        this.admobAds = admobAds;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public Integer getAdsIntervalTime() {
        return adsIntervalTime;
    }

    public void setAdsIntervalTime(Integer adsIntervalTime) {
        this.adsIntervalTime = adsIntervalTime;
    }

    public String getCheckIpAddressApiUrl() {
        return checkIpAddressApiUrl;
    }

    public void setCheckIpAddressApiUrl(String checkIpAddressApiUrl) {
        this.checkIpAddressApiUrl = checkIpAddressApiUrl;
    }

    public Boolean getIsAdmobAdsShow() {
        return isAdmobAdsShow;
    }

    public void setIsAdmobAdsShow(Boolean isAdmobAdsShow) {
        this.isAdmobAdsShow = isAdmobAdsShow;
    }

    public Boolean getIsAdmobOnline() {
        return isAdmobOnline;
    }

    public void setIsAdmobOnline(Boolean isAdmobOnline) {
        this.isAdmobOnline = isAdmobOnline;
    }

    public Boolean getIsAdsInterval() {
        return isAdsInterval;
    }

    public void setIsAdsInterval(Boolean isAdsInterval) {
        this.isAdsInterval = isAdsInterval;
    }

    public Boolean getIsBannerPlayer() {
        return isBannerPlayer;
    }

    public void setIsBannerPlayer(Boolean isBannerPlayer) {
        this.isBannerPlayer = isBannerPlayer;
    }

    public Boolean getIsIpAddressApiCall() {
        return isIpAddressApiCall;
    }

    public void setIsIpAddressApiCall(Boolean isIpAddressApiCall) {
        this.isIpAddressApiCall = isIpAddressApiCall;
    }

    public Boolean getIsMessageDialogDismiss() {
        return isMessageDialogDismiss;
    }

    public void setIsMessageDialogDismiss(Boolean isMessageDialogDismiss) {
        this.isMessageDialogDismiss = isMessageDialogDismiss;
    }

    public Boolean getIsSponsorAdsShow() {
        return isSponsorAdsShow;
    }

    public void setIsSponsorAdsShow(Boolean isSponsorAdsShow) {
        this.isSponsorAdsShow = isSponsorAdsShow;
    }

    public Boolean getIsStartAppAdsShow() {
        return isStartAppAdsShow;
    }

    public void setIsStartAppAdsShow(Boolean isStartAppAdsShow) {
        this.isStartAppAdsShow = isStartAppAdsShow;
    }

    public Boolean getIsStartAppOnline() {
        return isStartAppOnline;
    }

    public void setIsStartAppOnline(Boolean isStartAppOnline) {
        this.isStartAppOnline = isStartAppOnline;
    }

    public Integer getMinimumVersionSupport() {
        return minimumVersionSupport;
    }

    public void setMinimumVersionSupport(Integer minimumVersionSupport) {
        this.minimumVersionSupport = minimumVersionSupport;
    }

    public String getNewAppPackage() {
        return newAppPackage;
    }

    public void setNewAppPackage(String newAppPackage) {
        this.newAppPackage = newAppPackage;
    }

    public String getOurAppPackage() {
        return ourAppPackage;
    }

    public void setOurAppPackage(String ourAppPackage) {
        this.ourAppPackage = ourAppPackage;
    }

    public List<SponsorAdsList> getSponsorAdsList() {
        return sponsorAdsList;
    }

    /**
     * Stores the given reference as is, so the caller and this object then share the same list.
     */
    public void setSponsorAdsList(List<SponsorAdsList> sponsorAdsList) {
        this.sponsorAdsList = sponsorAdsList;
    }

    public String getStartAppId() {
        return startAppId;
    }

    public void setStartAppId(String startAppId) {
        this.startAppId = startAppId;
    }

    public Boolean getSuspendApp() {
        return suspendApp;
    }

    public void setSuspendApp(Boolean suspendApp) {
        this.suspendApp = suspendApp;
    }

    public String getSuspendAppMessage() {
        return suspendAppMessage;
    }

    public void setSuspendAppMessage(String suspendAppMessage) {
        this.suspendAppMessage = suspendAppMessage;
    }

}
