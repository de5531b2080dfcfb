/*
 * Maps the settings record from the Firebase Realtime Database onto fields, one per key named in
 * @PropertyName, and exposes them through plain getters and setters. It mixes boxed fields, which
 * stay null when their key is missing, with two primitive float version fields, which fall back to
 * 0.0f instead. It holds no logic; callers decide what the flags and version numbers mean.
 */
package com.symelia.sonyten.tensports.model;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

//--------------------------------------------------------------------------------
//    APP SETTING MODEL CLASS
//--------------------------------------------------------------------------------
@Keep
public class AppSettings {

    /**
     * Plain strings copied from the record; nothing here checks or changes them, and either may be
     * null.
     */
    @PropertyName("appAuthKey1")
    private String appAuthKey1;
    @PropertyName("appAuthKey2")
    private String appAuthKey2;
    /**
     * Boxed, so null when the key is absent, unlike the float version fields.
     */
    @PropertyName("appCacheId")
    private Integer appCacheId;
    /**
     * Primitive float: a missing key leaves 0.0f, so callers cannot tell "absent" from an explicit
     * 0. A float also holds only about seven significant digits, so 1.1 is stored as roughly
     * 1.10000002.
     */
    @PropertyName("appDetailsDatabaseVersion")
    private float appDetailsDatabaseVersion;
    @PropertyName("appSharedPrefId")
    private Integer appSharedPrefId;
    @PropertyName("categoryDatabaseVersion")
    private float categoryDatabaseVersion;
    /**
     * These clear and save flags are boxed Booleans, so each one is true, false, or null when
     * absent.
     */
    @PropertyName("isAppClearCache")
    private Boolean isAppClearCache;
    @PropertyName("isAppClearSharedPref")
    private Boolean isAppClearSharedPref;
    @PropertyName("isAppDetailsDatabaseClear")
    private Boolean isAppDetailsDatabaseClear;
    @PropertyName("isAppDetailsDatabaseSave")
    private Boolean isAppDetailsDatabaseSave;
    @PropertyName("isCategoryDatabaseClear")
    private Boolean isCategoryDatabaseClear;
    @PropertyName("isCategoryDatabaseSave")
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

    /**
     * Returns the primitive directly; it is never null.
     */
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

    /**
     * Same rules as appDetailsDatabaseVersion: 0.0f when unset, never null.
     */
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
