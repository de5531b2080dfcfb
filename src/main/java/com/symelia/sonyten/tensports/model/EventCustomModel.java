/*
 * Holds one event entry built in code, not by the database mapper: it has no no-argument
 * constructor and no @PropertyName annotations, so it is created only through the
 * thirteen-argument constructor. Its flags are primitive booleans, so they are never null and
 * default to false. Some fields are public and also have accessors, so callers can read or write
 * them either way with the same effect. The headers list is kept by reference as passed in.
 */
package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import java.util.List;

import com.symelia.sonyten.tensports.model.servers.Headers;

//--------------------------------------------------------------------------------
//    EVENT CUSTOM MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class EventCustomModel {
    /**
     * Public fields; writing them directly has the same effect as calling their setters, since the
     * accessors add no logic.
     */
    public String eventName;
    public String hdVideoUrl;
    public String sdVideoUrl;
    public String authKey1;
    public String authKey2;
    public boolean isTokenAdded;
    public boolean isQualityAvailable;
    public boolean isExtractUrl;
    /**
     * Private, but with boxed getters and setters below.
     */
    private boolean isSponsorAd;
    private boolean isItemShow;
    private String sponsorAdClickUrl;
    private String eventPicUrl;
    /**
     * No constructor argument sets this, so it stays false until setIsItemClickFbExtractor is
     * called.
     */
    private boolean isItemClickFbExtractor;
    private boolean isHeaderAdded;
    private List<Headers> headers;

    /**
     * The argument order does not follow the field order; for example, eventName is the fourth
     * argument. isItemShow has no argument, so it starts as false.
     */
    public EventCustomModel(String hdVideoUrl, String sdVideoUrl, boolean isQualityAvailable, String eventName, boolean isTokenAdded, boolean isHeaderAdded, boolean isExtractUrl, boolean isSponsorAd, String sponsorAdClickUrl, String authKey1, String authKey2, String eventPicUrl, List<Headers> headers) {
        this.hdVideoUrl = hdVideoUrl;
        this.sdVideoUrl = sdVideoUrl;
        this.isQualityAvailable = isQualityAvailable;
        this.eventName = eventName;
        this.isTokenAdded = isTokenAdded;
        this.isExtractUrl = isExtractUrl;
        this.isSponsorAd = isSponsorAd;
        this.sponsorAdClickUrl = sponsorAdClickUrl;
        this.authKey1 = authKey1;
        this.authKey2 = authKey2;
        this.eventPicUrl = eventPicUrl;
        this.isHeaderAdded = isHeaderAdded;
        // Stores the caller's list reference, so the caller and this object share the same list.
        this.headers = headers;
    }

    public String getAuthKey1() {
        return authKey1;
    }

    public void setAuthKey1(String authKey1) {
        this.authKey1 = authKey1;
    }

    public String getAuthKey2() {
        return authKey2;
    }

    public void setAuthKey2(String authKey2) {
        this.authKey2 = authKey2;
    }


    public boolean getIsItemClickFbExtractor() {
        return isItemClickFbExtractor;
    }

    public void setIsItemClickFbExtractor(boolean isItemClickFbExtractor) {
        this.isItemClickFbExtractor = isItemClickFbExtractor;
    }

    /**
     * Boxes the primitive, so the result is never null.
     */
    public Boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException.
     */
    public void setIsSponsorAd(Boolean isSponsorAd) {
        this.isSponsorAd = isSponsorAd;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    public void setSponsorAdClickUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }

    /**
     * Never null; it returns false until setIsItemShow is called, because the constructor leaves
     * the field at its default.
     */
    public Boolean getIsItemShow() {
        return isItemShow;
    }

    /**
     * Passing null throws NullPointerException for the same reason as setIsSponsorAd.
     */
    public void setIsItemShow(Boolean isItemShow) {
        this.isItemShow = isItemShow;
    }

    /**
     * Named in the bean "is" style, unlike the "getIs" style used for isItemClickFbExtractor.
     */
    public boolean isHeaderAdded() {
        return isHeaderAdded;
    }

    public void setHeaderAdded(boolean headerAdded) {
        isHeaderAdded = headerAdded;
    }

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

    /**
     * Reads the same public field callers can also access directly.
     */
    public boolean getIsQualityAvailable() {
        return isQualityAvailable;
    }

    public void setIsQualityAvailable(boolean qualityAvailable) {
        isQualityAvailable = qualityAvailable;
    }

    public boolean isTokenAdded() {
        return isTokenAdded;
    }

    public void setTokenAdded(boolean tokenAdded) {
        isTokenAdded = tokenAdded;
    }

    public boolean isExtractUrl() {
        return isExtractUrl;
    }

    public void setExtractUrl(boolean extractUrl) {
        isExtractUrl = extractUrl;
    }

    public String getEventPicUrl() {
        return eventPicUrl;
    }

    public void setEventPicUrl(String eventPicUrl) {
        this.eventPicUrl = eventPicUrl;
    }

}
