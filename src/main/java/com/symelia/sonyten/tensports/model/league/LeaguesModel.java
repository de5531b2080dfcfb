/*
 * Holds one league entry read from Firebase Realtime Database: its ids, name and icon, plus a
 * sponsor-ad flag and sponsor-ad URLs. Values pass through setters and getters unchanged, and any
 * absent key leaves a null string, a zero id or a false flag.
 */
package com.symelia.sonyten.tensports.model.league;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

/**
 * Keep preserves the member names that the Firebase mapper looks up by reflection.
 */
@Keep
public class LeaguesModel {

    @PropertyName("isSponsorAd")
    private boolean isSponsorAd;

    /**
     * These three fields carry no PropertyName name, unlike the rest. Position and isNativeAd change only
     * through their setters.
     */
    private boolean isAdLoaded;

    private boolean isNativeAd;

    private int position;

    /**
     * leagueId and sportsId are plain ints with no range check; an entry without these keys reads
     * 0 for both.
     */
    @PropertyName("leagueId")
    private int leagueId;

    @PropertyName("sportsId")
    private int sportsId;

    @PropertyName("leagueIcon")
    private String leagueIcon;

    @PropertyName("leagueName")
    private String leagueName;

    /**
     * The three sponsorAd URLs are independent strings; setting isSponsorAd neither fills nor
     * clears them.
     */
    @PropertyName("sponsorAdImageUrl")
    private String sponsorAdImageUrl;

    @PropertyName("sponsorAdUrl")
    private String sponsorAdUrl;

    @PropertyName("sponsorAdClickUrl")
    private String sponsorAdClickUrl;

    public boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    public String getLeagueIcon() {
        return leagueIcon;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getPosition() {
        return position;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    public String getSponsorAdImageUrl() {
        return sponsorAdImageUrl;
    }

    public String getSponsorAdUrl() {
        return sponsorAdUrl;
    }

    public int getSportsId() {
        return sportsId;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isNativeAd() {
        return isNativeAd;
    }

    public void setAdLoaded(boolean adLoaded) {
    }

    public void setIsSponsorAd(boolean sponsorAd) {
        isSponsorAd = sponsorAd;
    }

    public void setLeagueIcon(String leagueIcon) {
        this.leagueIcon = leagueIcon;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setNativeAd(boolean nativeAd) {
        isNativeAd = nativeAd;
    }

    /**
     * position holds whatever the caller last set and is 0 until then; nothing in this class
     * derives it from any other field.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSponsorAdClickUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }

    public void setSponsorAdImageUrl(String sponsorAdImageUrl) {
        this.sponsorAdImageUrl = sponsorAdImageUrl;
    }

    public void setSponsorAdUrl(String sponsorAdUrl) {
        this.sponsorAdUrl = sponsorAdUrl;
    }

    public void setSportsId(int sportsId) {
        this.sportsId = sportsId;
    }

}
