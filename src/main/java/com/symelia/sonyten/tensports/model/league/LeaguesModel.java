package com.symelia.sonyten.tensports.model.league;

import androidx.annotation.Keep;

import v5.b_2;

@Keep
public class LeaguesModel {

    @b_2("isSponsorAd")
    private boolean isSponsorAd;

    /**
     * These three fields carry no b_2 name, unlike the rest. Position and isNativeAd change only
     * through their setters.
     */
    private boolean isAdLoaded;

    private boolean isNativeAd;

    private int position;

    /**
     * Ids are ints that read 0 until set, so 0 cannot tell an unset id from a real one.
     */
    @b_2("leagueId")
    private int leagueId;

    @b_2("sportsId")
    private int sportsId;

    @b_2("leagueIcon")
    private String leagueIcon;

    @b_2("leagueName")
    private String leagueName;

    /**
     * Sponsor strings stay null unless set, including on rows where isSponsorAd is false.
     */
    @b_2("sponsorAdImageUrl")
    private String sponsorAdImageUrl;

    @b_2("sponsorAdUrl")
    private String sponsorAdUrl;

    @b_2("sponsorAdClickUrl")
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
