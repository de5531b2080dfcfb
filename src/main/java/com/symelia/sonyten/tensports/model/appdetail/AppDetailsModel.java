/*
 * Carries an app's configuration as parsed from JSON: ad switches and timing values, suspension
 * state and message, package names, and two nested lists of AdmobAds and SponsorAds entries. Each
 * private field is bound to a JSON key by @SerializedName, so Java names can change but the key
 * strings fix the wire format. Getters and setters only read and write fields, with boolean
 * getters named getIsX.
 */
package com.symelia.sonyten.tensports.model.appdetail;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Kept through shrinking like the nested ad classes, because Gson reads and writes the fields by
 * reflection.
 */
@Keep
public class AppDetailsModel {

    @SerializedName("id")
    private int id;

    @SerializedName("appLogo")
    private String appLogo;

    /**
     * Like the other int fields, an absent key leaves 0; the model attaches no unit or range to
     * it.
     */
    @SerializedName("adsIntervalTime")
    private int adsIntervalTime;

    /**
     * Booleans default to false when their key is absent, so each switch here reads as off unless
     * the JSON sets it.
     */
    @SerializedName("isAdmobAdsShow")
    private boolean isAdmobAdsShow;

    @SerializedName("isBannerPlayer")
    private boolean isBannerPlayer;

    @SerializedName("packageId")
    private String packageId;

    @SerializedName("adsIntervalCount")
    private int adsIntervalCount;

    /**
     * The same key name, newAppPackage, is also read from push message data and passed to the
     * splash screen.
     */
    @SerializedName("newAppPackage")
    private String newAppPackage;

    @SerializedName("sportsId")
    private int sportsId;

    @SerializedName("appName")
    private String appName;

    /**
     * This flag and suspendAppMessage are plain values; nothing in this class checks one against
     * the other.
     */
    @SerializedName("isSuspendApp")
    private boolean isSuspendApp;

    @SerializedName("isSponsorAdsShow")
    private boolean isSponsorAdsShow;

    @SerializedName("isStartAppAdsShow")
    private boolean isStartAppAdsShow;

    @SerializedName("isScreenAdsLimit")
    private boolean isScreenAdsLimit;

    @SerializedName("admobAppId")
    private String admobAppId;

    @SerializedName("isAdsInterval")
    private boolean isAdsInterval;

    @SerializedName("suspendAppMessage")
    private String suspendAppMessage;

    @SerializedName("startAppId")
    private String startAppId;

    @SerializedName("ourAppPackage")
    private String ourAppPackage;

    @SerializedName("isMessageDialogDismiss")
    private boolean isMessageDialogDismiss;

    /**
     * Stays null, not empty, when the key is absent or null in the JSON, so check before
     * iterating.
     */
    @SerializedName("admobAds")
    private List<AdmobAds> admobAds = null;

    /**
     * The same null rule as admobAds applies to this list.
     */
    @SerializedName("sponsorAds")
    private List<SponsorAds> sponsorAds = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public int getAdsIntervalTime() {
        return adsIntervalTime;
    }

    public void setAdsIntervalTime(int adsIntervalTime) {
        this.adsIntervalTime = adsIntervalTime;
    }

    public boolean getIsAdmobAdsShow() {
        return isAdmobAdsShow;
    }

    public void setIsAdmobAdsShow(boolean admobAdsShow) {
        this.isAdmobAdsShow = admobAdsShow;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public boolean getIsBannerPlayer() {
        return isBannerPlayer;
    }

    public void setIsBannerPlayer(boolean bannerPlayer) {
        this.isBannerPlayer = bannerPlayer;
    }

    public int getAdsIntervalCount() {
        return adsIntervalCount;
    }

    public void setAdsIntervalCount(int adsIntervalCount) {
        this.adsIntervalCount = adsIntervalCount;
    }

    public String getNewAppPackage() {
        return newAppPackage;
    }

    public void setNewAppPackage(String newAppPackage) {
        this.newAppPackage = newAppPackage;
    }

    public int getSportsId() {
        return sportsId;
    }

    public void setSportsId(int sportsId) {
        this.sportsId = sportsId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean getIsSuspendApp() {
        return isSuspendApp;
    }

    public void setIsSuspendApp(boolean suspendApp) {
        this.isSuspendApp = suspendApp;
    }

    public boolean getIsSponsorAdsShow() {
        return isSponsorAdsShow;
    }

    public void setIsSponsorAdsShow(boolean sponsorAdsShow) {
        this.isSponsorAdsShow = sponsorAdsShow;
    }

    public boolean getIsStartAppAdsShow() {
        return isStartAppAdsShow;
    }

    public void setIsStartAppAdsShow(boolean startAppAdsShow) {
        this.isStartAppAdsShow = startAppAdsShow;
    }

    public boolean getIsScreenAdsLimit() {
        return isScreenAdsLimit;
    }

    public void setIsScreenAdsLimit(boolean screenAdsLimit) {
        this.isScreenAdsLimit = screenAdsLimit;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public boolean getIsAdsInterval() {
        return isAdsInterval;
    }

    public void setIsAdsInterval(boolean adsInterval) {
        this.isAdsInterval = adsInterval;
    }

    public String getSuspendAppMessage() {
        return suspendAppMessage;
    }

    public void setSuspendAppMessage(String suspendAppMessage) {
        this.suspendAppMessage = suspendAppMessage;
    }

    public String getStartAppId() {
        return startAppId;
    }

    public void setStartAppId(String startAppId) {
        this.startAppId = startAppId;
    }

    public String getOurAppPackage() {
        return ourAppPackage;
    }

    public void setOurAppPackage(String ourAppPackage) {
        this.ourAppPackage = ourAppPackage;
    }

    public boolean getIsMessageDialogDismiss() {
        return isMessageDialogDismiss;
    }

    public void setIsMessageDialogDismiss(boolean messageDialogDismiss) {
        this.isMessageDialogDismiss = messageDialogDismiss;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<AdmobAds> getAdmobAds() {
        return admobAds;
    }

    /**
     * Stores the given reference without copying; a null argument puts the list back to its
     * default null.
     */
    public void setAdmobAds(List<AdmobAds> admobAds) {
        this.admobAds = admobAds;
    }

    public List<SponsorAds> getSponsorAds() {
        return sponsorAds;
    }

    public void setSponsorAds(List<SponsorAds> sponsorAds) {
        this.sponsorAds = sponsorAds;
    }
}
