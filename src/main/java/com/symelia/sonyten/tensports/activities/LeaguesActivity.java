/*
 * Shows a searchable list of leagues for one sport and opens a schedules screen, or a sponsor
 * link, when a row is tapped. onCreate finds the views, starts two ad SDKs, picks a sponsor image
 * or a banner ad, builds a Firebase reference from the sport id and then calls loadLeagues.
 * loadLeagues reads either that Firebase node or a REST endpoint, depending on app settings, and
 * populateLeagues turns a league list into adapter rows with native-ad placeholder rows mixed in.
 * Update and suspend dialogs are driven by settings and app-details objects, which EventBus events
 * can replace while the activity is registered (from onStart until onDestroy). isResumed gates
 * those dialogs: onResume sets it and onStop clears it.
 */
package com.symelia.sonyten.tensports.activities;

import app.util.AppConstants;

import app.listeners.DialogDismissClickListener;
import app.listeners.LeaguesApiCallback;
import app.listeners.LeaguesItemClickListener;
import app.listeners.LeaguesQueryListener;
import app.listeners.LeaguesRatingListener;
import app.listeners.NotificationPermissionCallback;
import app.listeners.ThankYouDialogClickListener;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.adapters.LeaguesAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.appdetail.AppDetailsModel;
import com.symelia.sonyten.tensports.model.appsettings.AppSettingsModel;
import com.symelia.sonyten.tensports.model.league.LeaguesModel;
import com.hsalf.smilerating.SmileRating;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import events.AppDetailsEvent;
import events.AppSettingsEvent;

import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import app.util.AppSettingsHolder;

import api.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the TextWatcher for the search box and as the click listener for the rating and share
 * icons, so both are routed back into this class.
 */
