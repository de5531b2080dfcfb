/*
 * Holds the app-wide settings record read from Firebase Realtime Database: string keys and URLs,
 * float version counters, an int minimum version and boolean switches. Each field is private and
 * reached only through its getter and setter. None of these checks or transforms a value, so the
 * object is a passive container that a caller fills, directly or through the database mapper, and
 * other code then reads. Any key missing from the stored record leaves its field at the Java
 * default: null for strings, 0 for numbers and false for booleans.
 */
package com.symelia.sonyten.tensports.model.appsettings;

import androidx.annotation.Keep;

import com.google.firebase.database.PropertyName;

/**
 * Keep stops minification from removing or renaming this class and its members. The Firebase
 * mapper finds getters, setters and fields by reflection, so renamed members would no longer line
 * up with the stored keys.
 */
@Keep
public class AppSettingsModel {

    /**
     * PropertyName pins the database key for each field, so renaming a Java field does not change
     * which stored key it maps to; leave the annotation string as is when refactoring.
     */
    @PropertyName("appAuthKey1")
    private String appAuthKey1;

    @PropertyName("appAuthKey2")
    private String appAuthKey2;

    /**
     * The cache, shared-preference and database version values are float, so a stored fractional
     * value such as 2.5 is kept; a missing value reads as 0.0f, the same as a stored 0.
     */
    @PropertyName("appCacheId")
    private float appCacheId;

    @PropertyName("appDetailsDatabaseClearVersion")
    private float appDetailsDatabaseClearVersion;

    @PropertyName("appDetailsDatabaseVersion")
    private float appDetailsDatabaseVersion;

    @PropertyName("appSharedPrefId")
    private float appSharedPrefId;

    /**
     * minimumVersionSupport is the only whole-number setting; when its key is absent it reads as
     * 0.
     */
    @PropertyName("minimumVersionSupport")
    private int minimumVersionSupport;

    @PropertyName("leaguesDatabaseVersion")
    private float leaguesDatabaseVersion;

    @PropertyName("schedulesDatabaseVersion")
    private float schedulesDatabaseVersion;

    @PropertyName("serversDatabaseVersion")
    private float serversDatabaseVersion;

    @PropertyName("checkIpAddressApiUrl")
    private String checkIpAddressApiUrl;

    @PropertyName("serverApiBaseUrl")
    private String serverApiBaseUrl;

    @PropertyName("serverAuthKey1")
    private String serverAuthKey1;

    @PropertyName("serverAuthKey2")
    private String serverAuthKey2;

    @PropertyName("sslSha256Key")
    private String sslSha256Key;

    @PropertyName("streamKey")
    private String streamKey;

    /**
     * The boolean switches default to false, so a record that omits one behaves exactly like one
     * that stores false.
     */
    @PropertyName("isAppAuthKeysUsed")
    private boolean isAppAuthKeysUsed;

    @PropertyName("isAppClearCache")
    private boolean isAppClearCache;

    @PropertyName("isAppClearSharedPref")
    private boolean isAppClearSharedPref;

    @PropertyName("isAppDetailsDatabaseClear")
    private boolean isAppDetailsDatabaseClear;

    @PropertyName("isAppDetailsDatabaseSave")
    private boolean isAppDetailsDatabaseSave;

    @PropertyName("isAppSigningKeyUsed")
    private boolean isAppSigningKeyUsed;

    @PropertyName("isFirebaseDatabaseAccess")
    private boolean isFirebaseDatabaseAccess;

    @PropertyName("isMessageDialogDismiss")
    private boolean isMessageDialogDismiss;

    @PropertyName("isServerLocalAuthKeyUsed")
    private boolean isServerLocalAuthKeyUsed;

    @PropertyName("isServerTokenFetch")
    private boolean isServerTokenFetch;

    /**
     * Getters return the stored value unchanged; the String getters return null for any key that
     * was never set.
     */
    public String getAppAuthKey1() {
        return appAuthKey1;
    }

    public String getAppAuthKey2() {
        return appAuthKey2;
    }

    public float getAppCacheId() {
        return appCacheId;
    }

    public float getAppDetailsDatabaseClearVersion() {
        return appDetailsDatabaseClearVersion;
    }

    public float getAppDetailsDatabaseVersion() {
        return appDetailsDatabaseVersion;
    }

    public float getAppSharedPrefId() {
        return appSharedPrefId;
    }

    public String getCheckIpAddressApiUrl() {
        return checkIpAddressApiUrl;
    }

    public boolean getIsAppAuthKeysUsed() {
        return isAppAuthKeysUsed;
    }

    public boolean getIsAppClearCache() {
        return isAppClearCache;
    }

    public boolean getIsAppClearSharedPref() {
        return isAppClearSharedPref;
    }

    public boolean getIsAppDetailsDatabaseClear() {
        return isAppDetailsDatabaseClear;
    }

    public boolean getIsAppDetailsDatabaseSave() {
        return isAppDetailsDatabaseSave;
    }

    public boolean getIsAppSigningKeyUsed() {
        return isAppSigningKeyUsed;
    }

    public boolean getIsFirebaseDatabaseAccess() {
        return isFirebaseDatabaseAccess;
    }

    public boolean getIsMessageDialogDismiss() {
        return isMessageDialogDismiss;
    }

