/*
 * Describes one category entry read from the Firebase Realtime Database: its display name, picture
 * URL, id, visibility and sponsor-ad flags, and a float database version with clear and save flags
 * for that category. Each field is filled from the key in its @PropertyName, and the implicit
 * no-argument constructor lets the mapper build instances. Boolean fields stay null when their key
 * is absent.
 */
package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

//--------------------------------------------------------------------------------
//    CATEGORY MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class CategoryList {

    /**
     * Each of these boxed flags is null when the record omits its key, so Boolean.TRUE.equals(...)
     * is the null-tolerant way to test them.
     */
    @PropertyName("isLive")
    private Boolean isLive;
    @PropertyName("isSponsorAd")
    private Boolean isSponsorAd;
    @PropertyName("isItemShow")
    private Boolean isItemShow;
    /**
     * Plain string taken from the record; nothing here checks that it is a well-formed URL.
     */
    @PropertyName("sponsorAdClickUrl")
    private String sponsorAdClickUrl;
    @PropertyName("isSubCategory")
    private Boolean isSubCategory;

    @PropertyName("categoryName")
    private String categoryName;
    @PropertyName("categoryPicUrl")
    private String categoryPicUrl;

    /**
     * Stored as a String, so ids such as "007" keep their leading zeros.
     */
    @PropertyName("categoryId")
    private String categoryId;

    /**
     * Primitive float, so a missing key gives 0.0f rather than null.
     */
    @PropertyName("databaseVersion")
    private float databaseVersion;
    @PropertyName("isDatabaseClear")
    private Boolean isDatabaseClear;
    @PropertyName("isDatabaseSave")
    private Boolean isDatabaseSave;

    /**
     * Getter and setter names use the "getIs"/"setIs" form so that they line up with the
     * "is"-prefixed keys.
     */
    public Boolean getIsSubCategory() {
        return isSubCategory;
    }

    public void setIsSubCategory(Boolean isSubCategory) {
        this.isSubCategory = isSubCategory;
    }

    public Boolean getIsItemShow() {
        return isItemShow;
    }

    public void setIsItemShow(Boolean isItemShow) {
        this.isItemShow = isItemShow;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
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


    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPicUrl() {
        return categoryPicUrl;
    }

    public void setCategoryPicUrl(String categoryPicUrl) {
        this.categoryPicUrl = categoryPicUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public float getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(float databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public Boolean getIsDatabaseClear() {
        return isDatabaseClear;
    }

    public void setIsDatabaseClear(Boolean isDatabaseClear) {
        this.isDatabaseClear = isDatabaseClear;
    }

    public Boolean getIsDatabaseSave() {
        return isDatabaseSave;
    }

    public void setIsDatabaseSave(Boolean isDatabaseSave) {
        this.isDatabaseSave = isDatabaseSave;
    }

}
