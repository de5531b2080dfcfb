/*
 * Firebase listener that receives the remote app settings on the splash screen and applies them
 * before startup continues. The snapshot becomes an AppSettingsModel that is stored on the
 * activity and in AppSettingsHolder. It then drives one-time resets: the cache, shared preferences
 * and saved app details are each cleared only when their remote version differs from the one last
 * recorded in preferences. The API base URL is stored encrypted, a new ApiClient is built and an
 * AppSettingsEvent is posted. The activity then either checks the IP address or refreshes the API
 * token and checks app status, and a missing value or a cancelled read shows an error.
 */
package app.listeners;

import java.io.File;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.SplashActivity;
import com.symelia.sonyten.tensports.model.appsettings.AppSettingsModel;
import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import app.util.AppSettingsHolder;
import app.util.AppUtils;
import api.ApiClient;
import events.AppSettingsEvent;
import signing.AppSigningUtil;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.greenrobot.eventbus.EventBus;

public final class SplashSettingsCallback implements ValueEventListener {

    public final SplashActivity activity;

    public SplashSettingsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot result) {
        if (result.getValue() != null) {

            // If this conversion yields null, everything below is skipped and no error is shown.
            activity.settings = result.getValue(AppSettingsModel.class);

            if (activity.settings != null) {
                // Shared through AppSettingsHolder so other code can read the same settings.
                AppSettingsHolder.appSettings = activity.settings;
                if (activity.settings.getIsAppClearCache()) {
                    float currentCacheId = activity.settings.getAppCacheId();
                    float cacheId = AppConfig.prefs.getFloat("appCacheId", 1.0F);
                    // The recorded id defaults to 1.0, so with nothing stored, a remote id of 1.0
                    // skips the clear. For example, stored 1.0 against remote 2.0 deletes the
                    // cache directory and records 2.0.
                    if (cacheId != currentCacheId) {
                        try {
                            File dir = activity.getCacheDir();
                            // A failed delete is only logged; the new id is still recorded below,
                            // so the clear is not retried on the next start.
                            SplashActivity.deleteRecursive(dir);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                        AppConfig.editor.putFloat("appCacheId", activity.settings.getAppCacheId());
                        AppConfig.editor.commit();
                    }
                }
                if (activity.settings.getIsAppClearSharedPref()) {
                    float currentSharedPrefId = activity.settings.getAppSharedPrefId();
                    float sharedPrefId = AppConfig.prefs.getFloat("appClearSharedPrefId", 1.0F);
                    if (sharedPrefId != currentSharedPrefId) {
                        // clear() wipes every preference, including ids recorded above such as
                        // appCacheId. The new shared-pref id is written right after so this clear
                        // does not repeat on every launch.
                        AppConfig.editor.clear().commit();
                        AppConfig.editor.putFloat("appClearSharedPrefId", activity.settings.getAppSharedPrefId());
                        AppConfig.editor.commit();
                    }
                }

                if (activity.settings.getIsAppDetailsDatabaseClear()) {
                    float currentDatabaseVersion = activity.settings.getAppDetailsDatabaseClearVersion();
                    float databaseVersion = AppConfig.prefs.getFloat("appDetailsDbClearVersion", 1.0F);
                    // Removing both AppDetailsJson and appDetailsDbSaveVersion makes the message
                    // dialog listeners' save check fetch the details again.
                    if (currentDatabaseVersion != databaseVersion) {
                        if (AppConfig.prefs.contains("AppDetailsJson")) {
                            AppConfig.editor.remove("AppDetailsJson");
                            AppConfig.editor.commit();
                        }

                        if (AppConfig.prefs.contains("appDetailsDbSaveVersion")) {
                            AppConfig.editor.remove("appDetailsDbSaveVersion");
                            AppConfig.editor.commit();
                        }

                        AppConfig.editor.putFloat("appDetailsDbClearVersion", activity.settings.getAppDetailsDatabaseClearVersion());
                        AppConfig.editor.commit();
                    }
                }

                // When the signing key is not used for the token, it is only looked up and logged.
                if (!activity.settings.getIsAppSigningKeyUsed()) {
                    String signingKey = AppSigningUtil.getSigningKey(activity);
                    if (signingKey != null && !signingKey.isEmpty()) {
                        AppUtils.logReleaseInfo("APP_SIGNING_KEY_FOUND", signingKey);
                    } else {
                        AppUtils.logReleaseInfo("APP_SIGNING_KEY_NOT_FOUND", activity.getString(R.string.app_signing_key_not_found));
                    }
                }

                // The base URL is kept in preferences only in encrypted form, under
                // serverApiBaseUrl.
                String encryptedData = CryptoUtil.encrypt(activity.settings.getServerApiBaseUrl(), AppConfig.getCombinedKey());
                AppConfig.editor.putString("serverApiBaseUrl", encryptedData);
                AppConfig.editor.commit();

                ApiClient.instance = new ApiClient();

                EventBus.getDefault().post(new AppSettingsEvent());

                // An IP check runs when the activity asks for one or when no live user IP is
                // stored. Otherwise the stored IP is reused and the token is refreshed here.
                if (activity.isIpCheckRequired) {
                    activity.checkIpAddress(activity.settings.getCheckIpAddressApiUrl());
                } else {
                    boolean isIpExists = !AppConfig.getLiveUserIpAddress().isEmpty();
                    if (isIpExists) {
                        // There are three token paths. The stream key is paired with the app
                        // signing key, or with the two local auth keys each encrypted with its
                        // secret, or with the two server auth keys from the settings.
                        if (activity.settings.getIsAppSigningKeyUsed()) {
                            String signingKey = AppSigningUtil.getSigningKey(activity);
                            // If no signing key is found, no token refresh happens, but
                            // checkAppStatus below still runs.
                            if (signingKey != null && !signingKey.isEmpty()) {
                                AppConfig.refreshApiToken(activity.settings.getStreamKey(), AppSigningUtil.getSigningKey(activity));
                                AppUtils.logReleaseInfo("APP_SIGNING_KEY_FOUND", signingKey);
                            } else {
                                AppUtils.logReleaseInfo("APP_SIGNING_KEY_NOT_FOUND", activity.getString(R.string.app_signing_key_not_found));
                            }
                        } else {
                            if (activity.settings.getIsServerLocalAuthKeyUsed()) {
                                AppConfig.refreshSecureApiToken(activity.settings.getStreamKey(),
                                        CryptoUtil.encrypt(AppConfig.getLocalAuthKey1Data(), AppConfig.getLocalAuthKey1Secret()),
                                        CryptoUtil.encrypt(AppConfig.getLocalAuthKey2Data(), AppConfig.getLocalAuthKey2Secret()));
                            } else {
                                AppConfig.refreshSecureApiToken(activity.settings.getStreamKey(), activity.settings.getServerAuthKey1(), activity.settings.getServerAuthKey2());
                            }
                        }
                        activity.checkAppStatus();
                    } else {
                        activity.checkIpAddress(activity.settings.getCheckIpAddressApiUrl());
                    }
                }

            }

        } else {
            // A snapshot with no value shows the settings-not-available message.
            activity.showError(activity.getResources().getString(R.string.app_settings_not_available));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read shows the database error's own message.
        activity.showError(error.getMessage());
    }
}