public class LeaguesActivity extends ParentActivity implements TextWatcher, View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is created. onCreate launches it for the notification permission on Android 13 and
     * later, and the result goes to NotificationPermissionCallback.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new NotificationPermissionCallback(this,11));
    /**
     * Index into leagues (not displayList) that openSelectedLeague reads. It must be below
     * leagues.size() when that method runs.
     */
    public int selectedPosition;
    /**
     * Taken from the app details in onCreate, and stays 0 when no details are available. It is
     * appended to the Firebase node name and sent as sport_id in the REST body.
     */
    public int sportsId;
    public StartAppAd startAppAd;
    public Dialog dialog;
    /**
     * Null until onCreate or an AppDetailsEvent fills it. showSuspendDialog does nothing while it
     * is null.
     */
    public AppDetailsModel appDetails = null;
    /**
     * Set to this in onCreate and used as the context for dialogs, toasts, Glide and the ad SDKs.
     */
    public LeaguesActivity activityContext;
    /**
     * Each dialog is held so that a repeat call can dismiss the one still showing before it shows
     * a new one, and so that onDestroy can dismiss all of them.
     */
    public AlertDialog suspendDialog, ownAppDialog, expiryDialog;
    /**
     * Null until an AdMob load succeeds and reset to null when a load fails. loadInterstitialAd
     * only starts a new AdMob load while this is null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Built in onCreate before the first loadLeagues call. loadLeagues and onDestroy dereference
     * it whenever a listener exists.
     */
    public DatabaseReference databaseReference;
    /**
     * Non-null only after a Firebase-path load. Keeping it lets the next load and onDestroy detach
     * the same instance.
     */
    public LeaguesQueryListener dataListener;
    public ListView leaguesListView;
    public ArrayList<LeaguesModel> leagues;
    public LeaguesAdapter leaguesAdapter;
    public LinearLayout listLayout;
    public EditText searchEditText;
    public AdRequest adRequest;
    public ImageView sponsorImageView, shareImageView, ratingImageView;
    public TextView titleView;
    public AdView adView;
    /**
     * The rows handed to the adapter: leagues with 1-based positions, plus placeholder rows
     * flagged as native ads.
     */
    public ArrayList<LeaguesModel> displayList;
    /**
     * Starts true so the first onCreate can show its dialogs before onResume has run. The EventBus
     * handlers only show dialogs while it is true.
     */
    public boolean isResumed = true;

    /**
     * Required by TextWatcher. Filtering happens only once the edit is complete, in
     * afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * On each edit, rebuilds filteredLeagues from allLeagues with a case-insensitive substring
     * match in the default locale. An empty query restores every entry, and entries with a null
     * name never match a non-empty query. For example, the query "pre" keeps "Premier League",
     * because "premier league" contains "pre".
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // No adapter exists until populateLeagues has run, so typing before the data arrives
        // changes nothing.
        if (leaguesAdapter != null) {
            // Filter the adapter's shown leagues by name
            String query = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            // The list is cleared and refilled in place, so the adapter keeps working on the same
            // list object.
            leaguesAdapter.filteredLeagues.clear();
            if (query.length() == 0) {
                leaguesAdapter.filteredLeagues.addAll(leaguesAdapter.allLeagues);
            } else {
                for (LeaguesModel model : leaguesAdapter.allLeagues) {
                    if (model.getLeagueName() != null && model.getLeagueName().toLowerCase(Locale.getDefault()).contains(query)) {
                        leaguesAdapter.filteredLeagues.add(model);
                    }
                }
            }
            leaguesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prompts for an update when the installed version code is below the settings' minimum
     * supported version. For example, a minimum of 98 with 97 installed shows the dialog, while 97
     * against 97 does not. A version code of 0 skips the check.
     */
    public final void showExpiryDialog(AppSettingsModel appSettings) {
        if (getAppVersionCode() != 0) {
            if (appSettings.getMinimumVersionSupport() > getAppVersionCode()) {
                String message = getString(R.string.application_is_expired);
                final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialogTheme).setTitle(getString(R.string.update_your_app)).
                        setMessage(message).setCancelable(false).
                        setIcon(R.drawable.download).setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String packageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                    } catch (ActivityNotFoundException anfe2) {
                                        Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (null != dialog && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                // Unless the settings allow dismissing, finishAffinity closes
                                // every activity of this task, so the app cannot be used past the
                                // prompt.
                                if (!appSettings.getIsMessageDialogDismiss()) {
                                    finishAffinity();
                                }
                            }
                        }).setNegativeButton(R.string.offerapp_expiry_exit_txt, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appSettings.getIsMessageDialogDismiss()) {
                                    finishAffinity();
                                }
                            }
                        });
                // Cancelability follows getIsMessageDialogDismiss and overrides the
                // setCancelable(false) set in the builder chain.
                if (appSettings.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                // Repeated settings events would otherwise stack several expiry dialogs on top of
                // each other.
                if (expiryDialog != null && expiryDialog.isShowing()) {
                    expiryDialog.dismiss();
                }
                expiryDialog = builder.create();
                if (expiryDialog != null && !isFinishing()) {
                    // show can throw BadTokenException once the window token is gone, so it is
                    // caught to keep the activity from crashing.
                    try {
                        expiryDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * When online, switches the screen to its loading state and fetches leagues: from Firebase
     * through a value listener if getIsFirebaseDatabaseAccess is set, otherwise through an
     * asynchronous REST call handled by LeaguesApiCallback. When offline, it shows the error
     * layout. Either way, the retry button is rebound to hide itself and run this method again.
     */
    public final void loadLeagues() {
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            // If initialization fails here, the loading indicator stays on screen and no request
            // is made.
            if (AppConfig.ensureInitialized(activityContext)) {
                if (AppSettingsHolder.appSettings.getIsFirebaseDatabaseAccess()) {
                    // Kept in a field so onDestroy, or the next load, can detach it. It is only
                    // set on this path.
                    if (dataListener != null)
                        databaseReference.removeEventListener(dataListener);
                    dataListener = new LeaguesQueryListener(this);
                    // addValueEventListener fires on every change at the node, not just once, so
                    // the list is rebuilt whenever the data changes until the listener is removed.
                    databaseReference.addValueEventListener(dataListener);
                } else {
                    // Request headers: the call token as Authorization, plus the package name and
                    // the user's IP address. VersionCode is the literal 97, not the value read by
                    // getAppVersionCode.
                    String uniqueCallId = AppConfig.getApiCallToken();
                    HashMap<String, String> header = new HashMap<String, String>();
                    header.put("PackageId", getPackageName());
                    header.put("IpAddress", AppConfig.getLiveUserIpAddress());
                    header.put("Authorization", uniqueCallId);
                    header.put("VersionCode", String.valueOf(97));

                    HashMap<String, String> root = new HashMap<String, String>();
                    // The body carries the sport id as a string, so sportsId 4 is sent as "4".
                    root.put("sport_id", String.valueOf(sportsId));

                    ApiClient.getInstance().api.fetchLeagues(root, header).enqueue(new LeaguesApiCallback(LeaguesActivity.this));
                }
            }
        } else {
            showErrorMessage(getString(R.string.please_check_connection_retry));
        }
        // The click listener is set again on every call, including offline ones, so retry always
        // triggers a fresh load.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                loadLeagues();
            }
        });
    }

    /**
     * Reads this package's versionCode from the PackageManager.
     */
    public final int getAppVersionCode() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionCode;
    }

    /**
     * Sponsor-ad rows open their click URL: Play Store links and other links are handled the same
     * way and differ only in the toast shown on failure. Any other row starts SchedulesActivity
     * with the league's name, id and sport id as extras.
     */
    public final void openSelectedLeague() {
        if (leagues != null && leagues.size() > 0 && leagues.get(selectedPosition) != null && leagues.get(selectedPosition).getIsSponsorAd()) {
            // The sponsor click URL must be non-null for startsWith.
            if (leagues.get(selectedPosition).getSponsorAdClickUrl().startsWith("https://play.google.com")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(leagues.get(selectedPosition).getSponsorAdClickUrl())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(activityContext, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    final String clickUrl = leagues.get(selectedPosition).getSponsorAdClickUrl();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (leagues != null && leagues.size() > 0) {
                Intent intent = new Intent(getApplicationContext(), SchedulesActivity.class);
                intent.putExtra("leagueName", leagues.get(selectedPosition).getLeagueName());
                intent.putExtra("leagueId", leagues.get(selectedPosition).getLeagueId());
                intent.putExtra("sportsId", leagues.get(selectedPosition).getSportsId());
                startActivity(intent);
            }
        }
    }

    public final void loadInterstitialAd() {
        // An AdMob load starts only when no interstitial is cached and AdMob is enabled. The unit
        // id comes from entry 6 of the AdMob list when that entry exists, otherwise from the fixed
        // string.
        if (interstitialAd == null && AppConfig.isAdmobAdsEnabled()) {
            // get(6) needs at least seven entries, hence the size() > 6 test.
            if (AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 6) {
                interstitialAdUnitId = AppConfig.getAdmobAdsList().get(6).getAdUId();
            } else {
                interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
            }
            // The load is asynchronous. The callback stores the ad, or clears the field on
            // failure, so a later call can retry.
            InterstitialAd.load(this, interstitialAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }
        // The StartApp ad is loaded independently of AdMob, only when it exists, is not already
        // ready, and StartApp ads are enabled.
        if (startAppAd != null && !startAppAd.isReady() && AppConfig.isStartAppAdsEnabled())
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
    }

    /**
     * Rewritten on every AdMob load in loadInterstitialAd.
     */
    public String interstitialAdUnitId;

    /**
     * Builds displayList from the given leagues, numbering them from 1, then shows the list layout
     * with a new adapter. When AdMob is enabled and entry 10 of the ad list is set to show,
     * native-ad placeholder rows are inserted between leagues. A null list still produces an empty
     * list and hides the loading layout.
     */
    public final void populateLeagues(List<LeaguesModel> leaguesList) {
        displayList = new ArrayList<>();
        if (leaguesList != null) {
            // get(10) needs at least eleven entries, hence size() > 10.
            if (AppConfig.isAdmobAdsEnabled() && AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 10 && AppConfig.getAdmobAdsList().get(10).getIsAdShow()) {
                // Insert native ad placeholders between the leagues
                for (int i = 0; i < leaguesList.size(); i++) {
                    // The switch is on the total size, which is the same on every iteration, so
                    // each case describes one whole layout. For 1 league the result is L1, ad; for
                    // 2 it is L1, L2, ad; for 3 it is L1, L2, ad, L3.
                    switch (leaguesList.size()) {
                        case 1:
                            LeaguesModel model = leaguesList.get(i);
                            // The position is the league's 1-based number among the leagues.
                            // Placeholder rows are given no position.
                            model.setPosition(i + 1);
                            displayList.add(model);
                            LeaguesModel model2nd = new LeaguesModel();
                            model2nd.setNativeAd(true);
                            displayList.add(model2nd);
                            break;
                        case 2:
                            LeaguesModel model2 = leaguesList.get(i);
                            model2.setPosition(i + 1);
                            displayList.add(model2);
                            if (i == 1) {
                                LeaguesModel modelad2 = new LeaguesModel();
                                modelad2.setNativeAd(true);
                                displayList.add(modelad2);
                            }
                            break;
                        case 3:
                            LeaguesModel model3 = leaguesList.get(i);
                            model3.setPosition(i + 1);
                            displayList.add(model3);
                            if (i == 1) {
                                LeaguesModel modelad3 = new LeaguesModel();
                                modelad3.setNativeAd(true);
                                displayList.add(modelad3);
                            }
                            break;
                        // For four or more leagues, an ad follows the second league (i == 1) and
                        // then every league at i = 4, 8, 12 and so on. For example, 6 leagues give
                        // L1 L2 ad L3 L4 L5 ad L6.
                        default:
                            LeaguesModel model4 = leaguesList.get(i);
                            model4.setPosition(i + 1);
                            displayList.add(model4);
                            if (i == 1) {
                                LeaguesModel modelad2 = new LeaguesModel();
                                modelad2.setNativeAd(true);
                                displayList.add(modelad2);
                            } else if (i > 3 && i % 4 == 0) {
                                LeaguesModel modelad = new LeaguesModel();
                                modelad.setNativeAd(true);
                                displayList.add(modelad);
                            }
                            break;
                    }
                }
            } else {
                // Without ads, every league is added in order with the same 1-based positions.
                for (int i = 0; i < leaguesList.size(); i++) {
                    LeaguesModel model = leaguesList.get(i);
                    model.setPosition(i + 1);
                    displayList.add(model);
                }
            }
        }
        listLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        // A new adapter is created on every call, so afterTextChanged always filters the lists of
        // the most recent data.
        leaguesAdapter = new LeaguesAdapter(displayList, getApplicationContext());
        leaguesListView.setAdapter(leaguesAdapter);
    }

    /**
     * Runs two independent checks that can both show a dialog. If the app details mark the app as
     * suspended, suspendDialog offers the new package. If the details' own-app package differs
     * from the running package, ownAppDialog shows the same offer. Whenever details are present,
     * an interstitial load is then attempted, even if no dialog was shown.
     */
    public final void showSuspendDialog() {
        if (appDetails != null && appDetails.getIsSuspendApp()) {
            String message = appDetails.getSuspendAppMessage();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialogTheme).setTitle(getString(R.string.install_our_new_app)).setMessage(message).
                    setIcon(R.drawable.download).setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                            } catch (ActivityNotFoundException anfe) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                                } catch (ActivityNotFoundException anfe2) {
                                    Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                }
                            }
                            if (null != dialog && !isFinishing()) {
                                dialog.dismiss();
                            }
                            // Non-dismissible details close every activity of the task after
                            // either button is pressed.
                            if (!appDetails.getIsMessageDialogDismiss()) {
                                finishAffinity();
                            }
                        }
                    }).setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != dialog && !isFinishing()) {
                                dialog.dismiss();
                            }
                            if (!appDetails.getIsMessageDialogDismiss()) {
                                finishAffinity();
                            }
                        }
                    });
            // Cancelability follows getIsMessageDialogDismiss.
            if (appDetails.getIsMessageDialogDismiss()) {
                builder.setCancelable(true);
            } else {
                builder.setCancelable(false);
            }
            if (suspendDialog != null && suspendDialog.isShowing()) {
                suspendDialog.dismiss();
            }
            suspendDialog = builder.create();
            if (suspendDialog != null && !isFinishing()) {
                try {
                    suspendDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
        if (appDetails != null) {
            // getOurAppPackage must be non-null here. A mismatch with getPackageName() shows the
            // install prompt.
            if (!appDetails.getOurAppPackage().equals(getPackageName())) {
                String message = appDetails.getSuspendAppMessage();
                // This dialog reuses the suspend message text.
                final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialogTheme).setTitle(getString(R.string.install_our_new_app)).setMessage(message).setCancelable(false).
                        setIcon(R.drawable.download).setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                                    } catch (ActivityNotFoundException anfe2) {
                                        Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (null != dialog && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finishAffinity();
                                }
                            }
                        }).setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finishAffinity();
                                }
                            }
                        });
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                // Any earlier own-app dialog is dismissed first, so repeated AppDetailsEvents do
                // not stack dialogs.
                if (ownAppDialog != null && ownAppDialog.isShowing()) {
                    ownAppDialog.dismiss();
                }
                ownAppDialog = builder.create();
                if (ownAppDialog != null && !isFinishing()) {
                    try {
                        ownAppDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
            loadInterstitialAd();
        }
    }

    /**
     * Shows and loads the AdMob banner, then adds it to the bottom banner layout. If the ad fails
     * to load and StartApp is enabled, a StartApp banner is appended to the same layout as a
     * fallback.
     */
    public final void showBannerAd() {
        adView.setVisibility(View.VISIBLE);
        final LinearLayout layout_banner_bottom = findViewById(R.id.layout_banner_bottom);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (AppConfig.isStartAppAdsEnabled())
                    addBannerView(layout_banner_bottom);
            }
        });
        layout_banner_bottom.addView(adView);
    }

    /**
     * Switches to the no-data layout with the spinner hidden and the retry button visible. A null
     * message leaves the previous text in place.
     */
    public final void showErrorMessage(String message) {
        listLayout.setVisibility(View.GONE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.retry).setVisibility(View.VISIBLE);
        if (message != null)
            ((TextView) findViewById(R.id.notification_text)).setText(message);
        findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
    }

    /**
     * Back never leaves the screen directly, since super is not called. It shows an exit dialog
     * with a smile rating instead: "no" dismisses it, and "yes" is handled by
     * ThankYouDialogClickListener.
     */
    @Override
    public final void onBackPressed() {
        final Dialog dialog = new Dialog(activityContext, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        // The animation style is set on the window before show so that it applies to this dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);

        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        smileRating.setOnRatingSelectedListener(new LeaguesRatingListener(activityContext));

        btn_no.setOnClickListener(new DialogDismissClickListener(this, dialog));
        btn_yes.setOnClickListener(new ThankYouDialogClickListener(this, dialog, activityContext));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imageViewRating:
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe2) {
                        Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.imageViewShare:
                String shareBody = getString(R.string.sharing_text);
                shareBody += "\n\n Using: https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // With this flag, the share target is cleared from the task when the task is
                // reset.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                break;
            default:
                break;
        }
    }

    /**
     * The order of steps matters: views are found before listeners are attached, adRequest is
     * built before loadInterstitialAd and showBannerAd use it, and databaseReference exists before
     * loadLeagues runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and hides its
        // content in the recents view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.leagues_activity);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        activityContext = this;

        // On Android P and later, WebView data directories cannot be shared across processes, so a
        // secondary process gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (processName != null && !packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission is requested only on Android 13 and later, and only when it is not
            // already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        MobileAds.initialize(activityContext);
        startAppAd = new StartAppAd(activityContext);
        boolean returnAdsEnabled = false;
        // Uses the stored StartApp id when one is saved, otherwise the literal id string. Return
        // ads are off in both cases.
        if (!AppConfig.prefs.getString("startAppId", "").isEmpty()) {
            StartAppSDK.init(activityContext, AppConfig.prefs.getString("startAppId", ""), returnAdsEnabled);
        } else {
            StartAppSDK.init(activityContext, "YOUR_STARTAPP_APP_ID", returnAdsEnabled);
        }
        /** StartApp ads consent*/
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                false);
        // With the splash and automatic interstitials disabled, StartApp ads appear only where
        // this code requests them.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        if (AppConfig.ensureInitialized(activityContext)) {
            // The app settings decide whether app details come from AppConfig's saved copy or from
            // the in-memory AppConstants cache.
            if (AppSettingsHolder.appSettings.getIsAppDetailsDatabaseSave()) {
                appDetails = AppConfig.getAppDetails();
            } else {
                appDetails = AppConstants.cachedAppDetails;
            }
            boolean hasAppDetails = false;
            // Without details, the app restarts to the splash screen, but the rest of onCreate
            // still runs with sportsId left at 0.
            if (AppConfig.initialized && appDetails != null) {
                hasAppDetails = true;
            } else {
                AppConfig.restartToSplash(activityContext);
            }
            if (hasAppDetails) {
                sportsId = appDetails.getSportsId();
            }
            // The returned value is discarded here.
            getAppVersionCode();

            ratingImageView = findViewById(R.id.imageViewRating);
            shareImageView = findViewById(R.id.imageViewShare);
            listLayout = findViewById(R.id.layout_listView);
            leaguesListView = findViewById(R.id.list);
            sponsorImageView = findViewById(R.id.imageView_banner_bottom);
            titleView = findViewById(R.id.textView_title);
            searchEditText = findViewById(R.id.editText_channle_list);

            // Builds a title from the day of the month, the short month name and the weekday name,
            // each formatted in the default locale.
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd");
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM");
            SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE");
            Date now = new Date();
            String strDate = sdfDate.format(now) + " " + sdfMonth.format(now) + ", " + sdfDay.format(now);
            titleView.setText("Events\n" + strDate);
            ratingImageView.setOnClickListener(this);
            shareImageView.setOnClickListener(this);
            searchEditText.addTextChangedListener(this);

            // This single request object is shared by the banner and interstitial loads.
            adRequest = new AdRequest.Builder().build();
            adView = new AdView(activityContext);
            adView.setAdSize(AdSize.BANNER);
            // The banner unit id comes from entry 1 of the AdMob list when the list has at least
            // two entries, otherwise from the fixed string.
            if (AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 1) {
                adView.setAdUnitId(AppConfig.getAdmobAdsList().get(1).getAdUId());
            } else {
                adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            }
            loadInterstitialAd();

            // The sponsor image is shown only when the isSponsorAds preference is true and entry 2
            // of the sponsor list exists and is set to show. If the image fails to load, the same
            // fallback as the else branch runs: an AdMob banner, or otherwise a StartApp banner.
            if (AppConfig.prefs.getBoolean("isSponsorAds", false) && AppConfig.getSponsorAdsList() != null && AppConfig.getSponsorAdsList().size() > 2 && AppConfig.getSponsorAdsList().get(2).getIsAdShow()) {
                sponsorImageView.setVisibility(View.VISIBLE);
                Glide.with(activityContext).load(AppConfig.getSponsorAdsList().get(2).getAdUrlImage()).listener(new RequestListener<Drawable>() {
                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into the view itself.
                        return false;
                    }

                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sponsorImageView.setVisibility(View.GONE);
                        if (AppConfig.isAdmobAdsEnabled()) {
                            showBannerAd();
                        } else if (AppConfig.isStartAppAdsEnabled()) {
                            LinearLayout layout_banner_bottom = findViewById(R.id.layout_banner_bottom);
                            addBannerView(layout_banner_bottom);
                        }
                        return false;
                    }
                }).into(sponsorImageView);
                sponsorImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A click reads entry 2's target URL at click time and opens it. A
                            // toast is shown if no app can handle it.
                            String clickUrl = AppConfig.getSponsorAdsList().get(2).getClickAdToGo();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                sponsorImageView.setVisibility(View.GONE);
                if (AppConfig.isAdmobAdsEnabled()) {
                    showBannerAd();
                } else if (AppConfig.isStartAppAdsEnabled()) {
                    LinearLayout layout_banner_bottom = findViewById(R.id.layout_banner_bottom);
                    addBannerView(layout_banner_bottom);
                }
            }

            /** Firebase configuration */
            String databaseUrl = CryptoUtil.decrypt(AppConstants.getEncodedValue(3487), AppConfig.getCombinedKey());
            // The database is opened on the default FirebaseApp at the URL obtained above. The
            // node name is a string resource followed by the sport id, so sportsId 4 appends "4".
            FirebaseDatabase database = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), databaseUrl);
            databaseReference = database.getReference(getString(R.string.firebase_db_name_league) + sportsId);
            // Row taps are handled by LeaguesItemClickListener, which is given this activity.
            leaguesListView.setOnItemClickListener(new LeaguesItemClickListener(this));
            loadLeagues();
            // isResumed is still true on first creation, so the expiry and suspend checks run
            // immediately.
            if (isResumed) {
                showExpiryDialog(AppSettingsHolder.appSettings);
                showSuspendDialog();
            }
        }
    }

    /**
     * Delivered on the main thread. It replaces the app details and re-runs the suspend checks
     * only while the screen is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppDetails(AppDetailsEvent event) {
        appDetails = event.appDetails;
        if (isResumed) {
            showSuspendDialog();
        }
    }

    /**
     * Reloads leagues when the settings' leagues database version differs from the stored
     * leaguesDbVersion preference, which defaults to 1.0. That preference is not updated here, so
     * every later settings event with a differing version reloads again. The expiry check is then
     * repeated while the screen is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppSettings(AppSettingsEvent event) {
        if (AppConfig.ensureInitialized(activityContext)) {
            if (AppSettingsHolder.appSettings.getLeaguesDatabaseVersion() != AppConfig.prefs.getFloat("leaguesDbVersion", 1.0f)) {
                loadLeagues();
            }
            if (isResumed) {
                showExpiryDialog(AppSettingsHolder.appSettings);
            }
        }
    }

    /**
     * Unregisters from EventBus, dismisses any dialog still showing so its window is not leaked,
     * and detaches the Firebase listener so it stops calling into this destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(LeaguesActivity.this);
        if (null != dialog && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
        if (suspendDialog != null && suspendDialog.isShowing()) {
            suspendDialog.dismiss();
        }
        if (ownAppDialog != null && ownAppDialog.isShowing()) {
            ownAppDialog.dismiss();
        }
        if (expiryDialog != null && expiryDialog.isShowing()) {
            expiryDialog.dismiss();
        }
        if (dataListener != null) {
            databaseReference.removeEventListener(dataListener);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /**
     * StartApp restores its own ad state from the bundle before super runs.
     */
    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Re-enables the dialog checks in the event handlers once the screen is back in front.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (startAppAd != null) {
            startAppAd.onSaveInstanceState(outState);
        }
    }

    /**
     * EventBus throws when the same subscriber is registered twice, so registration is guarded.
     * onDestroy is the only unregister point, so this check matters on every restart.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(LeaguesActivity.this)) {
            EventBus.getDefault().register(LeaguesActivity.this);
        }
    }

    /**
     * While stopped, settings and details events still update state but show no dialogs.
     */
    @Override
    public final void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * Appends a StartApp banner sized to wrap content to the given layout. It is used when AdMob
     * is off or its banner fails to load.
     */
    public final void addBannerView(LinearLayout layout_banner_bottom) {
        Banner startAppBanner = new Banner((Context) activityContext);
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layout_banner_bottom.addView(startAppBanner, bannerParameters);
    }

}
