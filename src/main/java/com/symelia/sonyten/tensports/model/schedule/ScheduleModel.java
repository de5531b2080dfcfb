/*
 * Holds one schedule entry read from Firebase Realtime Database: a schedule name and id, home and
 * away team names, images and scores, and sponsor-ad fields. Values pass through setters and
 * getters unchanged, and any absent key leaves a null string, a zero score or id, or a false flag.
 */
package com.symelia.sonyten.tensports.model.schedule;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

/**
 * Keep stops minification from stripping or renaming the names that the reflection-based Firebase
 * mapper needs.
 */
@Keep
public class ScheduleModel {

    @PropertyName("isSponsorAd")
    private boolean isSponsorAd;

    /**
     * These three fields carry no PropertyName name, unlike the rest. Position and isNativeAd change only
     * through their setters.
     */
    private boolean isAdLoaded;

    private boolean isNativeAd;

    private int position;

    @PropertyName("scheduleId")
    private int scheduleId;

    @PropertyName("awayTeamName")
    private String awayTeamName;

    /**
     * Scores are ints that default to 0, so a match whose score keys are absent reads the same as
     * one stored at 0 to 0.
     */
    @PropertyName("awayTeamScore")
    private int awayTeamScore;

    @PropertyName("homeTeamName")
    private String homeTeamName;

    @PropertyName("homeTeamScore")
    private int homeTeamScore;

    /**
     * Team images are strings held exactly as given; nothing in this class checks that they are
     * URLs.
     */
    @PropertyName("awayTeamImage")
    private String awayTeamImage;

    @PropertyName("homeTeamImage")
    private String homeTeamImage;

    @PropertyName("scheduleName")
    private String scheduleName;

    /**
     * Unlike LeaguesModel, the schedule entry has no sponsorAdUrl field, only the image and click
     * URLs.
     */
    @PropertyName("sponsorAdImageUrl")
    private String sponsorAdImageUrl;

    @PropertyName("sponsorAdClickUrl")
    private String sponsorAdClickUrl;

    public String getAwayTeamImage() {
        return awayTeamImage;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getHomeTeamImage() {
        return homeTeamImage;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    public int getPosition() {
        return position;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    public String getSponsorAdImageUrl() {
        return sponsorAdImageUrl;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isNativeAd() {
        return isNativeAd;
    }

    public void setAdLoaded(boolean adLoaded) {
    }

    public void setAwayTeamImage(String awayTeamImage) {
        this.awayTeamImage = awayTeamImage;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayTeamScore(int awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public void setHomeTeamImage(String homeTeamImage) {
        this.homeTeamImage = homeTeamImage;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setIsSponsorAd(boolean sponsorAd) {
        isSponsorAd = sponsorAd;
    }

    public void setNativeAd(boolean nativeAd) {
        isNativeAd = nativeAd;
    }

    /**
     * Nothing in this class derives position from scheduleId or from any other field.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    /**
     * setSponsorAdClicImagekUrl writes sponsorAdClickUrl, the value that getSponsorAdClickUrl
     * returns. It leaves sponsorAdImageUrl alone, which only setSponsorAdImageUrl changes.
     */
    public void setSponsorAdClicImagekUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }

    public void setSponsorAdImageUrl(String sponsorAdImageUrl) {
        this.sponsorAdImageUrl = sponsorAdImageUrl;
    }

}
