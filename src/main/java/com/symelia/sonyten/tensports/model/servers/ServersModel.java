/*
 * Holds one server entry read from Firebase Realtime Database, together with a few extra flags.
 * Each annotated field pins its database key by name, and the matching getter and setter pairs let
 * the database mapper fill and read the object through reflection. Flags such as isHeader,
 * isPremium and isSponsorAd sit beside the server name, type, URL and sponsor ad URLs. Fields
 * without an annotation, such as position, keep their Java defaults until their setter is called.
 */
package com.symelia.sonyten.tensports.model.servers;

import androidx.annotation.Keep;

import java.util.List;

import com.google.firebase.database.PropertyName;

@Keep
public class ServersModel {

    private boolean isAdLoaded;

    /**
     * Stays null when the record has no headers key, so getHeaders can return null and callers
     * should check before iterating.
     */
    @PropertyName("headers")
    private List<Headers> headers = null;
    @PropertyName("isHeader")
    private boolean isHeader;
    @PropertyName("isPremium")
    private boolean isPremium;
    @PropertyName("isSponsorAd")
    private boolean isSponsorAd;
    @PropertyName("isTokenAdded")
    private boolean isTokenAdded;
    private boolean isNativeAd;
    /**
     * Defaults to 0. Nothing here derives it from serverId or from list order, so it only holds
     * what setPosition last stored.
     */
    private int position;
    @PropertyName("serverId")
    private int serverId;
    @PropertyName("serverName")
    private String serverName;
    @PropertyName("serverType")
    private String serverType;
    @PropertyName("serverUrl")
    private String serverUrl;
    @PropertyName("sponsorAdClickUrl")
    private String sponsorAdClickUrl;
    @PropertyName("sponsorAdImageUrl")
    private String sponsorAdImageUrl;

    public List<Headers> getHeaders() {
        return headers;
    }

    public void setHeaders(List<Headers> headers) {
        this.headers = headers;
    }

    /**
     * A getter named getIsHeader yields the property name isHeader under bean rules, which matches
     * the annotated key; the other getIs and setIs pairs follow the same pattern.
     */
    public boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    public void setIsSponsorAd(boolean isSponsorAd) {
        this.isSponsorAd = isSponsorAd;
    }

    public boolean getIsTokenAdded() {
        return isTokenAdded;
    }

    public void setIsTokenAdded(boolean isTokenAdded) {
        this.isTokenAdded = isTokenAdded;
    }

    public boolean isNativeAd() {
        return isNativeAd;
    }

    public void setNativeAd(boolean isNativeAd) {
        this.isNativeAd = isNativeAd;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    public void setSponsorAdClickUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }

    public String getSponsorAdImageUrl() {
        return sponsorAdImageUrl;
    }

    public void setSponsorAdImageUrl(String sponsorAdImageUrl) {
        this.sponsorAdImageUrl = sponsorAdImageUrl;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void setAdLoaded(boolean adLoaded) {
    }
}
