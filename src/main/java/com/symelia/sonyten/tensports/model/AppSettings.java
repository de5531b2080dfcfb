package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import p5.b_2;

//--------------------------------------------------------------------------------
//    APP SETTING MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class AppSettings {

    /**
     * Both keys are held as given, with no check, and either may be null.
     */
    @b_2("appAuthKey1")
    private String appAuthKey1;
    @b_2("appAuthKey2")
    private String appAuthKey2;
    /**
     * appCacheId and appSharedPrefId are boxed Integers and stay null when never set.
     */
    @b_2("appCacheId")
    private Integer appCacheId;
    /**
     * Primitive float, so this reads 0.0 rather than null when never set. A missing version and a
     * stored 0.0 cannot be told apart.
     */
    @b_2("appDetailsDatabaseVersion")
    private float appDetailsDatabaseVersion;
    @b_2("appSharedPrefId")
    private Integer appSharedPrefId;
    /**
     * Same 0.0 default as appDetailsDatabaseVersion. Floats are not exact: 1.1f == 1.1 is false,
     * so comparing a version with a double literal by == can fail even when the digits match.
     */
    @b_2("categoryDatabaseVersion")
    private float categoryDatabaseVersion;
    /**
     * The six flags from here on are boxed Booleans; handle null before unboxing any of them.
     */
    @b_2("isAppClearCache")
    private Boolean isAppClearCache;
    @b_2("isAppClearSharedPref")
    private Boolean isAppClearSharedPref;
    @b_2("isAppDetailsDatabaseClear")
    private Boolean isAppDetailsDatabaseClear;
    @b_2("isAppDetailsDatabaseSave")
    private Boolean isAppDetailsDatabaseSave;
    @b_2("isCategoryDatabaseClear")
    private Boolean isCategoryDatabaseClear;
    @b_2("isCategoryDatabaseSave")
    private Boolean isCategoryDatabaseSave;

    public String getAppAuthKey1() {
        return appAuthKey1;
    }

    public void setAppAuthKey1(String appAuthKey1) {
        this.appAuthKey1 = appAuthKey1;
    }

    public String getAppAuthKey2() {
        return appAuthKey2;
    }

    public void setAppAuthKey2(String appAuthKey2) {
        this.appAuthKey2 = appAuthKey2;
    }

    public Integer getAppCacheId() {
        return appCacheId;
    }

    public void setAppCacheId(Integer appCacheId) {
        this.appCacheId = appCacheId;
    }

    public float getAppDetailsDatabaseVersion() {
        return appDetailsDatabaseVersion;
    }

    public void setAppDetailsDatabaseVersion(float appDetailsDatabaseVersion) {
        this.appDetailsDatabaseVersion = appDetailsDatabaseVersion;
    }

    public Integer getAppSharedPrefId() {
        return appSharedPrefId;
    }

    public void setAppSharedPrefId(Integer appSharedPrefId) {
        this.appSharedPrefId = appSharedPrefId;
    }

    public float getCategoryDatabaseVersion() {
        return categoryDatabaseVersion;
    }

    public void setCategoryDatabaseVersion(float categoryDatabaseVersion) {
        this.categoryDatabaseVersion = categoryDatabaseVersion;
    }

    public Boolean getIsAppClearCache() {
        return isAppClearCache;
    }

    public void setIsAppClearCache(Boolean isAppClearCache) {
        this.isAppClearCache = isAppClearCache;
    }

    public Boolean getIsAppClearSharedPref() {
        return isAppClearSharedPref;
    }

    public void setIsAppClearSharedPref(Boolean isAppClearSharedPref) {
        this.isAppClearSharedPref = isAppClearSharedPref;
    }

    public Boolean getIsAppDetailsDatabaseClear() {
        return isAppDetailsDatabaseClear;
    }

    public void setIsAppDetailsDatabaseClear(Boolean isAppDetailsDatabaseClear) {
        this.isAppDetailsDatabaseClear = isAppDetailsDatabaseClear;
    }

    public Boolean getIsAppDetailsDatabaseSave() {
        return isAppDetailsDatabaseSave;
    }

    public void setIsAppDetailsDatabaseSave(Boolean isAppDetailsDatabaseSave) {
        this.isAppDetailsDatabaseSave = isAppDetailsDatabaseSave;
    }

    public Boolean getIsCategoryDatabaseClear() {
        return isCategoryDatabaseClear;
    }

    public void setIsCategoryDatabaseClear(Boolean isCategoryDatabaseClear) {
        this.isCategoryDatabaseClear = isCategoryDatabaseClear;
    }

    public Boolean getIsCategoryDatabaseSave() {
        return isCategoryDatabaseSave;
    }

    public void setIsCategoryDatabaseSave(Boolean isCategoryDatabaseSave) {
        this.isCategoryDatabaseSave = isCategoryDatabaseSave;
    }

}
