/*
 * Reads and writes the category screens' values in AppConfig.prefs through static methods, so
 * AppConfig.prefs and AppConfig.editor must be set before any call. App details go through Gson to
 * JSON, then through CryptoUtil under a key derived from the two auth keys, so saveAppDetails and
 * getAppDetails only agree when they are given the same pair. Ad lists are stored as plain Gson
 * JSON. Per-category versions and cached lists use keys built by appending "DbVersion" or "Json"
 * to the category id, and every write commits straight after its put.
 */
package utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelia.sonyten.tensports.model.AdmobAds;
import com.symelia.sonyten.tensports.model.AppDetails;
import com.symelia.sonyten.tensports.model.SponsorAdsList;

import java.util.List;

import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;

/**
 * The stored values of the category screens (CategoryActivity, SubCategoryActivity,
 * EventsActivity), kept in AppConfig.prefs: the app details saved by CategoryActivity (encrypted
 * under the hashed auth keys, like the cached lists), the ad flags and lists its applyAppDetails
 * writes, and the cache version of each category's list.
 */
public final class SettingsStore {

    /** The key the app details are encrypted under: the hashed auth keys, the raw ones if hashing fails. */
    private static String detailsKey(String authKey1, String authKey2) {
        // Raw concatenation comes first, so a hashing failure still leaves a usable key; for
        // example "k1" and "k2" give "k1k2".
        String key = authKey1 + authKey2;
        try {
            // Each key is hashed on its own and the two digests are joined, so changing either
            // auth key changes the whole encryption key.
            key = AppConfig.sha256Hex(authKey1) + AppConfig.sha256Hex(authKey2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static void saveAppDetails(AppDetails appDetails, String authKey1, String authKey2) {
        AppConfig.editor.putString("jsonAppDetails", CryptoUtil.encrypt(new Gson().toJson(appDetails), detailsKey(authKey1, authKey2)));
        AppConfig.editor.commit();
    }

    /** null when no details were saved, or they were saved under other auth keys. */
    public static AppDetails getAppDetails(String authKey1, String authKey2) {
        // An absent entry is read as the empty string and handed to decrypt with the current key.
        String json = CryptoUtil.decrypt(AppConfig.prefs.getString("jsonAppDetails", ""), detailsKey(authKey1, authKey2));
        return new Gson().fromJson(json, AppDetails.class);
    }

    /** 0 until CategoryActivity has saved the details, so any server version is newer. */
    public static float getAppDetailsDbVersion() {
        return AppConfig.prefs.getFloat("AppDetailsDbVersion", 0f);
    }

    /** AdMob is configured from the server, so the unit ids come from the stored AdMob list. */
    public static boolean useServerAdIds() {
        return AppConfig.prefs.getBoolean("isAdmobOnline", false);
    }

    public static boolean isAdmobEnabled() {
        return AppConfig.prefs.getBoolean("isAdmobAdsShow", false);
    }

    public static boolean isStartAppEnabled() {
        return AppConfig.prefs.getBoolean("isStartAppAdsShow", false);
    }

    public static boolean isSponsorAdsEnabled() {
        return AppConfig.prefs.getBoolean("isSponsorAds", false);
    }

    public static List<AdmobAds> getAdmobAds() {
        // Gson returns null for the empty default, so callers get null, not an empty list, when
        // nothing was stored.
        return new Gson().fromJson(AppConfig.prefs.getString("admobAdsList", ""), new TypeToken<List<AdmobAds>>() {
        }.getType());
    }

    public static List<SponsorAdsList> getSponsorAds() {
        return new Gson().fromJson(AppConfig.prefs.getString("sponsorAdsList", ""), new TypeToken<List<SponsorAdsList>>() {
        }.getType());
    }

    /** The version of the list cached under "<categoryId>Json"; 0 when none is cached. */
    public static float getDatabaseVersion(String categoryId) {
        // Keys are built per category; for example, id "c1" reads "c1DbVersion".
        return AppConfig.prefs.getFloat(categoryId + "DbVersion", 0f);
    }

    public static void saveDatabaseVersion(String categoryId, float version) {
        AppConfig.editor.putFloat(categoryId + "DbVersion", version);
        AppConfig.editor.commit();
    }

    /** Drops the list cached for the category. */
    public static void clearCategoryDatabase(String categoryId) {
        // Removes only "<categoryId>Json" and leaves the version entry in place, so pair this with
        // resetCategoryDatabase to force a refetch.
        AppConfig.editor.remove(categoryId + "Json");
        AppConfig.editor.commit();
    }

    /** Drops the cached list's version, so the next load fetches the list again. */
    public static void resetCategoryDatabase(String categoryId) {
        AppConfig.editor.remove(categoryId + "DbVersion");
        AppConfig.editor.commit();
    }
}
