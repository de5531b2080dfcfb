/*
 * Receives the outcome of an IP lookup on the servers screen. On success it shows the list and
 * stores the address encrypted. It then refreshes the API token in one of three ways chosen by the
 * app settings, and asks for the interstitial. On error, the lookup's text is shown as the error
 * state.
 */
package app.listeners;

import android.view.View;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.ServersActivity;

import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import app.util.AppSettingsHolder;
import iplookup.IpAddressListener;
import signing.AppSigningUtil;

public final class ServersIpAddressListener implements IpAddressListener {

    public final ServersActivity activity;

    public ServersIpAddressListener(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if(!isError) {
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);

            // A null or empty address still reveals the list but stores nothing, refreshes no
            // token and shows no ad.
            if(result != null && !result.isEmpty()) {
                // Line breaks are stripped before encryption, so the stored value holds only the
                // address text.
                result = result.replace("\n", "").replace("\r", "");

                final String encryptedString = CryptoUtil.encrypt(result,
                        AppConfig.getCombinedKey());

                AppConfig.editor.putString("liveUserIpAddress", encryptedString);
                AppConfig.editor.commit();

                if (AppConfig.ensureInitialized(activity.activityContext)) {
                    // The modes are checked in order: the signing-key flag wins over the local
                    // auth key flag, and the server auth keys from settings are the fallback.
                    if(AppSettingsHolder.appSettings.getIsAppSigningKeyUsed()) {
                        final String signingKey = AppSigningUtil.getSigningKey(
                                activity.activityContext);
                        // With the signing-key mode on but no signing key found, no token refresh
                        // happens at all.
                        if(signingKey != null && !signingKey.isEmpty()) {
                            AppConfig.refreshApiToken(AppSettingsHolder.appSettings.getStreamKey(),
                                    AppSigningUtil.getSigningKey(activity.activityContext));
                        }
                    } else if(AppSettingsHolder.appSettings.getIsServerLocalAuthKeyUsed()) {
                        AppConfig.refreshSecureApiToken(AppSettingsHolder.appSettings.getStreamKey(),
                                CryptoUtil.encrypt(AppConfig.getLocalAuthKey1Data(),
                                        AppConfig.getLocalAuthKey1Secret()),
                                CryptoUtil.encrypt(AppConfig.getLocalAuthKey2Data(),
                                        AppConfig.getLocalAuthKey2Secret()));
                    } else {
                        AppConfig.refreshSecureApiToken(AppSettingsHolder.appSettings.getStreamKey(),
                                AppSettingsHolder.appSettings.getServerAuthKey1(),
                                AppSettingsHolder.appSettings.getServerAuthKey2());
                    }
                }
                // Reached whether or not the config was initialized, so the ad step follows every
                // non-empty address.
                activity.showInterstitialAd();
            }
        } else {
            activity.showErrorState(result);
        }
    }
}
