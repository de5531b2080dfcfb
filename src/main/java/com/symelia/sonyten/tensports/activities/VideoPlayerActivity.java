/*
 * Plays one stream URL, passed in the intent, in a Media3 ExoPlayer, with sponsor or network
 * banners, timed interstitials and a fullscreen mode. onCreate reads the intent extras and sets up
 * the ad views, the fullscreen dialog and the fullscreen button. The player is built by
 * initializePlayer and torn down by releasePlayer at lifecycle points that depend on the API
 * level; position, item index and play-when-ready carry across rebuilds in fields and in the
 * saved-state bundle. initializePlayer sets HTTP headers and a user agent on the data source
 * factory and picks a media source type from the URL. PlayerEventListener drives the progress bar
 * and routes live-window and HTTP errors to recovery through updateConnectionState, while
 * orientation changes move the player view between the layout and a fullscreen dialog.
 */
package com.symelia.sonyten.tensports.activities;

import app.listeners.RetryClickListener;
import app.listeners.VideoAdsIntervalRunnable;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;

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
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.servers.Headers;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import app.network.auth.AppConfig;
import app.util.AppSettingsHolder;

import events.AppDetailsEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UnstableApi
public class VideoPlayerActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Filled by loadInterstitialAd from slot 9 of the AdMob list, or from a fixed fallback id.
     */
    public String interstitialAdUnitId;
    public PlayerView playerView;
    /**
     * Set only in onConfigurationChanged; the fullscreen button and the dialog's back handler read
     * it to decide which orientation to request.
     */
    public boolean isFullscreen = false;
    public AppCompatImageView fullscreenIcon;
    public FrameLayout fullscreenButton;
    /**
     * Black, no-title fullscreen dialog that hosts playerView while the device is in landscape.
     */
    public Dialog fullscreenDialog;
    /**
     * Raw stream URL from the urlStreaming extra; when it is null, initializePlayer builds a
     * player but gives it no media source.
     */
    public String streamUrl;
    @Nullable
    public ExoPlayer player;
    /**
     * Rebuilt with each player; checkRendererTracks reads its mapped track info.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Play-when-ready handed to each new player. It starts true in onCreate and is copied back
     * from the player on release, so a stream the user paused stays paused after a rebuild.
     */
    public boolean playWhenReady;
    /**
     * Item index and position in milliseconds for the next initializePlayer to seek to; filled
     * from the live player on release and when state is saved.
     */
    public int windowIndex;
    public long resumePosition;
    public AdView bannerAdView;
    /**
     * Holds whichever banner gets shown; it is hidden in landscape and shown again in portrait.
     */
    public LinearLayout bannerLayout;
    public AdRequest adRequest;
    /**
     * Set only by the load callback: null until a load succeeds, and null again after a failed
     * load.
     */
    public InterstitialAd interstitialAd;
    public StartAppAd startAppAd;
    public boolean isHeaderEnabled;
    public String headersJson;
    /**
     * Parsed from the headersList extra; each entry becomes one request header when isHeader is
     * true.
     */
    public List<Headers> headers;
    public VideoPlayerActivity activityContext;
    public ImageView topBannerImage;
    /**
     * Saved to and restored from the bundle under the play_when_ready key.
     */
    public boolean resumePlayWhenReady;
    public ProgressBar progressBar;
    public Handler handler = new Handler();
    /**
     * Keeps the interval loop to one thread when both the stored preference and an AppDetailsEvent
     * ask for it.
     */
    public boolean adsIntervalStarted = false;
    /**
     * Runs VideoAdsIntervalRunnable and is interrupted in onDestroy.
     */
    public Thread adsIntervalThread;
    /**
     * Static, so it outlives one activity instance. initializePlayer sets it, and
     * updateConnectionState reads it to pass the same resetPosition flag when it re-prepares.
     */
    public static boolean hasStartPosition; // Tracks if a start position has been set
    /**
     * Kept in step with the lifecycle: true from onCreate and onResume, false from onPause and
     * onDestroy.
     */
    public boolean isResumed;
    public int intervalAdCount = 1;
    /**
     * Static count of buffering entries; onCreate zeroes it, so the count spans every player
     * rebuilt within one activity.
     */
    public static int bufferingEventCount = 0;

    /**
     * Last source built by initializePlayer. It is reused on reconnect and on live-window recovery
     * instead of being rebuilt from the URL.
     */
    public static BaseMediaSource currentMediaSource;

    /**
     * Shows either the player or the offline screen, based on the current network state. When
     * online, it restarts playback from the stored source, or builds a new player if there is no
     * stored source.
     */
    public static void updateConnectionState(VideoPlayerActivity videoPlayerActivity) {
        if (AppConfig.isNetworkConnected(videoPlayerActivity.getApplicationContext())) {
            videoPlayerActivity.findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
            videoPlayerActivity.playerView.setVisibility(View.VISIBLE);

            // Reuse the stored source and only prepare again. resetPosition mirrors the choice
            // made in initializePlayer, so the saved seek point is kept.
            if (videoPlayerActivity.currentMediaSource != null) {
                videoPlayerActivity.player.setMediaSource(videoPlayerActivity.currentMediaSource, !videoPlayerActivity.hasStartPosition);
                videoPlayerActivity.player.prepare();
            } else {
                // With no source yet, a full rebuild from streamUrl is needed.
                videoPlayerActivity.releasePlayer();
                videoPlayerActivity.initializePlayer();
            }

        } else {
            // Offline: swap the player out for the no-internet layout, hide the spinner and show
            // the retry button and message.
            videoPlayerActivity.playerView.setVisibility(View.GONE);
            videoPlayerActivity.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            videoPlayerActivity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            videoPlayerActivity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) videoPlayerActivity.findViewById(R.id.notification_text)).setText (videoPlayerActivity.getString(R.string.please_check_connection_retry));
            videoPlayerActivity.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        }

        // The retry listener is attached in both branches, so the button works whichever state was
        // shown.
        videoPlayerActivity.findViewById(R.id.retry).setOnClickListener(new RetryClickListener(videoPlayerActivity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window content as secure, so the system blocks screenshots and
        // blocks showing the window on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);
        activityContext = this;
        // The buffering counter is static, so it is zeroed here and the snackbar cadence starts
        // over for each activity.
        bufferingEventCount = 0;
        streamUrl = getIntent().getStringExtra("urlStreaming");
        isHeaderEnabled = getIntent().getBooleanExtra("isHeader", false);
        headersJson = getIntent().getStringExtra("headersList");
        Gson gson = new Gson();
        Type headersType = new HeadersListTypeToken().getType();
        // A missing headersList extra gives null here; the headers are only read later, and only
        // when the isHeader extra is true.
        headers = gson.fromJson(headersJson, headersType);
        playerView = findViewById(R.id.exo_player_view);
        bannerLayout = findViewById(R.id.layout_banner_top);
        topBannerImage = findViewById(R.id.imageView_banner_top);
        // Swallows every touch on the progress bar, so the user cannot seek by dragging it.
        findViewById(R.id.exo_progress).setOnTouchListener(new ConsumeTouchListener());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        adRequest = new AdRequest.Builder().build();
        // One AdView is built up front; showBannerAd later adds it to bannerLayout.
        bannerAdView = new AdView(activityContext);
        bannerAdView.setAdSize (AdSize.BANNER);
        startAppAd = new StartAppAd(activityContext);
        // Index 4 of the AdMob list holds the player banner, so the list needs at least five
        // entries; otherwise a fixed id is used.
        if(AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 4) {
            bannerAdView.setAdUnitId (AppConfig.getAdmobAdsList().get(4).getAdUId()); // video player banner
        } else {
            bannerAdView.setAdUnitId ("ca-app-pub-3940256099942544/6300978111");
        }

        // When the stored flag is on, an interstitial is preloaded and the interval loop starts on
        // its own thread. onDataChangeAppDetails can do the same later, and adsIntervalStarted
        // stops it from starting a second thread.
        if(AppConfig.prefs.getBoolean("isAdsInterval", false)) {
            loadInterstitialAd();
            adsIntervalStarted = true;
            adsIntervalThread = new Thread(new VideoAdsIntervalRunnable(this));
            adsIntervalThread.start();
        }

        if (AppConfig.prefs.getBoolean("isBannerPlayer", false)) {
            // The sponsor image is used only when sponsor ads are on, the list has at least six
            // entries and entry 5 is marked to show. Otherwise a network banner is shown directly.
            if (AppConfig.prefs.getBoolean("isSponsorAds", false) && AppConfig.getSponsorAdsList()!=null && AppConfig.getSponsorAdsList().size()>5 && AppConfig.getSponsorAdsList().get(5).getIsAdShow()) {

                topBannerImage.setVisibility(View.VISIBLE);
                // Glide loads asynchronously. On failure the image is hidden and the code falls
                // back to AdMob first, then StartApp.
                Glide.with(activityContext).load(AppConfig.getSponsorAdsList().get(5).getAdUrlImage()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        topBannerImage.setVisibility(View.GONE);
                        if(AppConfig.isAdmobAdsEnabled())
                            showBannerAd();
                        else if(AppConfig.isStartAppAdsEnabled())
                            addStartAppBanner(bannerLayout);
                        // Returning false lets Glide carry on with its own failure handling after
                        // this fallback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide place the loaded drawable into the view as
                        // usual.
                        return false;
                    }
                }).into(topBannerImage);

                topBannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The click target is read at click time, so it follows the current
                            // sponsor list.
                            String url = AppConfig.getSponsorAdsList().get(5).getClickAdToGo();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activityContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                topBannerImage.setVisibility(View.GONE);
                if(AppConfig.isAdmobAdsEnabled())
                    showBannerAd();
                else if(AppConfig.isStartAppAdsEnabled())
                    addStartAppBanner(bannerLayout);
            }
        }

        // A fresh start begins at item 0, position 0, playing. A re-created activity takes the
        // values that onSaveInstanceState stored.
        if (savedInstanceState == null) {
            resumePlayWhenReady = true;
            windowIndex = 0;
            resumePosition = 0L;
        } else {
            resumePlayWhenReady = savedInstanceState.getBoolean("play_when_ready");
            windowIndex = savedInstanceState.getInt("window");
            resumePosition = savedInstanceState.getLong("position");
        }
        // playWhenReady starts true whatever the restored state holds; releasePlayer updates it
        // later from the player.
        playWhenReady = true;
        progressBar = findViewById(R.id.progress_bar);
        // Pressing back in fullscreen first requests portrait. The resulting configuration change
        // moves the player view back out of this dialog before it closes.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (isFullscreen)
                    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onBackPressed();
            }
        };
        fullscreenIcon = findViewById (R.id.exo_fullscreen_icon);

        fullscreenButton = findViewById(R.id.exo_fullscreen_button);
        // The button only requests an orientation; onConfigurationChanged moves the view and flips
        // isFullscreen.
        fullscreenButton.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullscreen)
                    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else
                    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        isResumed = true;

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds a new track selector and player on every call, so callers either release the old
     * player first or call only when player is null. It then fills the HTTP factory with a user
     * agent and headers, picks a media source from the URL type, seeks to the saved point and
     * prepares.
     */
    public final void initializePlayer() {
        String brandingUserAgent = "";
        if (playerView != null)
            playerView.requestFocus();
        trackSelector = new DefaultTrackSelector(activityContext);
        player = new ExoPlayer.Builder(activityContext)
                .setTrackSelector(trackSelector)
                .build();

        if (player != null) {
            DefaultTrackSelector.Parameters trackParameters = new DefaultTrackSelector.Parameters.Builder(activityContext).build();
            player.setTrackSelectionParameters(trackParameters);
            // Listeners do not carry over to a rebuilt player, so each new player gets its own
            // PlayerEventListener.
            player.addListener(new PlayerEventListener());
            // Passing true for handleAudioFocus makes the player request audio focus, and pause or
            // duck when another app takes focus.
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            player.setPlayWhenReady(playWhenReady);
            playerView.setPlayer(player);
        }

        playerView.setPlayer(player);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();

        try {
            // A throwaway WebView supplies the device's browser user agent. If this throws, the
            // agent stays empty and the factory keeps its default agent; a toast appears only when
            // the error message mentions webview.
            brandingUserAgent = new WebView(activityContext).getSettings().getUserAgentString();
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("webview"))
                Toast.makeText(activityContext, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

            // set Headers
            if (isHeaderEnabled) {
                // Entries with an empty name or value are dropped. A repeated name keeps its last
                // value, because HashMap.put overwrites.
                HashMap<String, String> headersMap = new HashMap<>();
                for (int headerPosition = 0; headerPosition < headers.size(); headerPosition++) {
                    if (!headers.get(headerPosition).getName().isEmpty() && !headers.get(headerPosition).getValue().isEmpty()) {
                        headersMap.put(headers.get(headerPosition).getName(), headers.get(headerPosition).getValue());
                    }
                }
                // These properties go on every request the factory's data sources make, so
                // manifests, playlists and segments all carry them.
                factory.setDefaultRequestProperties(headersMap);
                if (brandingUserAgent != null && !brandingUserAgent.isEmpty()){
                    factory.setUserAgent(brandingUserAgent);
                }
            } else {
                // Without custom headers, the agent gets the first app auth key appended in
                // parentheses, as in "<webview agent> (<key>)". With custom headers, the plain
                // WebView agent is used. If the agent or the settings are missing, the default
                // agent stays.
                if (brandingUserAgent != null && !brandingUserAgent.isEmpty() && AppSettingsHolder.appSettings != null)
                    factory.setUserAgent(brandingUserAgent + " (" + AppSettingsHolder.appSettings.getAppAuthKey1() + ")");
            }

        if (streamUrl != null) {
            // inferContentType reads the URI: .mpd gives DASH, .m3u8 gives HLS, .ism gives
            // SmoothStreaming, an rtsp scheme gives RTSP, and anything else falls to progressive.
            // For example, a path ending in index.m3u8 becomes an HlsMediaSource.
            switch (Util.inferContentType(Uri.parse(streamUrl))) {
                case C.TYPE_DASH:
                    MediaItem dashMediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(streamUrl))
                            .setMimeType(MimeTypes.APPLICATION_MPD)
                            .build();
                    currentMediaSource = new DashMediaSource.Factory(factory)
                            .createMediaSource(dashMediaItem);
                    break;
                case C.TYPE_SS:
                    MediaItem ssMediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(streamUrl))
                            .setMimeType(MimeTypes.APPLICATION_SS)
                            .build();
                    currentMediaSource = new SsMediaSource.Factory(factory)
                            .createMediaSource(ssMediaItem);
                    break;
                case C.TYPE_HLS:
                    MediaItem hlsMediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(streamUrl))
                            .setMimeType(MimeTypes.APPLICATION_M3U8)
                            .build();
                    currentMediaSource = new HlsMediaSource.Factory(factory)
                            .createMediaSource(hlsMediaItem);
                    break;
                case C.TYPE_RTSP:
                    MediaItem rtspMediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(streamUrl))
                            .setMimeType(MimeTypes.APPLICATION_RTSP)
                            .build();

                    // RTSP builds its own transport and does not use the HTTP factory, so custom
                    // headers and the agent do not apply. setForceUseRtpTcp carries RTP over the
                    // RTSP TCP connection instead of UDP.
                    currentMediaSource = new RtspMediaSource.Factory()
                            .setForceUseRtpTcp(true)
                            .createMediaSource(rtspMediaItem);
                    break;
                case C.TYPE_OTHER:
                    MediaItem otherMediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(streamUrl))
                            .build();
                    // Progressive covers plain media files and any URL whose type cannot be
                    // inferred.
                    currentMediaSource = new ProgressiveMediaSource.Factory(factory)
                            .createMediaSource(otherMediaItem);
                    break;
            }
            // Any real index counts as a start point. On a first run, windowIndex 0 and
            // resumePosition 0 lead to seekTo(0, 0); after a release at 90 s, the call is
            // seekTo(0, 90000).
            hasStartPosition = windowIndex != C.INDEX_UNSET;
            if (hasStartPosition) {
                player.seekTo(windowIndex, resumePosition);
            }
            // The seek must come first, and resetPosition must be false when seeking, or
            // setMediaSource would discard the seek and start from the default position.
            player.setMediaSource(currentMediaSource, !hasStartPosition);
            player.prepare();
            checkRendererTracks();
        }
    }

    // Loads the interstitial ad and preloads the StartApp ad if needed
    public final void loadInterstitialAd() {
        // An AdMob load starts only when no ad is held. The callback stores the ad later, so
        // interstitialAd is still null right after this returns.
        if(interstitialAd == null) {
            if(AppConfig.isAdmobAdsEnabled()) {
                // Slot 9 of the AdMob list is the interstitial unit, which needs at least ten
                // entries.
                if(AppConfig.getAdmobAdsList() != null && AppConfig.getAdmobAdsList().size() > 9) {
                    interstitialAdUnitId = AppConfig.getAdmobAdsList().get(9).getAdUId();
                } else {
                    interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
                }
                InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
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
        }
        // StartApp preloads separately from AdMob, whenever its ad is not ready and StartApp ads
        // are enabled.
        if(startAppAd != null && !startAppAd.isReady()) {
            if(AppConfig.isStartAppAdsEnabled()) {
                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            }
        }
    }


    /**
     * Copies position, item index and play-when-ready out of the player before releasing it,
     * because a released player can no longer be read. It then nulls player and selector and
     * detaches the view. With no player it does nothing, so the last saved values remain.
     */
    public final void releasePlayer() {
        if (player != null) {
            if (player != null) {
                resumePosition = player.getCurrentPosition();
                windowIndex = player.getCurrentMediaItemIndex();
                resumePlayWhenReady = player.getPlayWhenReady();
            }
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
            playerView.setPlayer(null);
        }
    }

    /**
     * Adds bannerAdView to bannerLayout, and a view can have only one parent, so this runs at most
     * once per activity. If the load fails, a StartApp banner is appended beside it when StartApp
     * is enabled.
     */
    public final void showBannerAd() {
        bannerAdView.setVisibility(View.VISIBLE);
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad (loadAdError);
                if(AppConfig.isStartAppAdsEnabled())
                    addStartAppBanner (bannerLayout);
            }
        });

        bannerLayout.addView (bannerAdView);
    }

    /**
     * Appends a StartApp banner, sized to its content, at the end of the given layout.
     */
    public final void addStartAppBanner(LinearLayout bannerLayout) {
        Banner banner = new Banner((Context) activityContext);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout.addView(banner, linearLayoutParam);
    }

    /**
     * Returns at once when there is no player; the mapped track info stays null until the selector
     * has chosen tracks.
     */
    public final void checkRendererTracks() {
        if (player == null) {
            return;
        } else {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                    if (mappedTrackInfo.getTrackGroups(i).length != 0) {
                        switch (player.getRendererType(i)) {
                            case C.TRACK_TYPE_AUDIO:
                            case C.TRACK_TYPE_VIDEO:
                            case C.TRACK_TYPE_TEXT:
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the single playerView between the activity layout and the fullscreen dialog, removing
     * it from its old parent first because a view cannot have two parents. Landscape puts it in
     * the dialog, shows the exit icon and hides the banner. Portrait puts it back in the root
     * FrameLayout, dismisses the dialog and shows the banner. Other orientations change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int currentOrientation = configuration.orientation;
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((ViewGroup)playerView.getParent()).removeView(playerView);
            fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.exo_icon_fullscreen_exit));
            isFullscreen = true;
            if (this.fullscreenDialog != null && !this.isFinishing())
                fullscreenDialog.show();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(params);
            bannerLayout.setVisibility(View.GONE);
        } else if(currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ViewGroup)playerView.getParent()).removeView(playerView);
            FrameLayout layout = findViewById(R.id.root);
            layout.addView(playerView);
            isFullscreen = false;
            if (this.fullscreenDialog != null && !this.isFinishing())
                fullscreenDialog.dismiss();
            fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.exo_icon_fullscreen_enter));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(params);
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus calls this on the main thread while the activity is registered, from onStart until
     * onDestroy. It starts the interval loop when the server details turn interval ads on and
     * onCreate has not already started it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppDetails(AppDetailsEvent appDetailsEvent) {
        if(appDetailsEvent.appDetails.getIsAdsInterval() && !adsIntervalStarted) {
            loadInterstitialAd ();
            adsIntervalStarted = true;
            adsIntervalThread = new Thread (new VideoAdsIntervalRunnable(this));
            adsIntervalThread.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onStart.
        EventBus.getDefault().unregister(this);
        isResumed = false;
        // The interval loop ends on this interrupt, so it no longer holds the activity.
        if (adsIntervalThread != null) {
            adsIntervalThread.interrupt();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // Up to API 23 the player lives between onResume and onPause; later versions use onStart
        // and onStop instead.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer ();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Low-profile, fullscreen and sticky-immersive flags hide the system bars over the video;
        // with sticky immersive, a swipe shows the bars briefly before they hide again.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        isResumed = true;
        // On newer APIs onStart has already built the player, so this rebuilds only when the
        // player is missing.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With a live player, its current values are read; otherwise the values releasePlayer
        // stored are written.
        if (null != player) {
            resumePosition = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
            resumePlayWhenReady = player.getPlayWhenReady();
        }
        outState.putBoolean ("play_when_ready", resumePlayWhenReady);
        outState.putInt("window", windowIndex);
        outState.putLong("position", resumePosition);
        super.onSaveInstanceState(outState);
        if(startAppAd != null) {
            startAppAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check is needed because EventBus rejects registering the same
        // subscriber twice, and onStart runs again after every onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // API 24 and above keeps playing while visible but not focused, as in multi-window, so
        // setup and teardown sit in onStart/onStop.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart: on API 24 and above, the player is released once the activity is no
        // longer visible.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer ();
        }
    }

    /**
     * Receives player callbacks; only playback state changes and errors do any work, and every
     * other override here is empty.
     */
    public final class PlayerEventListener implements Player.Listener {
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

        }

        public void onAudioSessionIdChanged(int audioSessionId) {
        }

        public void onAvailableCommandsChanged(Player.Commands commands) {
        }

        public void onCues(List<Cue> cues) {
        }

        public void onCues(CueGroup cueGroup) {
        }

        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        }

        public void onDeviceVolumeChanged(int volume, boolean muted) {
        }

        public void onEvents(Player player, Player.Events events) {
        }

        public void onIsLoadingChanged(boolean isLoading) {
        }

        public void onIsPlayingChanged(boolean isPlaying) {

        }

        public void onLoadingChanged(boolean isLoading) {
        }

        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        }

        public void onMediaItemTransition(MediaItem mediaItem, int reason) {

        }

        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

        }

        public void onMetadata(Metadata metadata) {
        }

        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

        }

        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        /**
         * Each entry into buffering shows the spinner and adds one to the static count. Every
         * tenth entry (10, 20, 30 and so on) also shows a snackbar with white text of up to three
         * lines, so the ninth buffering shows only the spinner. Idle also shows the spinner; ready
         * and ended hide it.
         */
        public void onPlaybackStateChanged(int state) {
            switch (state) {
                case ExoPlayer.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);
                    bufferingEventCount++;
                    if (bufferingEventCount % 10 == 0) {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "You need a good internet connection to avoid buffering.", Snackbar.LENGTH_LONG);
                        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                        snackbarText.setTextColor(getResources().getColor(R.color.white));
                        snackbarText.setMaxLines(3);
                        snackbar.setActionTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                    break;
                case ExoPlayer.STATE_READY:
                    progressBar.setVisibility(View.GONE);
                    break;
                case ExoPlayer.STATE_ENDED:
                    progressBar.setVisibility(View.GONE);
                    break;
                case ExoPlayer.STATE_IDLE:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
            }
            checkRendererTracks();
        }

        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // A live stream that has fallen behind the live window is moved to its default
            // position, the live edge, and prepared again, reusing the stored source when there is
            // one.
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                if (currentMediaSource != null) {
                    player.seekToDefaultPosition();
                    player.prepare();
                } else {
                    releasePlayer();
                    initializePlayer();
                }
            } else {
                // HTTP failures from the data source go to updateConnectionState, which either
                // re-prepares or shows the offline screen. All other errors leave the player in
                // its error state.
                if(error instanceof ExoPlaybackException && error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                    updateConnectionState(VideoPlayerActivity.this);
                } else if(error instanceof ExoPlaybackException && error.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                    updateConnectionState(VideoPlayerActivity.this);
                }
            }
        }

        public void onPlayerErrorChanged(PlaybackException playbackException) {
        }

        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        }

        public void onPositionDiscontinuity(int reason) {
        }

        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        }

        public void onRenderedFirstFrame() {
        }

        public void onRepeatModeChanged(int repeatMode) {
        }

        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        }

        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        }

        public void onSeekProcessed() {
        }

        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        }

        public void onSurfaceSizeChanged(int width, int height) {
        }

        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {

        }

        public void onTracksChanged(Tracks tracks) {
        }

        public void onVideoSizeChanged(VideoSize videoSize) {
        }

        public void onVolumeChanged(float volume) {
        }
    }
}
