/*
 * Shows the schedules of one sport and league, taking both ids from the launching intent. onCreate
 * sets up the views, the banner ads and a database reference, then calls loadSchedules.
 * loadSchedules fetches either through a Firebase value listener or an HTTP call; both callbacks
 * are given this activity, whose public showSchedules and showError swap the loading panel for the
 * list or for an error. showSchedules numbers the rows, mixes in native-ad placeholder rows and
 * builds a new SchedulesAdapter, which the search box then filters in place. App-details and
 * settings events from EventBus re-run the suspend, package and minimum-version checks, gated by
 * isActive.
 */
package com.symelia.sonyten.tensports.activities;

import app.util.AppConstants;

import app.listeners.SchedulesItemClickListener;
import app.listeners.SchedulesQueryListener;
import app.listeners.SchedulesApiCallback;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.media3.common.util.UnstableApi;

import adapters.SchedulesAdapter;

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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.appdetail.AdmobAds;
import com.symelia.sonyten.tensports.model.appdetail.AppDetailsModel;
import com.symelia.sonyten.tensports.model.appdetail.SponsorAds;
import com.symelia.sonyten.tensports.model.appsettings.AppSettingsModel;
import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import app.network.auth.CryptoUtil;
import app.network.auth.AppConfig;
import app.util.AppSettingsHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiClient;

import events.AppDetailsEvent;
import events.AppSettingsEvent;

@UnstableApi
public class SchedulesActivity extends ParentActivity implements View.OnClickListener, TextWatcher {
    /**
     * Taken in onCreate from AppConfig or from the AppConstants cache, as the settings flag
     * decides; if it is still null there, onCreate sends the user back to the splash screen.
     */
    public AppDetailsModel appDetails = null;
    /**
     * Indexed by selectedPosition in onScheduleClicked; no method shown here assigns it, so it is
     * filled from outside this class.
     */
    public ArrayList<ScheduleModel> scheduleList;
    /**
     * Rebuilt on every showSchedules call: the fetched rows in order, with native-ad placeholder
     * rows mixed in. It is the list handed to the adapter.
     */
    public ArrayList<ScheduleModel> displayList;
    public ListView listView;
    public SchedulesAdapter scheduleAdapter;
    public String leagueName;
    /**
     * leagueId and sportsId come from intent extras (0 when absent) and pick both the Firebase
     * path and the API query parameters; selectedPosition is set only from outside and indexes
     * scheduleList.
     */
    public int leagueId, sportsId, selectedPosition;
    public ImageView ratingImage, shareImage, bannerImage;
    public EditText searchInput;
    public LinearLayout listLayout;
    public TextView titleView;
    /**
     * Set to this at the start of onCreate. Dialogs, toasts and ad views use it as their Context,
     * so nothing that reads it may run before onCreate.
     */
    public SchedulesActivity activityContext;
    public AdView adView;
    public AdRequest adRequest;
    /**
     * Stays null until the asynchronous load in loadAds succeeds, and is reset to null when a load
     * fails; loadAds starts a new load only while it is null.
     */
    public InterstitialAd interstitialAd;
    public String interstitialAdUnitId;
    public StartAppAd startAppAd;
    /**
     * True from construction and after onResume, false after onStop. onCreate and the event
     * handlers skip the dialog checks while it is false.
     */
    public boolean isActive = true;
    /**
     * Created in onCreate just before the first loadSchedules, whose Firebase branch adds and
     * removes listeners on it.
     */
    public DatabaseReference scheduleDatabaseRef;
    /**
     * The single live value listener. A Firebase reload replaces it and onDestroy removes it.
     */
    public SchedulesQueryListener scheduleListener;
    /**
     * One reference is kept per kind of dialog, so a new dialog of that kind first dismisses the
     * old one, and onDestroy can close any that is still showing.
     */
    public AlertDialog suspendDialog = null, wrongPackageDialog = null, expiryDialog = null;

    public static final int DEFAULT_VALUE = 0;

