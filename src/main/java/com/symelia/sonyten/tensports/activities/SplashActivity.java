/*
 * Runs the app's launch gate and loads its remote configuration before handing off to
 * LeaguesActivity. onCreate checks the installer and ADB/USB state, then runSecurityChecks screens
 * for root and emulators and, if both pass, builds two Firebase references and starts the staged
 * load through retryLoading. The static loadStep records the current stage (1 settings, 2 app
 * details, 3 IP lookup) so retryLoading can resume there after an error or lost connection.
 * Loading runs checkIpAddress, then checkAppStatus, then loadAppDetails, then saveAppDetails, and
 * ends in openLeagues, which only navigates while isActive is still true.
 */
package com.symelia.sonyten.tensports.activities;

import app.util.AppConstants;
import app.util.AppSettingsHolder;
import app.util.RootConstants;

import app.listeners.DeveloperSettingsClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.MarketRedirectClickListener;
import app.listeners.MessageDialogClickListener;
import app.listeners.SplashSettingsCallback;
import app.listeners.UpdateAppClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.apiresultcodemessage.APIResultCodeMessage;
import com.symelia.sonyten.tensports.model.appdetail.AdmobAds;
import com.symelia.sonyten.tensports.model.appdetail.AppDetailsModel;
import com.symelia.sonyten.tensports.model.appdetail.SponsorAds;
import com.symelia.sonyten.tensports.model.appsettings.AppSettingsModel;
import com.scottyab.rootbeer.RootBeerNative;

import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import app.util.AppUtils;

import api.ApiClient;

