/*
 * Lists the events of one category, lets the user filter them by name, and opens the chosen event
 * either as an external link or in VideoPlayerActivity, with ads shown around the selection.
 * onCreate parses the category from an intent extra, loads app details from SettingsStore, sets up
 * the bottom banner, points databaseReference at the category's node, runs showAppDialogs and then
 * loadContent(false). loadContent either starts an IP lookup through LiveIpFetcher or calls
 * loadEvents, which reads the list from Firebase or from an encrypted copy in AppConfig.prefs;
 * both sources end in populateEventList, which builds shownEvents and a fresh EventsAdapter.
 * openSelectedEvent later dispatches eventList.get(selectedIndex) by its flags, appending a SHA-1
 * token for token-protected streams. EventBus events received between onStart and onDestroy
 * replace appDetails or category and rerun the matching step.
 */
package com.symelia.sonyten.tensports.activities;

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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.AppDetails;
import com.symelia.sonyten.tensports.model.CategoryList;
import com.symelia.sonyten.tensports.model.EventCustomModel;
import com.symelia.sonyten.tensports.model.EventList;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listeners.EventItemClickListener;
import listeners.InterstitialCallback;
import listeners.IpAddressCallback;
import listeners.StartAppDisplayListener;

import adapters.EventsAdapter;

import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import iplookup.LiveIpFetcher;

import utils.AppDetailsEvent;
import utils.CategoriesEvent;
import utils.DatabaseErrorEvent;
import utils.SettingsStore;

/**
 * Registers itself in onCreate as the TextWatcher of the search box and as the click listener of
 * the rating and share icons.
 */