    /**
     * TextWatcher needs all three callbacks; only afterTextChanged acts, once the edit is applied.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reads the query from the field rather than from s, and does nothing until showSchedules has
     * created the adapter. It refills filteredList from allSchedules on every change, so deleting
     * characters widens the results again. Example: typing "UNI" becomes "uni", and a row whose
     * away team is "United" is kept whatever its home team is.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (scheduleAdapter != null) {
            String query = searchInput.getText().toString().toLowerCase(Locale.getDefault());
            // The list is cleared and refilled in place, so the adapter keeps the same list object
            // and notifyDataSetChanged below is enough to redraw it.
            scheduleAdapter.filteredList.clear();
            // An empty query, as after the field is cleared, restores all of allSchedules
            // unfiltered.
            if (query.length() == 0) {
                scheduleAdapter.filteredList.addAll(scheduleAdapter.allSchedules);
            } else {
                // Keep schedules where either team name contains the query
                for (ScheduleModel model : scheduleAdapter.allSchedules) {
                    // The match is a case-insensitive substring test in the default locale,
                    // against either team name; a row without one (a sponsor row) does not match it.
                    if (model.getHomeTeamName() != null && model.getHomeTeamName().toLowerCase(Locale.getDefault()).contains(query)
                            || model.getAwayTeamName() != null && model.getAwayTeamName().toLowerCase(Locale.getDefault()).contains(query)) {
                        scheduleAdapter.filteredList.add(model);
                    }
                }
            }
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares this install's versionCode with the minimum the settings allow, and shows an update
     * dialog only when the install is older. Example: a minimum of 98 against an installed 97
     * shows the dialog; a minimum of 97 shows nothing.
     */
    public final void checkAppVersion(AppSettingsModel appSettings) {
        PackageManager manager = activityContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(activityContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A versionCode of zero skips the check.
        if (info.versionCode == 0)
            return;
        int minimumVersionCode = appSettings.getMinimumVersionSupport();
        if (minimumVersionCode > info.versionCode) {
            String message = getString(R.string.application_is_expired);
            // Both buttons close the dialog and then finish the activity unless the settings allow
            // dismissing the message. The update button opens the store app first, then the web
            // store page, then shows a toast if nothing can open either.
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialogTheme).setTitle(getString(R.string.update_your_app)).setMessage(message).setCancelable(false).setIcon(R.drawable.download).setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String appPackageName = activityContext.getPackageName();
                    try {
                        activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        try {
                            activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Dismissing a dialog while the activity is finishing is skipped; finish is
                    // still called when dismissal is not allowed.
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    if (!appSettings.getIsMessageDialogDismiss())
                        finish();
                }
            }).setNegativeButton(R.string.offerapp_expiry_exit_txt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    if (!appSettings.getIsMessageDialogDismiss())
                        finish();
                }
            });
            // Overrides the setCancelable(false) from the builder chain, so back or an outside tap
            // can close the dialog only when the settings allow dismissal.
            if (appSettings.getIsMessageDialogDismiss()) {
                builder.setCancelable(true);
            } else {
                builder.setCancelable(false);
            }

            // Settings events can call this method again; dismissing the previous dialog keeps at
            // most one expiry dialog on screen.
            if (expiryDialog != null && expiryDialog.isShowing())
                expiryDialog.dismiss();

            expiryDialog = builder.create();
            // BadTokenException is raised when the window is no longer valid for a dialog; it is
            // caught so a late show does not crash the activity.
            if (expiryDialog != null && !isFinishing()) {
                try {
                    expiryDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With a network, shows the loading panel and starts one fetch; without one, shows the error
     * panel instead. Either way it then sets the retry handler, which hides the button and calls
     * this method again.
     */
    public final void loadSchedules() {
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            // When initialization fails, the loading panel stays up and no request is made.
            if (AppConfig.ensureInitialized(activityContext)) {
                // A settings flag picks the source: a Firebase listener on scheduleDatabaseRef, or
                // an HTTP request with headers and query parameters.
                if (AppSettingsHolder.appSettings.getIsFirebaseDatabaseAccess()) {
                    // A reload first detaches the listener of the previous load.
                    if (scheduleListener != null)
                        scheduleDatabaseRef.removeEventListener(scheduleListener);
                    scheduleListener = new SchedulesQueryListener(this);
                    // A value listener fires again on each later change under the reference, not
                    // only once, which is why a reload removes the old one first.
                    scheduleDatabaseRef.addValueEventListener(scheduleListener);
                } else {
                    // The headers carry the package name, the user's IP address from AppConfig,
                    // the call token and a fixed version code of 97.
                    String callToken = AppConfig.getApiCallToken();
                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("PackageId", getPackageName());
                    headerMap.put("IpAddress", AppConfig.getLiveUserIpAddress());
                    headerMap.put("Authorization", callToken);
                    headerMap.put("VersionCode", String.valueOf(97));

                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("sport_id", String.valueOf(sportsId));
                    paramMap.put("league_id", String.valueOf(leagueId));
                    paramMap.put("type", "live");

                    // enqueue runs the call asynchronously and delivers the response to
                    // SchedulesApiCallback, which holds this activity.
                    ApiClient.getInstance().api.fetchSchedules(paramMap, headerMap)
                            .enqueue(new SchedulesApiCallback(this));
                }
            }
            // Set again on every online load; each call replaces the previous item click listener.
            listView.setOnItemClickListener(new SchedulesItemClickListener(this));
        } else {
            showError(getString(R.string.please_check_connection_retry));
        }
        // Set on every call, online or offline, so retry always reruns the whole load.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                loadSchedules();
            }
        });
    }

    /**
     * Sponsor rows open their click URL in whatever app handles it. Any other row starts
     * ServersActivity with that row's scheduleName and scheduleId as extras. The row is looked up
     * in scheduleList at selectedPosition.
     */
    public final void onScheduleClicked() {
        if (scheduleList != null && scheduleList.size() > 0 && scheduleList.get(selectedPosition) != null && scheduleList.get(selectedPosition).getIsSponsorAd()) {
            // Both branches open the click URL. Its prefix only decides which message shows when
            // no app can handle it.
            if (scheduleList.get(selectedPosition).getSponsorAdClickUrl().startsWith("https://play.google.com")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheduleList.get(selectedPosition).getSponsorAdClickUrl())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(activityContext, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    String url = scheduleList.get(selectedPosition).getSponsorAdClickUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), ServersActivity.class);
            intent.putExtra("scheduleName", scheduleList.get(selectedPosition).getScheduleName());
            intent.putExtra("scheduleId", scheduleList.get(selectedPosition).getScheduleId());
            startActivity(intent);
        }
    }

    /**
     * The rating icon opens this app's store page, falling back from the store app to the web page
     * and then to a toast. The share icon sends plain text with the store link through a chooser.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewRating:
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.imageViewShare:
                String shareBody = getString(R.string.sharing_text);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The message is the shared text resource, a blank line, then the store link built
                // from this package's name.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "\n\n Using: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                break;
            default:
                break;
        }
    }

    /**
     * Every setup step after setContentView is skipped when ensureInitialized returns false,
     * leaving the bare layout with no listeners and no load.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.schedules_activity);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        activityContext = this;
        if (AppConfig.ensureInitialized(activityContext)) {
            if (AppSettingsHolder.appSettings.getIsAppDetailsDatabaseSave())
                appDetails = AppConfig.getAppDetails();
            else
                appDetails = AppConstants.cachedAppDetails;
            // Missing extras give a null title and 0 for both ids, which then go into the database
            // path and the query parameters.
            leagueName = getIntent().getStringExtra("leagueName");
            leagueId = getIntent().getIntExtra("leagueId", 0);
            sportsId = getIntent().getIntExtra("sportsId", 0);
            ratingImage = findViewById(R.id.imageViewRating);
            shareImage = findViewById(R.id.imageViewShare);
            listLayout = findViewById(R.id.layout_listView);
            listView = findViewById(R.id.list);
            bannerImage = findViewById(R.id.imageView_banner_bottom);
            titleView = findViewById(R.id.textView_title);
            searchInput = findViewById(R.id.editText_channle_list);
            titleView.setText(leagueName);
            ratingImage.setOnClickListener(this);
            shareImage.setOnClickListener(this);
            searchInput.addTextChangedListener(this);
            // This one AdRequest is used by both the banner and the interstitial loads.
            adRequest = new AdRequest.Builder().build();
            adView = new AdView(activityContext);
            adView.setAdSize(AdSize.BANNER);

            // AdMob list index 2 is the banner unit. The fixed id is used when the list is null or
            // has two entries or fewer.
            if (AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 2) {
                adView.setAdUnitId(AppConfig.getAdmobAdsList().get(2).getAdUId());
            } else {
                adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            }

            startAppAd = new StartAppAd(activityContext);

            loadAds();

            // The sponsor banner slot is entry 3 of the sponsor list. It needs the isSponsorAds
            // preference, more than three entries and that entry's show flag. Example: a list of
            // three entries goes to the else branch and the ad-network banners.
            if (AppConfig.prefs.getBoolean("isSponsorAds", false) && (AppConfig.getSponsorAdsList() != null && AppConfig.getSponsorAdsList().size() > 3 && AppConfig.getSponsorAdsList().get(3).getIsAdShow())) {
                bannerImage.setVisibility(View.VISIBLE);
                Glide.with(activityContext).load(AppConfig.getSponsorAdsList().get(3).getAdUrlImage()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide go on and set the image into bannerImage as
                        // usual.
                        return false;
                    }

                    // Sponsor image failed: fall back to the ad network banners
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hides the sponsor slot and tries AdMob first, then StartApp, the same
                        // order as the else branch below.
                        bannerImage.setVisibility(View.GONE);
                        if (AppConfig.isAdmobAdsEnabled()) {
                            showAdmobBanner();
                        } else if (AppConfig.isStartAppAdsEnabled()) {
                            LinearLayout banner_bottom_layout = findViewById(R.id.layout_banner_bottom);
                            addStartAppBanner(banner_bottom_layout);
                        }
                        return false;
                    }
                }).into(bannerImage);
                // The tap reads entry 3 again, so it opens whatever URL that entry holds at tap
                // time.
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String url = AppConfig.getSponsorAdsList().get(3).getClickAdToGo();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // AdMob is preferred over StartApp; when neither is enabled, no banner is added.
                bannerImage.setVisibility(View.GONE);
                if (AppConfig.isAdmobAdsEnabled()) {
                    showAdmobBanner();
                } else if (AppConfig.isStartAppAdsEnabled()) {
                    LinearLayout banner_bottom_layout = findViewById(R.id.layout_banner_bottom);
                    addStartAppBanner(banner_bottom_layout);
                }
            }
            // The database URL comes from an encoded value decrypted with the combined key. The
            // path is the schedule node name from resources followed by sportsId and leagueId; for
            // example, sportsId 4 and leagueId 12 give "<name>4/12".
            scheduleDatabaseRef = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), CryptoUtil.decrypt(AppConstants.getEncodedValue(2225), AppConfig.getCombinedKey())).getReference(getString(R.string.firebase_db_name_schedule) + sportsId + "/" + leagueId);
            // Must come after scheduleDatabaseRef is assigned, since the Firebase branch of
            // loadSchedules uses it.
            loadSchedules();
            // The checks run after the load has started. An uninitialized config or missing app
            // details sends the user back to the splash screen instead of showing any list.
            if (isActive) {
                checkAppVersion(AppSettingsHolder.appSettings);
                if (AppConfig.initialized && appDetails != null)
                    checkAppDetails(appDetails);
                else
                    AppConfig.restartToSplash(activityContext);
            }
        }
    }

    /**
     * Called from onCreate and at the end of every checkAppDetails. Each ad network loads only
     * when nothing is held or ready, so repeated calls do not reload an ad that is already there.
     */
    public final void loadAds() {
        if (interstitialAd == null && AppConfig.isAdmobAdsEnabled()) {
            // Index 7 of the AdMob list is the interstitial unit. The fixed id is used when the
            // list has seven entries or fewer.
            if (AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 7) {
                interstitialAdUnitId = AppConfig.getAdmobAdsList().get(7).getAdUId();
            } else {
                interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
            }
            // The result arrives later through the callback; interstitialAd stays null until
            // onAdLoaded runs.
            InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                }
            });
        }
        // StartApp loads in automatic mode, and only when its ad is not already ready.
        if (startAppAd != null && !startAppAd.isReady() && AppConfig.isStartAppAdsEnabled())
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
    }

    /**
     * Runs two separate checks, each of which may show its own dialog: the suspend flag, and a
     * mismatch between the expected package and this install's. Both dialogs use the suspend
     * message and offer the new package; then ads are loaded.
     */
    public final void checkAppDetails(final AppDetailsModel appDetails) {
        if (appDetails != null) {
            // A suspended app gets a dialog whose buttons open the new app's store page or exit,
            // the same pattern as the expiry dialog.
            if (appDetails.getIsSuspendApp()) {
                String message = appDetails.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialogTheme).setTitle(getString(R.string.install_our_new_app)).setMessage(message).setIcon(R.drawable.download).setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!appDetails.getIsMessageDialogDismiss())
                            finish();
                    }
                }).setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!appDetails.getIsMessageDialogDismiss())
                            finish();
                    }
                });
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                // Events can call this method again; the previous suspend dialog is dismissed so
                // only one is on screen.
                if (suspendDialog != null && suspendDialog.isShowing())
                    suspendDialog.dismiss();

                suspendDialog = builder.create();
                if (suspendDialog != null && !isFinishing()) {
                    try {
                        suspendDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Compares the package the details expect with this install's package name; equals is
            // called on the model's value, so that value must be non-null here.
            if (!appDetails.getOurAppPackage().equals(getPackageName())) {
                String message = appDetails.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialogTheme).setTitle(getString(R.string.install_our_new_app)).setMessage(message).setCancelable(false).setIcon(R.drawable.download).setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!appDetails.getIsMessageDialogDismiss())
                            finish();
                    }
                }).setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!appDetails.getIsMessageDialogDismiss())
                            finish();
                    }
                });
                // Overrides the setCancelable(false) in the builder chain, as in the suspend
                // dialog above.
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                if (wrongPackageDialog != null && wrongPackageDialog.isShowing())
                    wrongPackageDialog.dismiss();

                wrongPackageDialog = builder.create();
                if (wrongPackageDialog != null && !isFinishing()) {
                    try {
                        wrongPackageDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs whether or not either dialog was shown.
            loadAds();
        }
    }

    public final void showSchedules(List<ScheduleModel> scheduleModels) {
        displayList = new ArrayList<>();
        // A null list yields an empty displayList, and the list panel is still shown empty.
        if (scheduleModels != null) {
            if (AppConfig.isAdmobAdsEnabled() && AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 11 && AppConfig.getAdmobAdsList().get(11).getIsAdShow()) {
                for (int i = 0; i < scheduleModels.size(); i++) {
                    // The switch is on the total size, not on i, so every pass through the loop
                    // takes the same case.
                    switch (scheduleModels.size()) {
                        case 1:
                            ScheduleModel model = scheduleModels.get(i);
                            // setPosition changes the caller's models in place; placeholder rows
                            // get no position.
                            model.setPosition(i + 1);
                            displayList.add(model);
                            ScheduleModel schedule = new ScheduleModel();
                            schedule.setNativeAd(true);
                            displayList.add(schedule);
                            break;
                        case 2:
                            model = scheduleModels.get(i);
                            model.setPosition(i + 1);
                            displayList.add(model);
                            if (i == 1) {
                                schedule = new ScheduleModel();
                                schedule.setNativeAd(true);
                                displayList.add(schedule);
                            }
                            break;
                        // With two or three rows the only placeholder follows the second row: A B
                        // ad, or A B ad C.
                        case 3:
                            model = scheduleModels.get(i);
                            model.setPosition(i + 1);
                            displayList.add(model);
                            if (i == 1) {
                                schedule = new ScheduleModel();
                                schedule.setNativeAd(true);
                                displayList.add(schedule);
                            }
                            break;
                        default:
                            model = scheduleModels.get(i);
                            model.setPosition(i + 1);
                            displayList.add(model);
                            // Four or more rows get a placeholder after index 1, then after each
                            // index above 3 that divides by 4 (4, 8, 12...). Example: four rows
                            // give A B ad C D, because index 3 is not above 3.
                            if (i == 1) {
                                schedule = new ScheduleModel();
                                schedule.setNativeAd(true);
                                displayList.add(schedule);
                            } else if (i > 3) {
                                if ((i % 4) == 0) {
                                    schedule = new ScheduleModel();
                                    schedule.setNativeAd(true);
                                    displayList.add(schedule);
                                }
                            }
                            break;
                    }
                }
            } else {
                // Without native ads each row keeps its order and only gets its 1-based position.
                for (int i = 0; i < scheduleModels.size(); i++) {
                    ScheduleModel model = scheduleModels.get(i);
                    model.setPosition(i + 1);
                    displayList.add(model);
                }
            }
        }
        // Hides the loading or error panel and shows the list, even when it is empty.
        listLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        // A new adapter is built on every call, so text already in the search box is not applied
        // until it next changes.
        scheduleAdapter = new SchedulesAdapter(displayList, getApplicationContext());
        listView.setAdapter(scheduleAdapter);
    }

    /**
     * Shows the AdMob banner and loads it into the bottom layout. On a failed load, a StartApp
     * banner is added to the same layout when StartApp is enabled, so both views may then sit in
     * it.
     */
    public final void showAdmobBanner() {
        adView.setVisibility(View.VISIBLE);
        final LinearLayout banner_bottom_layout = findViewById(R.id.layout_banner_bottom);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (AppConfig.isStartAppAdsEnabled())
                    addStartAppBanner(banner_bottom_layout);
            }
        });
        banner_bottom_layout.addView(adView);
    }

    /**
     * Shares its panel with the loading state in loadSchedules, but hides the spinner and shows
     * the retry button.
     */
    public final void showError(String message) {
        listLayout.setVisibility(View.GONE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.notification_text).setVisibility(View.VISIBLE);

        // A null message keeps the text already in the panel, such as the loading notice.
        if (message != null) {
            ((TextView) findViewById(R.id.notification_text)).setText(message);
        }

        findViewById(R.id.retry).setVisibility(View.VISIBLE);
    }

    /**
     * Appends a wrap-content StartApp banner to the end of the given layout; each call adds
     * another view.
     */
    public final void addStartAppBanner(LinearLayout banner_bottom_layout) {
        Banner startAppBanner = new Banner((Context) activityContext);
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        banner_bottom_layout.addView(startAppBanner, bannerParameters);
    }

    /**
     * Passes the bundle to StartAppAd so its state survives recreation of the activity.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (startAppAd != null)
            startAppAd.onSaveInstanceState(outState);
    }

    /**
     * StartAppAd reads its state before the superclass restores the views.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        if (startAppAd != null)
            startAppAd.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Runs on the main thread because it may show dialogs; the event is ignored while the activity
     * is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppDetails(AppDetailsEvent appDetailsEvent) {
        if (isActive) {
            checkAppDetails(appDetailsEvent.appDetails);
        }
    }

    /**
     * Reloads the schedules when the settings' database version differs from the stored
     * "schedulesDbVersion" preference, which defaults to 1. Example: a settings version of 2.0
     * against no stored value reloads. The reload happens even while stopped; the version check
     * does not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppSettings(AppSettingsEvent appSettingsEvent) {
        if (AppConfig.ensureInitialized(activityContext)) {
            if (AppSettingsHolder.appSettings.getSchedulesDatabaseVersion() != AppConfig.prefs.getFloat("schedulesDbVersion", 1f))
                loadSchedules();
            if (isActive) {
                checkAppVersion(AppSettingsHolder.appSettings);
            }
        }
    }

    /**
     * onStart runs each time the screen returns to the foreground; the isRegistered check stops
     * EventBus from throwing on a second registration.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Events stay registered while stopped; only the dialog checks are turned off through
     * isActive.
     */
    @Override
    public final void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Dismisses any dialog still showing so none outlives the window, then unregisters from
     * EventBus and detaches the database listener so no later change reaches this destroyed
     * activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (suspendDialog != null && suspendDialog.isShowing())
            suspendDialog.dismiss();
        if (wrongPackageDialog != null && wrongPackageDialog.isShowing())
            wrongPackageDialog.dismiss();
        if (expiryDialog != null && expiryDialog.isShowing())
            expiryDialog.dismiss();
        EventBus.getDefault().unregister(this);
        if (scheduleListener != null)
            scheduleDatabaseRef.removeEventListener(scheduleListener);
    }

    /**
     * No check is re-run here, so an event missed while stopped only takes effect when the next
     * one arrives.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
    }
}
