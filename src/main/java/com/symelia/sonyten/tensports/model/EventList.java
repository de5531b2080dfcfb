/*
 * Maps one event record from the Firebase Realtime Database onto fields named by @PropertyName,
 * with a nested list of Headers objects built from child entries. Its fields match most of
 * EventCustomModel's fields, but here every flag is a boxed Boolean that stays null when its key
 * is absent. Any code that copies these flags into EventCustomModel's primitive constructor
 * arguments must handle null first.
 */
package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import java.util.List;

import com.symelia.sonyten.tensports.model.servers.Headers;

import com.google.firebase.database.PropertyName;

//--------------------------------------------------------------------------------
//    EVENT LIST MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class EventList {

    /**
     * Null when the record has no "headers" child, which callers must treat differently from an
     * empty list.
     */
    @PropertyName("headers")
    private List<Headers> headers = null;
    @PropertyName("eventName")
    private String eventName;
    @PropertyName("eventPicUrl")
    private String eventPicUrl;
    @PropertyName("hdVideoUrl")
    private String hdVideoUrl;
    @PropertyName("sdVideoUrl")
    private String sdVideoUrl;

    /**
     * Boxed flags: null when absent, and unboxing null into a boolean, such as an EventCustomModel
     * constructor argument, throws NullPointerException.
     */
    @PropertyName("isQualityAvailable")
    private Boolean isQualityAvailable;
    @PropertyName("isTokenAdded")
    private Boolean isTokenAdded;
    @PropertyName("isExtractUrl")
    private Boolean isExtractUrl;
    @PropertyName("isItemShow")
    private Boolean isItemShow;
    @PropertyName("isSponsorAd")
    private Boolean isSponsorAd;
    @PropertyName("sponsorAdClickUrl")
    private String sponsorAdClickUrl;

    /**
     * The key is "isHeadersAdded", plural, while the matching EventCustomModel field is
     * isHeaderAdded.
     */
    @PropertyName("isHeadersAdded")
    private Boolean isHeadersAdded;

    /**
     * Returns the stored list itself, so changes made by the caller show up here.
     */
    public List<Headers> getHeaders() {
        return headers;
    }

    public void setHeaders(List<Headers> headers) {
        this.headers = headers;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventPicUrl() {
        return eventPicUrl;
    }

    public void setEventPicUrl(String eventPicUrl) {
        this.eventPicUrl = eventPicUrl;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    public String getSdVideoUrl() {
        return sdVideoUrl;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

    public Boolean getIsQualityAvailable() {
        return isQualityAvailable;
    }

    public void setIsQualityAvailable(Boolean isQualityAvailable) {
        this.isQualityAvailable = isQualityAvailable;
    }

    public Boolean getIsTokenAdded() {
        return isTokenAdded;
    }

    public void setIsTokenAdded(Boolean isTokenAdded) {
        this.isTokenAdded = isTokenAdded;
    }

    public Boolean getIsExtractUrl() {
        return isExtractUrl;
    }

    public void setIsExtractUrl(Boolean isExtractUrl) {
        this.isExtractUrl = isExtractUrl;
    }

    public Boolean getIsItemShow() {
        return isItemShow;
    }

    public void setIsItemShow(Boolean isItemShow) {
        this.isItemShow = isItemShow;
    }

    public Boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    public void setIsSponsorAd(Boolean isSponsorAd) {
        this.isSponsorAd = isSponsorAd;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    public void setSponsorAdClickUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }

    public Boolean getIsHeadersAdded() {
        return isHeadersAdded;
    }

    public void setIsHeadersAdded(Boolean isHeadersAdded) {
        this.isHeadersAdded = isHeadersAdded;
    }

}