public class EventsActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    public TextView titleTextView;
    public DatabaseReference databaseReference;
    public ListView listView;
    public EventsAdapter adapter;
    public ImageView ratingImageView, shareImageView, bannerImageView;
    public Context context;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public String adUnitId;
    public LinearLayout listLayout;
    public StartAppAd startAppAd;
    public EditText searchEditText;
    /**
     * Copied from category in onCreate and used only to build the database path.
     */
    public String categoryId;
    /**
     * The one listener currently attached to databaseReference. It is detached before a new one is
     * attached, after cached data is saved, and in onDestroy, so at most one stays registered.
     */
    public ValueEventListener databaseListener;
    /**
     * Read by openSelectedEvent and startVideoPlayer through selectedIndex. Each branch of
     * openSelectedEvent needs it non-null and non-empty, and startVideoPlayer indexes it without a
     * check.
     */
    public ArrayList<EventCustomModel> eventList;
    /**
     * Rebuilt from scratch on every populateEventList call and handed to the new adapter.
     */
    public ArrayList<EventCustomModel> shownEvents;
    /**
     * Must be a valid index into eventList whenever openSelectedEvent or startVideoPlayer runs.
     */
    public int selectedIndex;
    public AlertDialog alertDialog;
    /**
     * True from onResume until onStop. Every dialog in showAppDialogs is shown only while this is
     * true.
     */
    public boolean isActivityVisible = true;
    /**
     * When true, openSelectedEvent uses getHdVideoUrl instead of getSdVideoUrl in every branch
     * that plays or opens a video.
     */
    public boolean isHdChecked = false;
    /**
     * Set from appDetails in populateEventList just before loadContent(true) passes it to
     * LiveIpFetcher.
     */
    public String ipCheckUrl;
    /**
     * Remembers which mode the last loadContent call used, so the retry button repeats that same
     * mode.
     */
    public boolean ipCheckRequested;
    public AppDetails appDetails;
    public CategoryList category;
    /**
     * Taken from the launching intent. The SHA-256 hex of each, joined in order, is the key for
     * the cached event list. Both are also copied into every EventCustomModel, and authKey1 is
     * passed on to the player.
     */
    public String authKey1, authKey2;
    public String categoryJson;
    /**
     * Taken from PackageInfo in onCreate. A value of 0 turns off the minimum-version check in
     * showAppDialogs.
     */
    public int versionCode;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rebuilds adapter.filteredList in place from adapter.originalList with a case-insensitive
        // substring match on the event name, using the default locale. An empty query restores the
        // full list. For example, the query "cup" keeps "World Cup Final" and drops "League
        // Night". Nothing happens if no adapter has been created yet.
        if (adapter != null) {
            String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            String query = text.toLowerCase(Locale.getDefault());
            // Clearing first is what stops entries from the previous query from staying in the
            // list.
            adapter.filteredList.clear();
            if (query.length() == 0) {
                adapter.filteredList.addAll(adapter.originalList);
            } else {
                for (EventCustomModel model : adapter.originalList) {
                    if (model.getEventName().toLowerCase(Locale.getDefault()).contains(query)) {
                        adapter.filteredList.add(model);
                    }
                }
            }
            // Needed so the ListView redraws from the changed filteredList.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses an ad in a fixed order. A loaded AdMob interstitial comes first, when AdMob and ad
     * slot 8 are enabled. A ready StartApp ad comes next. With neither, the event opens directly.
     * Only that last branch calls openSelectedEvent itself; the other two hand this activity to
     * the InterstitialCallback or StartAppDisplayListener object.
     */
    public void showInterstitialOrStartAd() {
        // SettingsStore.getAdmobAds().get(8) needs the AdMob list to hold at least nine entries.
        if (interstitialAd != null && SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(8).getIsAdShow()) {
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
            }
            if (interstitialAd != null) {
                interstitialAd.show(EventsActivity.this);
            }
        } else if (startAppAd != null && startAppAd.isNetworkAvailable() && startAppAd.isReady() && SettingsStore.isStartAppEnabled()) {
            startAppAd.showAd(new StartAppDisplayListener(this));
            // Starts loading the next ad, since the StartApp ad just shown is consumed.
            // loadInterstitialAd loads an AdMob ad only when none is held.
            loadInterstitialAd();
        } else {
            loadInterstitialAd();
            openSelectedEvent();
        }
    }

    /**
     * Resets the screen to its loading state and starts either the IP lookup or the event load.
     * When offline, it shows the connection message and the retry button instead. The list layout
     * stays hidden in both cases until populateEventList makes it visible.
     */
    public final void loadContent(boolean isIpCheckReq) {
        ipCheckRequested = isIpCheckReq;
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            // The IP path does not load events or install the item listener. Its result goes to
            // IpAddressCallback.
            if (ipCheckRequested) {
                //do load ip here
                new LiveIpFetcher(context, new IpAddressCallback(this)).fetch(ipCheckUrl);
            } else {
                loadEvents(true);
                // The item click listener is installed only on the non-IP path, after loadEvents
                // has been started.
                listView.setOnItemClickListener(new EventItemClickListener(this));
            }
        } else {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText(getString(R.string.please_check_connection_retry));
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        }
        // The retry listener is set again on every call. It hides the button and reruns
        // loadContent with the stored ipCheckRequested.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                loadContent(ipCheckRequested);
            }
        });
    }

    //method to fetch new events from network using Database references
    public void fetchEventsFromNetwork() {
        // When offline, nothing is attached, and the screen keeps whatever state loadContent set.
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            //do load data from database
            ValueEventListener eventsListener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On cancellation the list is hidden, the progress bar is replaced by the
                    // database message when one is given, and retry is offered.
                    listLayout.setVisibility(View.GONE);
                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                    if (databaseError != null) {
                        ((TextView) findViewById(R.id.notification_text)).setText(databaseError.getMessage());
                    }
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Deserializes the node as List<EventList>. populateEventList accepts a null
                    // result and then shows an empty list.
                    List<EventList> data = dataSnapshot.getValue(new GenericTypeIndicator<List<EventList>>() {
                    });
                    // When the category allows caching, the listener is detached, so this acts as
                    // a one-shot read. The list is saved encrypted under "<categoryId>Json", and
                    // the category's databaseVersion is recorded. loadEvents then reads the cache
                    // until the category's version increases.
                    if (category.getIsDatabaseSave()) {
                        if (databaseListener != null) {
                            databaseReference.removeEventListener(databaseListener);
                        }
                        String eventsJson = new Gson().toJson(data);
                        // The raw concatenation is only a fallback for when hashing throws. The
                        // cache is normally keyed by sha256Hex(authKey1) + sha256Hex(authKey2),
                        // the same key loadEvents builds to decrypt it.
                        String key = authKey1 + authKey2;
                        try {
                            key = AppConfig.sha256Hex(authKey1) + AppConfig.sha256Hex(authKey2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String encryptedCipherText = CryptoUtil.encrypt(eventsJson, key);
                        AppConfig.editor.putString(category.getCategoryId() + "Json", encryptedCipherText);
                        // commit writes synchronously, so the cache and the version saved next are
                        // both in place before the list is shown.
                        AppConfig.editor.commit();
                        SettingsStore.saveDatabaseVersion(category.getCategoryId(), category.getDatabaseVersion());
                    }
                    populateEventList(data);
                }
            };
            // Any earlier listener is detached before the new one is attached. Repeated calls
            // therefore never stack listeners or deliver duplicate lists.
            if (databaseListener != null) {
                databaseReference.removeEventListener(databaseListener);
            }
            databaseListener = eventsListener;
            databaseReference.addValueEventListener(eventsListener);
        }
    }

    /**
     * Picks the data source. Categories that are not cached always go to the network. A cached
     * category goes to the network only when its databaseVersion is higher than the stored one;
     * otherwise it decrypts the stored copy, but only when init is true. Example: category version
     * 5 with stored 4 fetches. Version 5 with stored 5 and init true reads the cache. Version 5
     * with stored 5 and init false does nothing.
     */
    public void loadEvents(boolean init) {
        if (!category.getIsDatabaseSave()) {
            fetchEventsFromNetwork();
        } else if (category.getDatabaseVersion() > SettingsStore.getDatabaseVersion(category.getCategoryId())) {
            fetchEventsFromNetwork();
        } else if (init) {
            // The key must be built the same way as in fetchEventsFromNetwork, or the stored text
            // will not decrypt.
            String key = authKey1 + authKey2;
            try {
                key = AppConfig.sha256Hex(authKey1) + AppConfig.sha256Hex(authKey2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dec = CryptoUtil.decrypt(AppConfig.prefs.getString(category.getCategoryId() + "Json", ""), key);
            List<EventList> list = new Gson().fromJson(dec, new TypeToken<List<EventList>>() {
            }.getType());
            populateEventList(list);
        }
    }

    /**
     * Dispatches the selected event by its flags in priority order: sponsor ad link, extract-URL
     * page, token-protected stream, then plain stream. Only the first matching branch runs.
     */
    public void openSelectedEvent() {
        if (eventList != null && eventList.size() > 0 && eventList.get(selectedIndex) != null && eventList.get(selectedIndex).getIsSponsorAd()) {
            // Play Store links and other links both open through ACTION_VIEW. The two branches
            // differ only in the message shown when no app can handle the link.
            if (eventList.get(selectedIndex).getSponsorAdClickUrl().startsWith("https://play.google.com")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(eventList.get(selectedIndex).getSponsorAdClickUrl())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    String url = eventList.get(selectedIndex).getSponsorAdClickUrl();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }
        } else if (eventList != null && eventList.size() > 0 && eventList.get(selectedIndex) != null && eventList.get(selectedIndex).isExtractUrl()) {
            String videoUrlPage = eventList.get(selectedIndex).getSdVideoUrl();
            if (isHdChecked) {
                videoUrlPage = eventList.get(selectedIndex).getHdVideoUrl();
            }
            if (videoUrlPage.startsWith("https://www.youtube.com/")) {

            } else if (videoUrlPage.startsWith("https://youtu.be/")) {

            }
            // Extract-URL events open the page in an external app rather than in
            // VideoPlayerActivity.
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(videoUrlPage)));
        } else if (eventList != null && eventList.size() > 0 && eventList.get(selectedIndex) != null && eventList.get(selectedIndex).isTokenAdded()) {
            String defaultVideoUrl = eventList.get(selectedIndex).getSdVideoUrl();
            String finalVideoUrl = "";
            if (isHdChecked) {
                finalVideoUrl = eventList.get(selectedIndex).getHdVideoUrl();
            } else {
                finalVideoUrl = defaultVideoUrl;
            }
            // Uses the "address" value from AppConfig.prefs, with an empty string when none is
            // stored.
            String ipAddress = AppConfig.prefs.getString("address", "");
            String eventAuthKey1 = eventList.get(selectedIndex).getAuthKey1();
            String eventAuthKey2 = eventList.get(selectedIndex).getAuthKey2();
            // The URL must contain at least one "/" so that sep.length - 2 is not negative.
            // Example: ".../live/abc123/index.m3u8" gives key "abc123", the second-to-last path
            // segment.
            String[] sep = finalVideoUrl.split("/");
            String token = "";
            String key = sep[sep.length - 2];
            // The token is valid for 10800 seconds, which is three hours. The window starts five
            // minutes before the current time. Example: at epoch second 1,000,000, tstart is
            // 999,700 and tend is 1,010,500.
            long timeout = 10800;
            long tstart = System.currentTimeMillis() / 1000 - 300;
            long tend = tstart + timeout;
            String nonce = randomNonce(16);

            // Token is the SHA-1 of path segment, client address, validity window, hashed keys and nonce
            String tokSecret;
            try {
                // The concatenation order matters and must not change: path segment, address,
                // tstart, tend, the two hashed event keys, and then the nonce. If hashing throws,
                // the secret becomes empty.
                tokSecret = key + ipAddress + tstart + tend + AppConfig.sha256Hex(eventAuthKey1) + AppConfig.sha256Hex(eventAuthKey2) + nonce;
            } catch (Exception e) {
                e.printStackTrace();
                tokSecret = "";
            }
            try {
                // If SHA-1 or the charset is unavailable, token stays empty and the URL is still
                // built.
                token = sha1Hex(tokSecret);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Appends a query of the form ?token=<40 hex chars>-<16-char nonce>-<tend>-<tstart>.
            // Note that tend comes before tstart.
            finalVideoUrl = new StringBuilder().append(finalVideoUrl).append("?token=").append(token).append("-").append(nonce).append("-").append(tend).append("-").append(tstart).toString();
            startVideoPlayer(finalVideoUrl);

        } else if (eventList != null && eventList.size() > 0) {

            // Plain events go straight to the player with the SD or HD URL and no token.
            String defaultVideoUrl = eventList.get(selectedIndex).getSdVideoUrl();
            String finalVideoUrl;
            if (isHdChecked) {
                finalVideoUrl = eventList.get(selectedIndex).getHdVideoUrl();
            } else {
                finalVideoUrl = defaultVideoUrl;
            }
            startVideoPlayer(finalVideoUrl);
        }
    }

    /**
     * Sends the URL, the event's headers as JSON, the isHeader flag and authKey1 to
     * VideoPlayerActivity. It reads eventList.get(selectedIndex), so it has the same index
     * precondition as openSelectedEvent.
     */
    public final void startVideoPlayer(String finalVideoUrl) {
        Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
        Gson gson = new Gson();
        String headerstr = gson.toJson(eventList.get(selectedIndex).getHeaders());
        intent.putExtra("isHeader", eventList.get(selectedIndex).isHeaderAdded());
        intent.putExtra("headersList", headerstr);
        intent.putExtra("urlStreaming", finalVideoUrl);
        intent.putExtra("authKey1", authKey1);
        startActivity(intent);
    }

    /**
     * Loads an AdMob interstitial only when none is held and slot 8 is enabled. The ad arrives
     * asynchronously in onAdLoaded. A failure leaves the field null, so the next call tries again.
     * A StartApp ad is loaded separately whenever it is not ready.
     */
    public void loadInterstitialAd() {
        if (interstitialAd == null && SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(8).getIsAdShow()) {
            if (SettingsStore.useServerAdIds()) {
                // Server ad IDs come from slot 8 of the AdMob list; otherwise the fixed unit ID is
                // used.
                adUnitId = SettingsStore.getAdmobAds().get(8).getAdUId();
            } else {
                adUnitId = "ca-app-pub-0000000000000000/1111111111";
            }
            InterstitialAd.load(EventsActivity.this, adUnitId, adRequest,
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
        if (startAppAd != null && !startAppAd.isReady() && SettingsStore.isStartAppEnabled()) {
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }


    /**
     * ------------------------------------------ Alert Dailog After Json Loading of App -----------------------------------------------
     */

    public void showAppDialogs(AppDetails details) {
        // Runs three independent checks: app suspended, package name different from the configured
        // one, and installed version below the minimum. Each builds its own dialog and assigns it
        // to alertDialog. When several apply, alertDialog holds only the last, and that is the one
        // onDestroy dismisses. Does nothing for null details.
        if (details != null) {
            if (details.getSuspendApp()) {
                final String dialogmsg = details.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(dialogmsg)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Tries the market: scheme first and falls back to the web
                                    // store page. A toast is shown only if neither can be opened.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + details.getNewAppPackage())));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + details.getNewAppPackage())));
                                    } catch (ActivityNotFoundException anf) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                // A dialog that may not be dismissed closes the activity after
                                // either button.
                                if (!details.getIsMessageDialogDismiss())
                                    finish();
                            }
                        });
                builder.setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!details.getIsMessageDialogDismiss())
                            finish();
                    }
                });
                // Cancelability follows getIsMessageDialogDismiss, so back-press closes the dialog
                // only when the buttons would not finish the activity.
                if (details.getIsMessageDialogDismiss())
                    builder.setCancelable(true);
                else
                    builder.setCancelable(false);
                alertDialog = builder.create();
                // Shown only while the activity is visible and not finishing. BadTokenException is
                // caught because the window can go away between the check and show.
                if (alertDialog != null && !isFinishing() && isActivityVisible) {

                    try {
                        alertDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
            // getOurAppPackage must be non-null. This dialog reuses the suspend message and the
            // new-app package.
            if (!details.getOurAppPackage().equals(getPackageName())) {
                final String dialogmsg = details.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(dialogmsg)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + details.getNewAppPackage())));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + details.getNewAppPackage())));
                                    } catch (ActivityNotFoundException anf) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!details.getIsMessageDialogDismiss())
                                    finish();
                            }
                        });
                builder.setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!details.getIsMessageDialogDismiss())
                            finish();
                    }
                });
                // This overrides the setCancelable(false) set earlier in the same builder chain.
                if (details.getIsMessageDialogDismiss())
                    builder.setCancelable(true);
                else
                    builder.setCancelable(false);

                alertDialog = builder.create();
                if (alertDialog != null && !isFinishing() && isActivityVisible) {
                    try {
                        alertDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Example: installed versionCode 12 with minimum 15 shows the expiry dialog. A
            // versionCode of 0 skips the check.
            if (versionCode != 0 && details.getMinimumVersionSupport() > versionCode) {
                final String dialogmsg = getString(R.string.application_is_expired);
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(context, R.style.MyDialogTheme)
                                .setTitle(getString(R.string.update_your_app))
                                .setMessage(dialogmsg)
                                .setCancelable(false)
                                .setIcon(R.drawable.download)
                                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The update button opens this app's own store listing,
                                        // not the new-app package.
                                        final String appPackageName = getPackageName();
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anf) {
                                                Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        if (dialog != null && !isFinishing()) {
                                            dialog.dismiss();
                                        }
                                        if (!details.getIsMessageDialogDismiss())
                                            finish();
                                    }
                                });
                builder.setNegativeButton(R.string.offerapp_expiry_exit_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!details.getIsMessageDialogDismiss())
                            finish();
                    }
                });
                if (details.getIsMessageDialogDismiss())
                    builder.setCancelable(true);
                else
                    builder.setCancelable(false);

                alertDialog = builder.create();
                if (alertDialog != null && !isFinishing() && isActivityVisible) {
                    try {
                        alertDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Ads are loaded after every call with non-null details, including calls made from
            // onDataChangeAppDetails.
            loadInterstitialAd();
        }
    }

    /**
     * Keeps only entries with getIsItemShow and converts each to an EventCustomModel. The only
     * difference between the two constructor calls is the token flag. A null list yields an empty
     * adapter.
     */
    public void populateEventList(List<EventList> dataList) {
        shownEvents = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getIsItemShow()) {
                    // An event with no picture gets the category picture. This changes the
                    // passed-in EventList itself.
                    if (dataList.get(i).getEventPicUrl() == null || dataList.get(i).getEventPicUrl().isEmpty()) {
                        dataList.get(i).setEventPicUrl(category.getCategoryPicUrl());
                    }
                    if (dataList.get(i).getIsTokenAdded()) {
                        shownEvents.add(new EventCustomModel(dataList.get(i).getHdVideoUrl(), dataList.get(i).getSdVideoUrl(),
                                dataList.get(i).getIsQualityAvailable(), dataList.get(i).getEventName(),
                                true, dataList.get(i).getIsHeadersAdded(), dataList.get(i).getIsExtractUrl(),
                                dataList.get(i).getIsSponsorAd(),
                                dataList.get(i).getSponsorAdClickUrl(), authKey1, authKey2,
                                dataList.get(i).getEventPicUrl(), dataList.get(i).getHeaders()));
                    } else {
                        shownEvents.add(new EventCustomModel(dataList.get(i).getHdVideoUrl(), dataList.get(i).getSdVideoUrl(),
                                dataList.get(i).getIsQualityAvailable(), dataList.get(i).getEventName(), false, dataList.get(i).getIsHeadersAdded(),
                                dataList.get(i).getIsExtractUrl(),
                                dataList.get(i).getIsSponsorAd(),
                                dataList.get(i).getSponsorAdClickUrl(), authKey1, authKey2, dataList.get(i).getEventPicUrl(), dataList.get(i).getHeaders()));
                    }
                }
            }
        }
        // When the IP API is enabled, the list stays hidden and loadContent(true) shows the
        // loading state again while the lookup runs. Otherwise the list is revealed here.
        if (appDetails.getIsIpAddressApiCall()) {
            ipCheckUrl = appDetails.getCheckIpAddressApiUrl();
            loadContent(true);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        }

        // A new adapter replaces the old one on every call. afterTextChanged filters whichever
        // adapter is current.
        adapter = new EventsAdapter(shownEvents, getApplicationContext());
        listView.setAdapter(adapter);
    }

    /**
     * --------------------------------------- Ads Function -------------------------------------
     */

    public void loadBannerAd() {
        // Loads an AdMob banner into the bottom layout. If it fails and StartApp is enabled, a
        // StartApp banner is added to the same layout.
        adView.setVisibility(View.VISIBLE);
        final LinearLayout bannerAdView = findViewById(R.id.layout_banner_bottom);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (SettingsStore.isStartAppEnabled()) {
                    addStartAppBanner(bannerAdView);
                }
            }
        });
        // adView is created once in onCreate, so this must run only once per activity, or the view
        // would be added to a parent a second time.
        bannerAdView.addView(adView);
    }

    /**
     * Adds a wrap-content StartApp banner to the given layout. The layout may already contain the
     * AdMob view.
     */
    public void addStartAppBanner(LinearLayout banner) {
        Banner startAppBanner = new Banner(context);
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        banner.addView(startAppBanner, bannerParameters);
    }

    @Override
    public void onClick(View v) {
        // Rating opens this app's store page, using market: first and then the web URL. Share
        // sends the sharing text plus the store link through a chooser. Other views are ignored.
        switch (v.getId()) {
            case R.id.imageViewRating:
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.imageViewShare:
                String shareBody = getString(R.string.sharing_text);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n Using: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, which is why it precedes
        // both super.onCreate and the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window contents from appearing in screenshots or on non-secure
        // displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.events_activity);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = EventsActivity.this;
        categoryJson = getIntent().getStringExtra("categoryObject");
        authKey1 = getIntent().getStringExtra("authKey1");
        authKey2 = getIntent().getStringExtra("authKey2");
        Gson gson = new Gson();
        category = gson.fromJson(categoryJson, CategoryList.class);
        appDetails = SettingsStore.getAppDetails(authKey1, authKey2);
        // Without a parsable category or stored app details the activity ends at once, before any
        // view or ad is set up.
        if (category == null || appDetails == null) {
            finish();
            return;
        }
        categoryId = category.getCategoryId();
        ipCheckRequested = false;
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = pinfo.versionCode;
        this.ratingImageView = findViewById(R.id.imageViewRating);
        this.shareImageView = findViewById(R.id.imageViewShare);
        this.listLayout = findViewById(R.id.layout_listView);
        this.listView = findViewById(R.id.list);
        this.bannerImageView = findViewById(R.id.imageView_banner_bottom);
        this.titleTextView = findViewById(R.id.textView_title);
        this.searchEditText = findViewById(R.id.editText_channle_list);

        // Set title to the category name
        this.titleTextView.setText(category.getCategoryName());
        // Set Click Listener
        this.ratingImageView.setOnClickListener(EventsActivity.this);
        this.shareImageView.setOnClickListener(EventsActivity.this);
        this.searchEditText.addTextChangedListener(this);


        // One AdRequest is shared by the banner and every interstitial load.
        adRequest = new AdRequest.Builder().build();
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // The banner uses AdMob slot 3, or a fixed unit ID when server IDs are turned off.
        if (SettingsStore.useServerAdIds()) {
            adView.setAdUnitId(SettingsStore.getAdmobAds().get(3).getAdUId());
        } else {
            adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        }
        startAppAd = new StartAppAd(context);
        // Sponsor slot 4 provides an image banner when at least five sponsor ads exist and slot 4
        // is enabled. If the image fails to load, the code falls back to the same
        // AdMob-then-StartApp choice as the else branch.
        if (SettingsStore.isSponsorAdsEnabled() && SettingsStore.getSponsorAds() != null &&
                SettingsStore.getSponsorAds().size() > 4 && SettingsStore.getSponsorAds().get(4).getIsAdShow()) {
            bannerImageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(SettingsStore.getSponsorAds().get(4).getAdUrlImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bannerImageView.setVisibility(View.GONE);
                            if (SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(3).getIsAdShow()) {
                                loadBannerAd();
                            } else if (SettingsStore.isStartAppEnabled()) {
                                LinearLayout bannerAdView = findViewById(R.id.layout_banner_bottom);
                                addStartAppBanner(bannerAdView);
                            }
                            // Returning false lets Glide carry on with its normal failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(bannerImageView);

            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The click target is read again from SettingsStore at click time, not
                        // captured when the banner is set up.
                        String finalUrl = SettingsStore.getSponsorAds().get(4).getClickAdToGo();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            bannerImageView.setVisibility(View.GONE);
            if (SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(3).getIsAdShow()) {
                loadBannerAd();
            } else if (SettingsStore.isStartAppEnabled()) {
                LinearLayout bannerAdView = findViewById(R.id.layout_banner_bottom);
                addStartAppBanner(bannerAdView);
            }
        }

        // Points at "<firebase_db_name_event>/<categoryId>". Nothing is read from it until
        // loadEvents needs the network.
        databaseReference = FirebaseDatabase.getInstance("https://tensports-categories.example/")
                .getReference(getString(R.string.firebase_db_name_event) + "/" + categoryId);
        // The dialogs are built before loading starts, so they can block the screen while events
        // load.
        showAppDialogs(appDetails);
        loadContent(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatabaseErrorEvent(DatabaseErrorEvent databaseErrorEvent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed before the activity goes away.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Undoes the onStart registration. The Firebase listener is detached here too, so no
        // callback reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (databaseListener != null)
            databaseReference.removeEventListener(databaseListener);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // StartApp restores its state before the framework restores the views.
        if (startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityVisible = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (startAppAd != null) {
            startAppAd.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is only undone in onDestroy, so the isRegistered check keeps a stop and
        // start cycle from registering twice.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (!registered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityVisible = false;
    }

    /**
     * Runs on the main thread and shows the dialogs again for the new details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppDetails(AppDetailsEvent event) {
        appDetails = event.appDetails;
        showAppDialogs(appDetails);
    }

    /**
     * Reloads with init false, so events are refetched only for uncached categories or a raised
     * databaseVersion; an unchanged cached category leaves the list as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeCategories(CategoriesEvent event) {
        category = event.categoryList;
        loadEvents(false);
    }

    /**
     * Hashes the ISO-8859-1 bytes of the input and returns 40 lowercase hex characters. Characters
     * outside that charset cannot be encoded in it. Because the byte is sign-extended before the
     * shift, the 0x0F mask is needed. Example: byte 0xA7 gives high nibble 0xA, written as 'a',
     * and low nibble 0x7, written as '7'.
     */
    public static String sha1Hex(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte buffer[] = input.getBytes("iso-8859-1");
        md.update(buffer, 0, buffer.length);
        byte digest[] = md.digest();

        String hex = "";
        for (int i = 0; i < digest.length; i++) {
            hex += nibble2char((char) ((digest[i] >>> 4) & 0x0F));
            hex += nibble2char((char) (digest[i] & 0x0F));
        }
        return hex;
    }

    /**
     * Maps 0 through 9 to '0' through '9' and 10 through 15 to 'a' through 'f'. Because char is
     * unsigned, the b >= 0 test is always true.
     */
    static char nibble2char(char b) {
        if (b >= 0 && b <= 9) return (char) ('0' + b);
        return (char) ('a' + (b - 10));
    }

    private final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Builds a string of the given length from the 36 characters in RANDOM_CHARS. Math.random() is
     * below 1, so the index stays within 0 to 35. openSelectedEvent uses 16 characters.
     */
    private String randomNonce(int length) {
        StringBuilder randomString = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = (int) (Math.random() * RANDOM_CHARS.length());
            char ch = RANDOM_CHARS.charAt(number);
            randomString.append(ch);
        }

        return randomString.toString();
    }
}