import iplookup.IpAddressListener;
import iplookup.LiveIpFetcher;
import signing.AppSigningUtil;
import events.AppDetailsEvent;
import rootcheck.RootChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import app.network.api.ApiCall;
import app.network.api.ApiCallback;
import app.network.api.ApiResponse;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used as the Context for dialogs, the IP fetcher, asset fonts and
     * intents.
     */
    public SplashActivity activity;
    /**
     * Both references are created in runSecurityChecks just before the first retryLoading, so they
     * stay null on the paths that stop earlier (store dialog, root or emulator block, market
     * redirect).
     */
    public DatabaseReference settingsRef, detailsRef;
    /**
     * Current listener on settingsRef; it is kept so a later run or onDestroy can detach it.
     */
    public SplashSettingsCallback settingsCallback;
    public ValueEventListener detailsListener;
    /**
     * No method here assigns this field. checkAppStatus and saveAppDetails dereference it without
     * a null check, so it has to be set before they run, while retryLoading skips stages 2 and 3
     * when it is null.
     */
    public AppSettingsModel settings;
    public String newAppPackage;
    /**
     * Debug labels filled in runSecurityChecks with the saved details version and the fixed value
     * 97.
     */
    public TextView dbVersionView, leagueDbVersionView;
    public AlertDialog expiryDialog;
    public Dialog rootedDialog, googlePlayDialog, adbDialog;
    /**
     * isActive is true from onCreate until openLeagues starts the next screen; usbStateReceived is
     * set only by the receiver and also decides whether the receiver gets unregistered.
     */
    public boolean isActive, usbStateReceived = false;
    /** When false, a stored IP address is reused and the lookup runs only when none is stored. */
    public boolean isIpCheckRequired;
    /**
     * Broadcast action matched, ignoring case, in usbReceiver and registered in onCreate.
     */
    public String usbStateAction = "android.hardware.usb.action.USB_STATE";
    /**
     * Static, so its value is shared by every instance of this activity in the process rather than
     * reset per instance. Example: an IP lookup that fails leaves 3 here, and the next
     * retryLoading calls checkIpAddress again instead of reloading settings.
     */
    public static int loadStep;

    /**
     * Fetches the app details either from the Firebase details node or from the REST endpoint,
     * chosen by settings, and hands the model to saveAppDetails. Without a connection it goes to
     * retryLoading, which, while still offline, shows the connection error and the retry button.
     */
    public final void loadAppDetails(AppSettingsModel settings) {
        // Set first so that any error path below, or a retry, resumes at this stage.
        loadStep = 2;
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            // A null settings object also takes the REST branch.
            if (settings != null && settings.getIsFirebaseDatabaseAccess()) {
                // A later load, from a retry or a new settings snapshot, replaces the listener of
                // the one before.
                if (detailsListener != null)
                    detailsRef.removeEventListener(detailsListener);
                detailsListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot != null) {
                            // getValue can give null for an empty node; saveAppDetails then stores
                            // nothing but still calls openLeagues.
                            AppDetailsModel appDetailsModel = snapshot.getValue(AppDetailsModel.class);
                            // When details are cached, the listener is removed after the first
                            // snapshot. Otherwise it stays attached until onDestroy, and each
                            // change is saved again, while openLeagues acts only while isActive
                            // holds.
                            if (settings.getIsAppDetailsDatabaseSave()) {
                                if (detailsListener != null)
                                    detailsRef.removeEventListener(detailsListener);
                            }
                            // Each delivered snapshot goes through saveAppDetails, which ends in
                            // openLeagues; after the first navigation isActive is false, so later
                            // snapshots only update the stored values.
                            saveAppDetails(appDetailsModel);
                        } else {
                            // Shown in the status text with the retry button; loadStep is still 2,
                            // so retry reloads the details.
                            showError(getResources().getString(R.string.app_details_not_available));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        showError(error.getMessage());
                    }
                };
                // Firebase delivers the current value once after attaching and again on every
                // change until the listener is removed.
                detailsRef.addValueEventListener(detailsListener);
            } else {
                // Headers carry the package name, the stored live IP address from the lookup
                // stage, the API token and the fixed version code 97, the same number
                // checkAppStatus compares with the minimum version.
                String apiToken = AppConfig.getApiCallToken();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("PackageId", getPackageName());
                headers.put("IpAddress", AppConfig.getLiveUserIpAddress());
                headers.put("Authorization", apiToken);
                headers.put("VersionCode", String.valueOf(97));

                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("package_id", getPackageName());

                // enqueue runs asynchronously; the callbacks below update the splash views.
                ApiCall<APIResultCodeMessage<AppDetailsModel>> call = ApiClient.getInstance().api.fetchAppDetails(parameters, headers);

                call.enqueue(new ApiCallback<APIResultCodeMessage<AppDetailsModel>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<APIResultCodeMessage<AppDetailsModel>> call, @NonNull Throwable t) {
                        // A throwable without a message leaves null, which showError turns into
                        // the generic something_went_wrong text.
                        String errorMsg = null;
                        if (t.getMessage() != null) {
                            errorMsg = t.getMessage();
                        }
                        showError(errorMsg);
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<APIResultCodeMessage<AppDetailsModel>> call, @NonNull ApiResponse<APIResultCodeMessage<AppDetailsModel>> response) {
                        // The HTTP status decides first. Success needs a 2xx whose body carries
                        // its own code 200. A 2xx with a null body shows something_went_wrong.
                        int code = response.rawResponse.code;
                        if (code >= 200 && code < 300) {
                            if (response.body != null) {
                                APIResultCodeMessage<AppDetailsModel> result = response.body;
                                if (result.code == 200) {
                                    AppDetailsModel appDetailsModel = result.data;
                                    saveAppDetails(appDetailsModel);
                                } else {
                                    showError(result.message);
                                }
                            } else {
                                showError(null);
                            }
                        } else if (code == 401) {
                            showError(getString(R.string.error_code_401));
                        } else if (code >= 400 && code < 500) {
                            showError(getString(R.string.error_code_above_400_below_500));
                        } else if (code >= 500 && code < 600) {
                            showError(getString(R.string.error_code_above_500_below_600));
                        } else {
                            showError(getString(R.string.unknown_error));
                        }
                    }
                });
            }
        } else {
            // With loadStep at 2, retryLoading only reaches loadAppDetails again once it sees a
            // connection.
            retryLoading();
        }
    }

    /**
     * Example: a minimum of 98 shows the blocking update dialog, and nothing else runs. Otherwise,
     * details that are not cached are always refetched. Cached details are refetched when none
     * were saved yet or the remote version differs from the saved one. So with remote 2.0 and
     * saved 1.0 a fetch runs, and with both 1.0 it goes straight to leagues.
     */
    public final void checkAppStatus() {
        // 97 is the same fixed version code sent as the VersionCode header and shown in
        // leagueDbVersionView; a minimum above it blocks the app here.
        if (settings.getMinimumVersionSupport() > 97) {
            // The dialog is only built while the activity is current; otherwise this call does
            // nothing and loading stops.
            if (!isFinishing() && isActive) {
                String msg = getString(R.string.application_is_expired);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.update_your_app))
                        .setMessage(msg)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.update, new MarketRedirectClickListener(this, settings))
                        .setNegativeButton(R.string.offerapp_expiry_exit_txt, new MessageDialogClickListener(this, settings));
                /*
                 * If want dialog will not cancel even press outside of dialog area
                 *  then set builder.setCancelable(false) otherwise for true just fix it.
                 * */
                if (settings.getIsMessageDialogDismiss())
                    builder.setCancelable(false);
                else
                    builder.setCancelable(false);
                // The dialog cannot be dismissed by back or outside touch, so only its two
                // buttons, whose listeners receive this activity and settings, lead anywhere.
                expiryDialog = builder.create();
                if (expiryDialog != null && expiryDialog.isShowing()) {
                    expiryDialog.dismiss();
                }
                if (expiryDialog != null && !isFinishing()) {
                    try {
                        // show can throw BadTokenException when the activity window is already
                        // gone; that case is only logged.
                        expiryDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (!settings.getIsAppDetailsDatabaseSave()) {
            // Uncached details are fetched on every launch and kept in memory by saveAppDetails.
            loadAppDetails(settings);
        } else {
            float dbVersion = settings.getAppDetailsDatabaseVersion();
            // The 1.0 default is never compared on the first run, because the contains check below
            // already forces a fetch.
            float dbSaveVersion = AppConfig.prefs.getFloat("appDetailsDbSaveVersion", 1.0F);

            // Exact float equality; both sides come from getAppDetailsDatabaseVersion, one of them
            // via the value saveAppDetails stored. Details never saved are always fetched.
            boolean isRefresh = !AppConfig.prefs.contains("appDetailsDbSaveVersion") || dbVersion != dbSaveVersion;

            if (isRefresh) {
                loadAppDetails(settings);
            } else {
                // The cached copy stored by saveAppDetails is current, so no fetch is needed.
                openLeagues();
            }
        }
    }

    /**
     * Shows the loading state and resumes whichever stage loadStep names, or shows the connection
     * error when offline. It also rebinds the retry button, whose click hides itself and calls
     * this method again.
     */
    public final void retryLoading() {
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            // Example: loadStep 1 reattaches the settings listener, 2 reloads details with the
            // current settings, 3 reruns the IP lookup with the URL from settings; any other value
            // only shows the loading views.
            switch (loadStep) {
                case 1:
                    loadStep = 1;
                    if (AppConfig.isNetworkConnected(getApplicationContext())) {
                        // A rerun of the checks or a retry replaces the listener of the last run.
                        if (settingsCallback != null)
                            settingsRef.removeEventListener(settingsCallback);
                        // The callback receives this activity; what it does with each settings
                        // snapshot lies in SplashSettingsCallback.
                        settingsCallback = new SplashSettingsCallback(this);
                        settingsRef.addValueEventListener(settingsCallback);
                    } else {
                        // Reached only if the connection drops between the outer check and this
                        // one.
                        retryLoading();
                    }
                    break;
                case 2:
                    // Stages 2 and 3 need settings; while it is null they only show the loading
                    // views.
                    if (settings != null) {
                        loadAppDetails(settings);
                    }
                    break;
                case 3:
                    if (settings != null) {
                        checkIpAddress(settings.getCheckIpAddressApiUrl());
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Leaves loadStep unchanged, so the retry button resumes the same stage once the
            // connection returns.
            showError(getString(R.string.please_check_connection_retry));
        }
        // Rebound on every call; the click hides the button before retrying so it cannot be
        // pressed twice during a load.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                retryLoading();
            }
        });
    }

    /**
     * Single exit from the splash. It dismisses blocking dialogs, unregisters the USB receiver,
     * and clears isActive before starting LeaguesActivity so that repeated calls, such as from
     * later Firebase snapshots, do not start it again.
     */
    public final void openLeagues() {
        if (!isFinishing() && isActive) {
            if (expiryDialog != null && expiryDialog.isShowing())
                expiryDialog.dismiss();
            if (adbDialog != null && adbDialog.isShowing()) {
                adbDialog.dismiss();
            }
            // Unregistering is tied to usbStateReceived, which only the receiver sets, and the
            // flag is cleared so onDestroy does not unregister a second time.
            if (usbReceiver != null && usbStateReceived) {
                unregisterReceiver(usbReceiver);
                usbStateReceived = false;
            }
            isActive = false;
            startActivity(new Intent(activity, LeaguesActivity.class));
        }
    }

    /**
     * Handles USB state broadcasts while ADB is enabled. A connected cable with ADB on shows the
     * non-cancelable ADB dialog and stops there; any other state dismisses that dialog and starts
     * runSecurityChecks.
     */
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Any other action also starts the checks.
            if (usbStateAction.equalsIgnoreCase(action)) {
                // Setting this makes the one-second fallback posted in onCreate skip its own
                // runSecurityChecks call.
                usbStateReceived = true;
                boolean isConnected = intent.getExtras().getBoolean("connected");
                // ADB is read again on each broadcast, so turning it off in developer settings
                // lets the next broadcast continue.
                boolean isADB = Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
                if (isConnected) {
                    if (isADB) {
                        // A new dialog is built only when none exists or the current one is
                        // hidden, so repeated broadcasts do not stack dialogs.
                        if (adbDialog == null || (!adbDialog.isShowing() || isFinishing())) {
                            adbDialog = new Dialog(activity, R.style.MyDialog);
                            adbDialog.setCancelable(false);
                            adbDialog.setContentView(R.layout.adb_enable_disable_dialog);
                            adbDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            TextView txtDisable = adbDialog.findViewById(R.id.textview_disable);
                            TextView txtExit = adbDialog.findViewById(R.id.textView_exit);
                            TextView messageView = adbDialog.findViewById(R.id.textty);
                            Typeface zeroNeroFont = Typeface.createFromAsset(activity.getAssets(), "zeronero.ttf");
                            messageView.setTypeface(zeroNeroFont);
                            // The two buttons get listeners that receive this activity; the dialog
                            // itself cannot be cancelled.
                            txtDisable.setOnClickListener(new DeveloperSettingsClickListener(SplashActivity.this));
                            txtExit.setOnClickListener(new DismissDialogClickListener(SplashActivity.this));
                            if (adbDialog != null && !adbDialog.isShowing() && !isFinishing()) {
                                adbDialog.show();
                            }
                        }
                    } else {
                        if (adbDialog != null && adbDialog.isShowing() && !isFinishing())
                            adbDialog.dismiss();
                        // Each broadcast reaching this branch starts a full run; retryLoading and
                        // loadAppDetails replace the previous Firebase listeners, so repeated runs
                        // do not stack them.
                        runSecurityChecks();
                    }
                } else {
                    if (adbDialog != null && adbDialog.isShowing() && !isFinishing())
                        adbDialog.dismiss();
                    runSecurityChecks();
                }
            } else {
                runSecurityChecks();
            }
        }
    };

    /**
     * Blocks rooted devices first, then emulators, then starts loading. Nothing is loaded when
     * either block dialog is shown, because its only button closes the whole task.
     */
    public final void runSecurityChecks() {
        RootChecker rootChecker = new RootChecker(activity);
        // The || chain short-circuits, so the first positive test stops the rest. Order matters
        // because checkForDangerousProps and checkForMountPoints call AppConstants.markRooted as a
        // side effect, and they only run when every test before them was negative.
        boolean isRooted = rootChecker.isAnyPresent(new ArrayList<>(Arrays.asList(RootConstants.rootAppPackages)))
                || rootChecker.isAnyPresent(new ArrayList<>(Arrays.asList(RootConstants.rootPaths)))
                || RootChecker.hasCommand("su")
                || checkForDangerousProps()
                || checkForMountPoints()
                || (Build.TAGS != null && Build.TAGS.contains("test-keys"))
                || checkSuBinary()
                || checkForRootNative()
                || RootChecker.hasCommand("magisk")
                || rootChecker.isAnyPresent(new ArrayList<>(Arrays.asList(RootConstants.rootCloakingPackages)))
                || checkForRootCloakingNative()
                || checkForSuFiles();

        // Status 1 selects the rooted layout in showBlockedDialog.
        if (isRooted) {
            showBlockedDialog(1);
        } else {
            boolean isEmulator = false;
            try {
                String brand = Build.BRAND;
                String device = Build.DEVICE;
                String fingerprint = Build.FINGERPRINT;
                String hardware = Build.HARDWARE;
                String model = Build.MODEL;
                String manufacturer = Build.MANUFACTURER;
                String product = Build.PRODUCT;

                // Build values are matched on prefixes and substrings. Example: hardware "ranchu"
                // or a product containing "sdk" is enough on its own, while the generic brand test
                // needs both brand and device to start with "generic".
                isEmulator = (brand != null && brand.startsWith("generic") && device != null && device.startsWith("generic")) ||
                        (fingerprint != null && (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown"))) ||
                        (hardware != null && (hardware.contains("goldfish") || hardware.contains("ranchu"))) ||
                        (model != null && (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86"))) ||
                        (manufacturer != null && manufacturer.contains("Genymotion")) ||
                        (product != null && (product.contains("sdk_google") || product.contains("google_sdk") || product.contains("sdk") || product.contains("sdk_x86") || product.contains("sdk_gphone64_arm64") || product.contains("vbox86p") || product.contains("emulator") || product.contains("simulator") || product.contains("vbox")));
            } catch (Exception e) {
                // Treated as a real device
            }

            if (isEmulator) {
                // Status 2 selects the emulator layout.
                showBlockedDialog(2);
            } else {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
                // Loading starts at the settings stage.
                loadStep = 1;
                dbVersionView = findViewById(R.id.textView_app_details_dbVersion);
                leagueDbVersionView = findViewById(R.id.textView_app_league_dbVersion);
                // The label shows the saved details version, or 1.0 when none has been saved.
                dbVersionView.setText(String.valueOf(AppConfig.prefs.getFloat("appDetailsDbSaveVersion", 1.0F)));
                leagueDbVersionView.setText(String.valueOf(97));
                // When the launching intent names a package, the app only opens its store page and
                // finishes; no loading runs.
                if (getIntent().getExtras() != null && getIntent().getStringExtra("newAppPackage") != null) {
                    try {
                        newAppPackage = getIntent().getStringExtra("newAppPackage");
                        // The market scheme is tried first; if no app handles it, the web store
                        // page is tried, and if neither opens, the splash continues to leagues.
                        Uri marketUri = Uri.parse("market://details?id=" + newAppPackage);
                        startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                        finish();
                    } catch (ActivityNotFoundException e) {
                        try {
                            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + newAppPackage);
                            startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            openLeagues();
                        }
                    }
                } else {
                    // Both database URLs are decrypted at run time with the combined key, and each
                    // reference points to a node named by a string resource.
                    String settingsDatabaseUrl = CryptoUtil.decrypt(AppConstants.getEncodedValue(3223), AppConfig.getCombinedKey());
                    settingsRef = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), settingsDatabaseUrl).getReference(getString(R.string.firebase_db_name_app_settings));

                    String detailsDatabaseUrl = CryptoUtil.decrypt(AppConstants.getEncodedValue(3506), AppConfig.getCombinedKey());
                    detailsRef = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), detailsDatabaseUrl).getReference(getString(R.string.firebase_db_name_app_details));

                    // loadStep is 1 here, so this attaches the settings listener.
                    retryLoading();

                }
            }
        }
    }


    /**
     * Looks up the device's public IP from apiUrl, stores it encrypted, refreshes the API token
     * according to the settings flags, and then continues with checkAppStatus. Offline, it goes to
     * retryLoading, which comes back here because loadStep is 3.
     */
    public final void checkIpAddress(String apiUrl) {
        loadStep = 3;
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            LiveIpFetcher fetcher = new LiveIpFetcher(activity, new IpAddressListener() {
                @Override
                public void onResult(String message, boolean isError) {
                    if (!isError) {
                        // A successful but null or empty result shows something_went_wrong.
                        if (message != null && !message.isEmpty()) {
                            message = message.replace("\n", "").replace("\r", "");
                            // Stored encrypted with the combined key under liveUserIpAddress.
                            String encryptedIp = CryptoUtil.encrypt(message, AppConfig.getCombinedKey());
                            AppConfig.editor.putString("liveUserIpAddress", encryptedIp);
                            AppConfig.editor.commit();
                            // Token refresh is skipped when initialization fails, but
                            // checkAppStatus still runs below.
                            if (AppConfig.ensureInitialized(activity)) {
                                // Exactly one token source is used: the signing key when that flag
                                // is set, otherwise the locally held key pairs encrypted with
                                // their secrets, otherwise the two server keys from settings. A
                                // missing signing key only logs and leaves the token as it was.
                                if (AppSettingsHolder.appSettings.getIsAppSigningKeyUsed()) {
                                    String signingBase64 = AppSigningUtil.getSigningKey(activity);
                                    if (signingBase64 != null && !signingBase64.isEmpty()) {
                                        AppConfig.refreshApiToken(AppSettingsHolder.appSettings.getStreamKey(), AppSigningUtil.getSigningKey(activity));
                                        AppUtils.logReleaseInfo("APP_SIGNING_KEY_FOUND", signingBase64);
                                    } else {
                                        AppUtils.logReleaseInfo("APP_SIGNING_KEY_NOT_FOUND", getString(R.string.app_signing_key_not_found));
                                    }
                                } else if (AppSettingsHolder.appSettings.getIsServerLocalAuthKeyUsed()) {
                                    AppConfig.refreshSecureApiToken(AppSettingsHolder.appSettings.getStreamKey(), CryptoUtil.encrypt(AppConfig.getLocalAuthKey1Data(), AppConfig.getLocalAuthKey1Secret()), CryptoUtil.encrypt(AppConfig.getLocalAuthKey2Data(), AppConfig.getLocalAuthKey2Secret()));
                                } else {
                                    AppConfig.refreshSecureApiToken(AppSettingsHolder.appSettings.getStreamKey(), AppSettingsHolder.appSettings.getServerAuthKey1(), AppSettingsHolder.appSettings.getServerAuthKey2());
                                }
                            }
                            // Runs only on a successful, non-empty lookup.
                            checkAppStatus();
                        } else {
                            showError(null);
                        }
                    } else {
                        // A null error message shows something_went_wrong.
                        showError(message);
                    }
                }
            });
            fetcher.fetch(apiUrl);
        } else {
            retryLoading();
        }
    }

    /**
     * Switches the splash to its error state: spinner hidden, retry button and message shown. The
     * layout and text are made visible on every call, so it also works from a load that hid them.
     */
    public final void showError(String message) {
        findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.retry).setVisibility(View.VISIBLE);
        if (message != null) {
            ((TextView) findViewById(R.id.notification_text)).setText(message);
        } else {
            ((TextView) findViewById(R.id.notification_text)).setText(getString(R.string.something_went_wrong));
        }
        findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
    }

    /**
     * Shows a non-cancelable dialog whose only button dismisses it and closes every activity in
     * the task with finishAffinity. Status 1 picks the rooted layout; any other value picks the
     * emulator layout.
     */
    public final void showBlockedDialog(int status) {
        rootedDialog = new Dialog(activity, R.style.MyDialog);
        rootedDialog.setCancelable(false);
        if (status == 1) {
            rootedDialog.setContentView(R.layout.rooted_device_dialog);
        } else {
            rootedDialog.setContentView(R.layout.emulator_dialog);
        }
        rootedDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Both layouts must contain the textty and ok views used here.
        TextView messageView = rootedDialog.findViewById(R.id.textty);

        Typeface zeroNeroFont = Typeface.createFromAsset(activity.getAssets(), "zeronero.ttf");
        messageView.setTypeface(zeroNeroFont);

        LinearLayout ok = rootedDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootedDialog != null && !isFinishing()) {
                    rootedDialog.dismiss();
                    finishAffinity();
                }
            }
        });

        // Skipped while finishing, when showing would have no valid window.
        if (rootedDialog != null && !isFinishing()) {
            rootedDialog.show();
        }
    }

    /**
     * Stores the details and ad settings for the rest of the app, posts the model on EventBus, and
     * opens leagues. A null model stores and posts nothing, but openLeagues is still called, so
     * the splash never stalls on an empty result.
     */
    public final void saveAppDetails(AppDetailsModel appDetailsModel) {
        if (appDetailsModel != null) {
            // Cached mode keeps the encrypted JSON with the version it came from, which
            // checkAppStatus compares on the next launch; otherwise the model lives only in
            // memory.
            if (settings.getIsAppDetailsDatabaseSave()) {
                String encryptedJson = CryptoUtil.encrypt(new Gson().toJson(appDetailsModel), AppConfig.getCombinedKey());
                AppConfig.editor.putString("AppDetailsJson", encryptedJson);
                AppConfig.editor.commit();
                float dbVersion = settings.getAppDetailsDatabaseVersion();
                // Written after the JSON so that a stored version always has details stored with
                // it.
                AppConfig.editor.putFloat("appDetailsDbSaveVersion", dbVersion);
                AppConfig.editor.commit();
            } else {
                AppConstants.cachedAppDetails = appDetailsModel;
            }

            AppConfig.editor.putBoolean("isAdsInterval", appDetailsModel.getIsAdsInterval());
            AppConfig.editor.commit();
            // Interval time and count are only written when intervals are on; when they are off,
            // earlier values stay stored alongside isAdsInterval false.
            if (appDetailsModel.getIsAdsInterval()) {
                AppConfig.editor.putInt("adsIntervalTime", appDetailsModel.getAdsIntervalTime());
                AppConfig.editor.commit();
                AppConfig.editor.putInt("adsIntervalCount", appDetailsModel.getAdsIntervalCount());
                AppConfig.editor.commit();
            }

            // The AdMob app id and ad list are stored encrypted, while the StartApp id is stored
            // as given.
            String admobAppId = CryptoUtil.encrypt(appDetailsModel.getAdmobAppId(), AppConfig.getCombinedKey());
            AppConfig.editor.putString("admobAppId", admobAppId);
            AppConfig.editor.commit();
            AppConfig.editor.putString("startAppId", appDetailsModel.getStartAppId());
            AppConfig.editor.commit();

            List<AdmobAds> admobAds = appDetailsModel.getAdmobAds();
            String encryptedAdmobJson = CryptoUtil.encrypt(new Gson().toJson(admobAds), AppConfig.getCombinedKey());
            AppConfig.editor.putString("admobAdsList", encryptedAdmobJson);
            AppConfig.editor.commit();

            AppConfig.editor.putBoolean("isSponsorAds", appDetailsModel.getIsSponsorAdsShow());
            AppConfig.editor.commit();
            // When sponsor ads are off, any previously stored list is removed so no stale sponsor
            // list remains.
            if (appDetailsModel.getIsSponsorAdsShow()) {
                List<SponsorAds> sponsorAds = appDetailsModel.getSponsorAds();
                String encryptedSponsorJson = CryptoUtil.encrypt(new Gson().toJson(sponsorAds), AppConfig.getCombinedKey());
                AppConfig.editor.putString("sponsorAdsList", encryptedSponsorJson);
                AppConfig.editor.commit();
            } else if (AppConfig.prefs.contains("sponsorAdsList")) {
                AppConfig.editor.remove("sponsorAdsList");
                AppConfig.editor.commit();
            }

            AppConfig.editor.putBoolean("isAdmobAdsShow", appDetailsModel.getIsAdmobAdsShow());
            AppConfig.editor.commit();
            AppConfig.editor.putBoolean("screenAdsLimit", appDetailsModel.getIsScreenAdsLimit());
            AppConfig.editor.commit();
            AppConfig.editor.putBoolean("isStartAppAdsShow", appDetailsModel.getIsStartAppAdsShow());
            AppConfig.editor.commit();
            AppConfig.editor.putBoolean("isBannerPlayer", appDetailsModel.getIsBannerPlayer());
            AppConfig.editor.commit();

            // The lists are cleared only after the cached JSON and the encrypted lists were built,
            // so those copies keep them; subscribers to the event get the model without the lists.
            appDetailsModel.setAdmobAds(null);
            appDetailsModel.setSponsorAds(null);
            EventBus.getDefault().post(new AppDetailsEvent(appDetailsModel));
        }
        // Runs whether or not a model arrived; openLeagues itself checks isActive and isFinishing.
        openLeagues();
    }

    /**
     * Returns false for null. A plain file is deleted; for a directory, it stops at the first child
     * that reports false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) return false;
            }
            // The directory is deleted only after every child is gone, because File.delete fails
            // on a non-empty directory.
            return fileOrDirectory.delete();
        }
        // A plain file or a missing path lands here; delete returns false when nothing was
        // removed.
        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    /**
     * Reads every system property through the getprop command and reports true when a line names
     * ro.debuggable with value 1 or ro.secure with value 0.
     */
    boolean checkForDangerousProps() {

        final Map<String, String> dangerousProps = new HashMap<>();
        dangerousProps.put("ro.debuggable", "1");
        dangerousProps.put("ro.secure", "0");

        boolean result = false;

        String[] lines = null;

        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            InputStream inputstream = process.getInputStream();

            if (inputstream != null) {
                // The \A delimiter makes next() return the whole output as one token; empty output
                // throws NoSuchElementException, which is caught and leaves lines null, so the
                // result is false.
                Scanner scanner = new Scanner(inputstream).useDelimiter("\\A");
                lines = scanner.next().split("\n");
            }
        } catch (IOException | NoSuchElementException e) {
            // Catch exceptions here so they don't crash the caller
            e.printStackTrace();
        } finally {
            // Destroying the process also closes its streams.
            if (process != null) process.destroy();
        }

        if (lines != null) {
            for (String line : lines) {
                for (String key : dangerousProps.keySet()) {
                    // Matching is by substring on the raw line. Example: "[ro.secure]: [0]"
                    // contains the key and "[0]", so the device is marked rooted; "[ro.secure]:
                    // [1]" is not.
                    if (line.contains(key)) {
                        // Every line is checked even after a match, so markRooted can be called
                        // more than once.
                        String badValue = "[" + dangerousProps.get(key) + "]";
                        if (line.contains(badValue)) {
                            AppConstants.markRooted();
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Field positions depend on the mount output format. Above SDK 23 a line such as "/dev/block/x
     * on /system type ext4 (rw,seclabel)" gives the mount point at index 2 and options at index 5,
     * inside parentheses. At 23 and below, "/dev/block/x /system ext4 rw,seclabel" gives indexes 1
     * and 3. Each entry of RootConstants.readOnlyMountPoints is matched, ignoring case, against the
     * mount point.
     */
    boolean checkForMountPoints() {
        boolean result = false;
        String[] lines = null;

        Process process = null;
        try {
            // Runs the mount command and reads its whole output the same way as
            // checkForDangerousProps.
            process = Runtime.getRuntime().exec("mount");
            InputStream inputstream = process.getInputStream();

            if (inputstream != null) {
                Scanner scanner = new Scanner(inputstream).useDelimiter("\\A");
                lines = scanner.next().split("\n");
            }
        } catch (IOException | NoSuchElementException e) {
            // Catch exceptions here so they don't crash the caller
            e.printStackTrace();
        } finally {
            if (process != null) process.destroy();
        }

        if (lines != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            String[] readOnlyMountPoints = RootConstants.readOnlyMountPoints;
            for (String line : lines) {
                String[] parts = line.split(" ");
                // Lines with fewer fields than the format needs are logged and skipped instead of
                // indexed. Example: above SDK 23 a five-field line is skipped.
                if ((sdkInt <= Build.VERSION_CODES.M && parts.length < 4)
                        || (sdkInt > Build.VERSION_CODES.M && parts.length < 6)) {
                    // If we don't have enough options per line, skip this and log an error
                    AppConstants.logError("Error formatting mount line: " + line);
                    continue;
                }

                String mountPoint;
                String options;

                if (sdkInt > Build.VERSION_CODES.M) {
                    mountPoint = parts[2];
                    options = parts[5];
                } else {
                    mountPoint = parts[1];
                    options = parts[3];
                }

                for (String path : readOnlyMountPoints) {
                    if (mountPoint.equalsIgnoreCase(path)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            // Only the newer format wraps options in parentheses, so they are
                            // stripped before splitting on commas. Example: "(rw,seclabel)"
                            // becomes "rw" and "seclabel", and "rw" marks the device rooted.
                            options = options.replace("(", "");
                            options = options.replace(")", "");
                        }
                        String[] optionsArr = options.split(",");
                        for (String option : optionsArr) {
                            if (option.equalsIgnoreCase("rw")) {
                                AppConstants.markRooted();
                                result = true;
                                // The break only leaves the options loop; other mount points and
                                // lines are still checked.
                                break;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Runs "which su" and reports true when the command prints any line, meaning it found an su
     * path.
     */
    boolean checkSuBinary() {
        String[] which = {"which", "su"};
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(which);
            BufferedReader bufferIn = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            return bufferIn.readLine() != null;
        } catch (Throwable t) {
            // Any failure, including a missing which command, counts as not found.
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * When the native library is not loaded, this returns false without the native check. Each entry of
     * getSuPaths is a prefix that gets "su" appended; a positive count from checkForRoot means
     * root.
     */
    boolean checkForRootNative() {
        if (!new RootBeerNative().wasNativeLibraryLoaded()) {
            AppConstants.logError("We could not load the native library to test for root");
            return false;
        }
        String[] suPaths = RootConstants.getSuPaths();
        String[] checkPaths = new String[suPaths.length];
        for (int i = 0; i < suPaths.length; i++) {
            checkPaths[i] = suPaths[i] + "su";
        }
        RootBeerNative rootBeerNative = new RootBeerNative();
        try {
            rootBeerNative.setLogDebugMessages(true);
            // UnsatisfiedLinkError from the native call counts as not rooted.
            return rootBeerNative.checkForRoot(checkPaths) > 0;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Returns true only when the native library reports it is loaded but a call into it throws
     * UnsatisfiedLinkError; an unloaded library returns false.
     */
    boolean checkForRootCloakingNative() {
        if (!new RootBeerNative().wasNativeLibraryLoaded()) {
            return false;
        }
        RootBeerNative rootBeerNative = new RootBeerNative();
        try {
            rootBeerNative.setLogDebugMessages(true);
        } catch (UnsatisfiedLinkError e) {
            // A loaded library that cannot be called counts as cloaked
            return true;
        }
        return false;
    }

    /**
     * Probes 9 file names in 18 directories, up to 162 exists checks, and returns on the first
     * file found.
     */
    boolean checkForSuFiles() {
        String[] fileNames = {"su", "su.img", "supersu", "superuser", "Superuser.apk", "SuperSU.apk",
                "launch_daemonsu.sh", "99SuperSUDaemon", "daemonsu"};
        String[] paths = {"/sbin/", "/su/", "/su/bin/", "/system/", "/system/app/", "/system/bin/",
                "/system/bin/failsafe/", "/system/etc/", "/system/sbin/", "/system/sd/", "/system/sd/xbin/",
                "/system/su/", "/system/su/bin/", "/system/xbin/", "/data/local/", "/data/local/xbin/",
                "/data/local/bin/", "/dev/com.koushikdutta.superuser.daemon/"};
        for (String fileName : fileNames) {
            for (String path : paths) {
                // Names are appended to directories that end in a slash. Example: "/system/xbin/"
                // and "su" give "/system/xbin/su".
                if (new File(path + fileName).exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets up the splash and decides how the checks start. An installer other than the two listed
     * store packages, or none, shows the non-cancelable store dialog and nothing else runs;
     * otherwise the security checks start, at once or after USB state is known.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        isActive = true;
        AppConfig.initialized = true;
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(usbStateAction);
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        // getInstallerPackageName returns null for apps it has no installer recorded for, which
        // counts as not store-installed.
        String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
        boolean isStoreInstalled = installer != null && validInstallers.contains(installer);
        if (!isStoreInstalled) {
            googlePlayDialog = new Dialog(activity, R.style.MyDialog);
            googlePlayDialog.setCancelable(false);
            googlePlayDialog.setContentView(R.layout.update_app_googleplay);
            googlePlayDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView messageView = googlePlayDialog.findViewById(R.id.textty);
            Typeface zeroNeroFont = Typeface.createFromAsset(activity.getAssets(), "zeronero.ttf");
            messageView.setTypeface(zeroNeroFont);
            LinearLayout ok = googlePlayDialog.findViewById(R.id.ok);
            // The store dialog's only button gets a listener that receives this activity.
            ok.setOnClickListener(new UpdateAppClickListener(SplashActivity.this));
            if (googlePlayDialog != null && !isFinishing()) {
                googlePlayDialog.show();
            }
        } else {
            boolean isADB = Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
            if (isADB) {
                // With ADB on, the checks wait for the USB state: the receiver runs them unless a
                // connected cable requires the ADB dialog.
                registerReceiver(usbReceiver, intentFilter);
                // If no USB broadcast arrives within 1000 ms, the checks run anyway; once one has
                // arrived, the receiver decides instead.
                new Handler().postDelayed(() -> {
                    if (!usbStateReceived) {
                        runSecurityChecks();
                    }
                }, 1000);
            } else {
                runSecurityChecks();
            }
        }
    }

    /**
     * These lifecycle overrides only call super; being final, subclasses cannot change them.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Detaches both Firebase listeners so snapshots no longer reach this activity, and dismisses
     * any dialog still showing so none outlives the destroyed window.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The references are non-null whenever a listener exists, since listeners are only
        // attached after runSecurityChecks built them.
        if (settingsCallback != null) {
            settingsRef.removeEventListener(settingsCallback);
        }
        if (detailsListener != null) {
            detailsRef.removeEventListener(detailsListener);
        }

        if (rootedDialog != null && rootedDialog.isShowing()) {
            rootedDialog.dismiss();
        }
        if (expiryDialog != null && expiryDialog.isShowing()) {
            expiryDialog.dismiss();
        }
        if (adbDialog != null && adbDialog.isShowing()) {
            adbDialog.dismiss();
        }
        if (googlePlayDialog != null && googlePlayDialog.isShowing()) {
            googlePlayDialog.dismiss();
        }
        // Same condition as in openLeagues, which clears the flag after unregistering, so the
        // receiver is not unregistered twice.
        if (usbReceiver != null && usbStateReceived) {
            unregisterReceiver(usbReceiver);
            usbStateReceived = false;
        }
    }
}