    public boolean getIsServerLocalAuthKeyUsed() {
        return isServerLocalAuthKeyUsed;
    }

    public boolean getIsServerTokenFetch() {
        return isServerTokenFetch;
    }

    public float getLeaguesDatabaseVersion() {
        return leaguesDatabaseVersion;
    }

    public int getMinimumVersionSupport() {
        return minimumVersionSupport;
    }

    public float getSchedulesDatabaseVersion() {
        return schedulesDatabaseVersion;
    }

    public String getServerApiBaseUrl() {
        return serverApiBaseUrl;
    }

    public String getServerAuthKey1() {
        return serverAuthKey1;
    }

    public String getServerAuthKey2() {
        return serverAuthKey2;
    }

    public float getServersDatabaseVersion() {
        return serversDatabaseVersion;
    }

    /**
     * sslSha256Key and streamKey are stored exactly as given; nothing in this class checks their
     * format or length.
     */
    public String getSslSha256Key() {
        return sslSha256Key;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public void setAppAuthKey1(String appAuthKey1) {
        this.appAuthKey1 = appAuthKey1;
    }

    public void setAppAuthKey2(String appAuthKey2) {
        this.appAuthKey2 = appAuthKey2;
    }

    /**
     * setAppAuthKeysUsed, setAppSigningKeyUsed and setServerLocalAuthKeyUsed drop the Is prefix
     * that the other boolean setters keep, yet each one still writes the matching isX field.
     */
    public void setAppAuthKeysUsed(boolean appAuthKeysUsed) {
        isAppAuthKeysUsed = appAuthKeysUsed;
    }

    public void setAppCacheId(float appCacheId) {
        this.appCacheId = appCacheId;
    }

    public void setAppDetailsDatabaseClearVersion(float appDetailsDatabaseClearVersion) {
        this.appDetailsDatabaseClearVersion = appDetailsDatabaseClearVersion;
    }

    public void setAppDetailsDatabaseVersion(float appDetailsDatabaseVersion) {
        this.appDetailsDatabaseVersion = appDetailsDatabaseVersion;
    }

    public void setAppSharedPrefId(float appSharedPrefId) {
        this.appSharedPrefId = appSharedPrefId;
    }

    public void setAppSigningKeyUsed(boolean appSigningKeyUsed) {
        isAppSigningKeyUsed = appSigningKeyUsed;
    }

    public void setCheckIpAddressApiUrl(String checkIpAddressApiUrl) {
        this.checkIpAddressApiUrl = checkIpAddressApiUrl;
    }

    /**
     * This setter and the four after it take a boxed Boolean and unbox it into a primitive field,
     * so passing null throws NullPointerException instead of storing false.
     */
    public void setIsAppClearCache(Boolean appClearCache) {
        isAppClearCache = appClearCache;
    }

    public void setIsAppClearSharedPref(Boolean appClearSharedPref) {
        isAppClearSharedPref = appClearSharedPref;
    }

    public void setIsAppDetailsDatabaseClear(Boolean appDetailsDatabaseClear) {
        isAppDetailsDatabaseClear = appDetailsDatabaseClear;
    }

    public void setIsAppDetailsDatabaseSave(Boolean appDetailsDatabaseSave) {
        isAppDetailsDatabaseSave = appDetailsDatabaseSave;
    }

    public void setIsFirebaseDatabaseAccess(Boolean firebaseDatabaseAccess) {
        isFirebaseDatabaseAccess = firebaseDatabaseAccess;
    }

    /**
     * setIsMessageDialogDismiss and setIsServerTokenFetch take a primitive boolean, so a null
     * value cannot reach them.
     */
    public void setIsMessageDialogDismiss(boolean messageDialogDismiss) {
        isMessageDialogDismiss = messageDialogDismiss;
    }

    public void setIsServerTokenFetch(boolean serverTokenFetch) {
        isServerTokenFetch = serverTokenFetch;
    }

    public void setLeaguesDatabaseVersion(float leaguesDatabaseVersion) {
        this.leaguesDatabaseVersion = leaguesDatabaseVersion;
    }

    public void setMinimumVersionSupport(int minimumVersionSupport) {
        this.minimumVersionSupport = minimumVersionSupport;
    }

    public void setSchedulesDatabaseVersion(float schedulesDatabaseVersion) {
        this.schedulesDatabaseVersion = schedulesDatabaseVersion;
    }

    public void setServerApiBaseUrl(String serverApiBaseUrl) {
        this.serverApiBaseUrl = serverApiBaseUrl;
    }

    public void setServerAuthKey1(String serverAuthKey1) {
        this.serverAuthKey1 = serverAuthKey1;
    }

    public void setServerAuthKey2(String serverAuthKey2) {
        this.serverAuthKey2 = serverAuthKey2;
    }

    public void setServerLocalAuthKeyUsed(boolean serverLocalAuthKeyUsed) {
        isServerLocalAuthKeyUsed = serverLocalAuthKeyUsed;
    }

    public void setServersDatabaseVersion(float serversDatabaseVersion) {
        this.serversDatabaseVersion = serversDatabaseVersion;
    }

    public void setSslSha256Key(String sslSha256Key) {
        this.sslSha256Key = sslSha256Key;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

}
