/*
 * A screen that fetches one schedule's servers and drives playback from a tap. Calls go through
 * listener objects that call back into this activity's public methods. A tap passes through an IP
 * lookup, the token renewal in ServersIpAddressListener, showInterstitialAd, then
 * openSelectedServer, and finally openVideoPlayer, directly or after a stream-token request. The
 * shared state is selectedIndex, serversList and the loaded ad objects, and each step reads what
 * the step before it set. The shared no-data panel switches between loading, error and retry
 * states.
 */
package com.symelia.sonyten.tensports.activities;

import app.listeners.ServersAdCallback;
import app.listeners.ServersAdDisplayListener;
import app.listeners.ServersApiCallback;
import app.listeners.ServersIpAddressListener;
import app.listeners.ServersItemClickListener;
import app.listeners.ServersStreamTokenCallback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import adapters.ServersAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.servers.ServersModel;
import com.startapp.sdk.adsbase.StartAppAd;

import app.network.auth.AppConfig;
import app.util.AppSettingsHolder;

import iplookup.LiveIpFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiClient;

/**
 * Lists the servers of one schedule. A tap refreshes the caller's address and API token, passes
 * the interstitial gate, then plays the server's stream, asking for a stream token first when the
 * server needs one.
 */
public class ServersActivity extends ParentActivity {
    /**
     * openSelectedServer and openVideoPlayer read the chosen server from this list at
     * selectedIndex.
     */
    public List<ServersModel> serversList;
    /**
     * The rows given to the adapter. A tapped position indexes this list.
     */
    public List<ServersModel> filteredServers;
    public ListView listView;
    public LinearLayout listLayout;
    public TextView titleView;
    public String scheduleName;
    /**
     * scheduleId comes from the intent and defaults to 0 when the extra is missing. selectedIndex
     * must lie within serversList by the time openSelectedServer runs.
     */
    public int scheduleId, selectedIndex;
    /**
     * A reference to this activity, used wherever a Context or listener target is needed.
     */
    public ServersActivity activityContext;
    public AdRequest adRequest;
    /**
     * Null until an AdMob load succeeds, and reset to null when a load fails; showInterstitialAd
     * tests it before showing.
     */
    public InterstitialAd interstitialAd;
    public String interstitialAdUnitId;
    public StartAppAd startAppAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is added, so this
        // runs before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.servers_activity);
        activityContext = this;
        // When initialization fails, no views are looked up and nothing loads; later methods that
        // touch listLayout assume this branch ran.
        if (AppConfig.ensureInitialized(activityContext)) {
            scheduleName = getIntent().getStringExtra("scheduleName");
            scheduleId = getIntent().getIntExtra("scheduleId", 0);
            listLayout = findViewById(R.id.layout_listView);
            listView = findViewById(R.id.list);
            titleView = findViewById(R.id.textView_title);
            titleView.setText(scheduleName);
            adRequest = new AdRequest.Builder().build();
            startAppAd = new StartAppAd(activityContext);
            // Loading starts here so an ad may be ready by the first tap.
            loadInterstitialAd();
            // false selects the plain server-list fetch rather than the tap-time IP check.
            loadServers(false);
        }
    }

    /**
     * With isIpCheckReq false this fetches the schedule's servers. With true (a tapped server) it
     * looks up the caller's address first; ServersIpAddressListener then renews the API token and
     * calls showInterstitialAd.
     */
    public final void loadServers(final boolean isIpCheckReq) {
        // Offline, no request is made and the error panel with retry is shown instead.
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            showLoading();
            if (AppConfig.ensureInitialized(activityContext)) {
                if (isIpCheckReq) {
                    // Uses the IP-lookup URL from the stored settings; the listener continues the
                    // tap flow when the address arrives.
                    new LiveIpFetcher(activityContext, new ServersIpAddressListener(this))
                            .fetch(AppSettingsHolder.appSettings.getCheckIpAddressApiUrl());
                } else {
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    // The server list is keyed only by schedule_id, sent as text. A missing extra
                    // sends "0".
                    paramMap.put("schedule_id", String.valueOf(scheduleId));
                    ApiClient.getInstance().api.fetchServers(paramMap, buildHeaders())
                            .enqueue(new ServersApiCallback(this));
                }
            }
            // Re-registered on every call, including the tap path; this happens only when the
            // network check passed.
            listView.setOnItemClickListener(new ServersItemClickListener(this));
        } else {
            showErrorState(getString(R.string.please_check_connection_retry));
        }
        // Each call replaces the retry handler and captures this call's isIpCheckReq, so retry
        // repeats the same step: the list fetch or the tap-time check.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before reloading so it cannot be pressed twice while a load is in
                // progress.
                findViewById(R.id.retry).setVisibility(View.GONE);
                loadServers(isIpCheckReq);
            }
        });
    }

    /**
     * Shared by the list fetch and the stream-token request. A fresh map is built each call, so
     * the latest IP address and token from AppConfig are sent.
     */
    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("PackageId", getPackageName());
        headerMap.put("IpAddress", AppConfig.getLiveUserIpAddress());
        headerMap.put("Authorization", AppConfig.getApiCallToken());
        // The version code is a fixed literal, not read from the installed package.
        headerMap.put("VersionCode", String.valueOf(97));
        return headerMap;
    }

    /**
     * Numbers rows from 1 in list order; for three servers the positions are 1, 2 and 3. A null
     * list gives an empty adapter, but the list view is still shown.
     */
    public final void populateServers(List<ServersModel> servers) {
        filteredServers = new ArrayList<>();
        if (servers != null) {
            for (int i = 0; i < servers.size(); i++) {
                ServersModel model = servers.get(i);
                model.setPosition(i + 1);
                filteredServers.add(model);
            }
        }
        listLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        listView.setAdapter(new ServersAdapter(filteredServers, getApplicationContext()));
    }

    /**
     * Tries AdMob first, then StartApp, and otherwise opens the server at once. When screen ads
     * are limited, both ad branches need an even AppConfig.itemTapCount. For example, at count 3
     * both branches are skipped and the else branch opens the server directly.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && AppConfig.isAdmobAdsEnabled()
                && (!AppConfig.isScreenAdsLimited() || AppConfig.itemTapCount % 2 == 0)) {
            // On this path the server is not opened here; the callback receives the ad's
            // full-screen events.
            interstitialAd.setFullScreenContentCallback(new ServersAdCallback(this));
            interstitialAd.show(this);
        } else if (startAppAd != null && startAppAd.isNetworkAvailable() && startAppAd.isReady()
                && AppConfig.isStartAppAdsEnabled()
                && (!AppConfig.isScreenAdsLimited() || AppConfig.itemTapCount % 2 == 0)) {
            startAppAd.showAd(new ServersAdDisplayListener(this));
            // Starts refilling ads right after a StartApp ad is shown, so the next tap can use
            // one.
            loadInterstitialAd();
        } else {
            // Refill first, so an ad may be ready for the next tap, then play without one.
            loadInterstitialAd();
            openSelectedServer();
        }
    }

    /**
     * A sponsor row opens its click URL. A server that needs a stream token asks for one
     * (ServersStreamTokenCallback builds the play URL); any other server plays its URL as it is.
     */
    public final void openSelectedServer() {
        // A null or empty list, or a null entry, returns silently. An index outside the list would
        // throw from get.
        if (serversList == null || serversList.size() == 0 || serversList.get(selectedIndex) == null)
            return;
        ServersModel server = serversList.get(selectedIndex);
        if (server.getIsSponsorAd()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(server.getSponsorAdClickUrl())));
            } catch (ActivityNotFoundException anfe) {
                // The message depends on whether the URL points at the Play Store or at some other
                // page.
                if (server.getSponsorAdClickUrl().startsWith("https://play.google.com"))
                    Toast.makeText(activityContext, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
            }
        } else if (server.getIsTokenAdded()) {
            // The loading panel covers the list until ServersStreamTokenCallback answers.
            showLoading();
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("schedule_id", String.valueOf(scheduleId));
            // The token request is identified by both schedule and server.
            paramMap.put("server_id", String.valueOf(server.getServerId()));
            ApiClient.getInstance().api.postStreamToken(paramMap, buildHeaders())
                    .enqueue(new ServersStreamTokenCallback(this));
        } else {
            openVideoPlayer(server.getServerUrl());
        }
    }

    /**
     * playUrl is passed in because it may be a token-built URL rather than the server's stored
     * one; the header flag and list still come from the selected server.
     */
    public final void openVideoPlayer(String playUrl) {
        ServersModel server = serversList.get(selectedIndex);
        Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
        intent.putExtra("urlStreaming", playUrl);
        intent.putExtra("isHeader", server.getIsHeader());
        // Headers are passed as a JSON string; Gson turns a null list into the text "null".
        intent.putExtra("headersList", new Gson().toJson(server.getHeaders()));
        startActivity(intent);
    }

    public final void loadInterstitialAd() {
        // AdMob list index 8 is this screen's interstitial unit.
        if (interstitialAd == null && AppConfig.isAdmobAdsEnabled()) {
            // The size must be above 8 for get(8) to exist, meaning at least nine entries;
            // otherwise a fixed fallback unit ID is used.
            if (AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 8) {
                interstitialAdUnitId = AppConfig.getAdmobAdsList().get(8).getAdUId();
            } else {
                interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
            }
            // Runs only when no ad is held, so an ad that has already loaded is never replaced.
            InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Left null so the next call to this method tries the load again.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                }
            });
        }
        // Asks StartApp for an ad only when none is ready, so repeated calls do not queue extra
        // loads.
        if (startAppAd != null && !startAppAd.isReady() && AppConfig.isStartAppAdsEnabled())
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
    }

    /**
     * Hides the list and shows the spinner and text, with retry hidden so it cannot be pressed
     * mid-load.
     */
    public final void showLoading() {
        listLayout.setVisibility(View.GONE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        findViewById(R.id.retry).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
        findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner and shows retry. A null message keeps whatever text the panel showed
     * before.
     */
    public final void showErrorState(String message) {
        listLayout.setVisibility(View.GONE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.notification_text).setVisibility(View.VISIBLE);

        if (message != null) {
            ((TextView) findViewById(R.id.notification_text)).setText(message);
        }

        findViewById(R.id.retry).setVisibility(View.VISIBLE);
    }
}
