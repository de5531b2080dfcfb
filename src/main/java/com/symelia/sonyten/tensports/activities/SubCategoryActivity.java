/*
 * Shows the sub-categories of one category, which arrives in the launching Intent as JSON along
 * with two auth keys. onCreate parses that input, sets up the bottom banner, points a database
 * reference at this category's node, runs the app-status dialogs (which also start ad loading) and
 * then starts loading. Loading either attaches a live database listener or decrypts a cached copy
 * from preferences, depending on the stored database version. Both paths end in showCategories,
 * which builds the adapter that the search box filters. EventBus is registered in onStart and
 * unregistered in onDestroy, and its events replace the category or the app details and rerun
 * loading or the dialogs.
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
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
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapters.CategoryListAdapter;
import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import listeners.SubCategoryItemClickListener;
import utils.AppDetailsChangedEvent;
import utils.CategoryChangedEvent;
import utils.DatabaseErrorEvent;
import utils.SettingsStore;

public class SubCategoryActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    /**
     * Built once in onCreate and reused by the banner load and by every interstitial load in
     * loadAds.
     */
    public com.google.android.gms.ads.AdRequest adRequest;
    public AdView adView;
    public static final int INITIAL_INDEX = 0;
    public TextView titleTextView;
    public ImageView ratingImageView, shareImageView, bannerImageView;
    public EditText searchEditText;
    public int versionCode;
    /**
     * The two auth keys are passed on unchanged to the next screen, and they are also the source
     * of the key for the encrypted cache.
     */
    public String categoryJson, authKey1, authKey2, interstitialAdUnitId;
    /**
     * openCategoryOrSponsorAd reads categoryList at selectedIndex, while showCategories rebuilds
     * filteredCategories on every delivery and hands it to a new adapter.
     */
    public ArrayList<CategoryList> categoryList, filteredCategories;
    public LinearLayout listViewLayout;
    public ListView listView;
    public CategoryListAdapter adapter;
    public Context context;
    /**
     * Index into categoryList used by openCategoryOrSponsorAd, so it must be below
     * categoryList.size() when that method runs.
     */
    public int selectedIndex;
    public StartAppAd startAppAd;
    public AppDetails appDetails;
    /**
     * Each dialog branch in showAppDialogs overwrites this, so it refers to the most recently
     * created dialog, which is the one onDestroy dismisses.
     */
    public AlertDialog alertDialog;
    public DatabaseReference databaseReference;
    /**
     * Null until the first fetch, and after that always the listener currently attached to
     * databaseReference.
     */
    public ValueEventListener valueListener;
    /**
     * True between onResume and onStop, and dialogs are only shown while it is true.
     */
    public boolean isVisible = true;
    /**
     * Stays null until a load callback succeeds, and a non-null value stops loadAds from
     * requesting another interstitial.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Parsed from the Intent and replaced by CategoryChangedEvent, and the database callbacks read
     * whichever value is current when they fire.
     */
    public CategoryList category;
    public String categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.sub_category_activity);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = SubCategoryActivity.this;

        categoryJson = getIntent().getStringExtra("categoryObject");
        authKey1 = getIntent().getStringExtra("authKey1");
        authKey2 = getIntent().getStringExtra("authKey2");
        // Gson returns null for a null JSON string, so a missing "categoryObject" extra ends up in
        // the null check below.
        category = new Gson().fromJson(categoryJson, CategoryList.class);
        appDetails = SettingsStore.getAppDetails(authKey1, authKey2);
        // Returning straight after finish() leaves every later field unset, so nothing below runs
        // without a parsed category and app details.
        if (category == null || appDetails == null) {
            finish();
            return;
        }
        categoryId = category.getCategoryId();
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // showAppDialogs compares this against the minimum supported version, and a value of zero
        // skips that check.
        versionCode = packageInfo.versionCode;
        ratingImageView = findViewById(R.id.imageViewRating);
        shareImageView = findViewById(R.id.imageViewShare);
        listViewLayout = findViewById(R.id.layout_listView);
        listView = findViewById(R.id.list);
        bannerImageView = findViewById(R.id.imageView_banner_bottom);
        titleTextView = findViewById(R.id.textView_title);
        searchEditText = findViewById(R.id.editText_channle_list);
        titleTextView.setText(category.getCategoryName());
        ratingImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        //adMob banner
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // Entry 2 of the AdMob list holds this screen's banner unit id, and the same entry's show
        // flag decides below whether the banner appears at all.
        if (SettingsStore.useServerAdIds()) {
            adView.setAdUnitId(SettingsStore.getAdmobAds().get(2).getAdUId());
        } else {
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        }
        //start App Banner

        startAppAd = new StartAppAd(context);
        //sponsor ads image banner
        if (SettingsStore.isSponsorAdsEnabled() && SettingsStore.getSponsorAds() != null && SettingsStore.getSponsorAds().size() > 3 && SettingsStore.getSponsorAds().get(3).getIsAdShow()) {
            bannerImageView.setVisibility(View.VISIBLE);
            // The fallback order on failure is to hide the image, then try the AdMob banner, then
            // the StartApp banner, which is the same order as the else branch below.
            Glide.with(context)
                    .load(SettingsStore.getSponsorAds().get(3).getAdUrlImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bannerImageView.setVisibility(View.GONE);
                            if (SettingsStore.isAdmobEnabled()) {
                                // Returning here stops the StartApp banner from also being added
                                // when the AdMob banner has been chosen.
                                if (SettingsStore.getAdmobAds().get(2).getIsAdShow()) {
                                    showAdmobBanner();
                                    return false;
                                }
                            }
                            if (SettingsStore.isStartAppEnabled()) {
                                LinearLayout layout = findViewById(R.id.layout_banner_bottom);
                                addStartAppBanner(layout);
                            }
                            // Returning false lets Glide go on with its normal failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into bannerImageView
                            // itself.
                            return false;
                        }
                    }).into(bannerImageView);
            // Tapping the sponsor image opens entry 3's click URL, and a device with no app for
            // ACTION_VIEW gets a toast instead of a crash.
            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String url = SettingsStore.getSponsorAds().get(3).getClickAdToGo();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } else {
            bannerImageView.setVisibility(View.GONE);
            if (SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(2).getIsAdShow()) {
                showAdmobBanner();
            } else if (SettingsStore.isStartAppEnabled()) {
                LinearLayout layout = findViewById(R.id.layout_banner_bottom);
                addStartAppBanner(layout);
            }
        }

        // The path is the sub-category root name, then "/", then categoryId, so each category
        // reads its own child node. No listener is attached until fetchCategoriesFromFirebase
        // runs.
        databaseReference =
                FirebaseDatabase.getInstance(
                        "https://realtime-db.example/")
                        .getReference(getString(R.string.firebase_db_name_sub_category) + "/" + categoryId);
        // The dialogs run before loading starts, and showAppDialogs ends by calling loadAds.
        showAppDialogs(appDetails);
        checkConnectionAndLoad();
    }

    /**
     * Switches the placeholder area into one of two states. When offline it hides the progress bar
     * and shows the retry button and a message. When online it shows the progress bar and starts
     * loading with init true, so a valid cache is read.
     */
    public final void checkConnectionAndLoad() {
        if (!AppConfig.isNetworkConnected(getApplicationContext())) {
            listViewLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText(getString(R.string.please_check_connection_retry));
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        } else {
            listViewLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            loadCategoriesOrCache(true);
            // setOnItemClickListener replaces any earlier listener, so calling this again on retry
            // does not stack handlers.
            listView.setOnItemClickListener(new SubCategoryItemClickListener(this));
        }

        // The retry handler is set on every call. It hides itself and reruns the check, and an
        // offline result shows it again.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                checkConnectionAndLoad();
            }
        });

    }

    /**
     * Matching is a case-insensitive substring test in the default locale. For example, "Cric"
     * becomes "cric" and matches "Cricket" because "cricket" contains it. Empty text restores the
     * adapter's full list. Before showCategories has created an adapter the text is ignored, and a
     * new adapter starts unfiltered until the next edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (adapter != null) {
            String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            // Filter the adapter's items by category name
            adapter.displayedCategories.clear();
            if (text.length() == 0) {
                adapter.displayedCategories.addAll(adapter.allCategories);
            } else {
                for (CategoryList item : adapter.allCategories) {
                    if (item.getCategoryName().toLowerCase(Locale.getDefault()).contains(text)) {
                        adapter.displayedCategories.add(item);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by TextWatcher, and only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * When offline this hands off to checkConnectionAndLoad, whose offline branch shows retry and
     * does not fetch, so the two methods never call each other in a loop.
     */
    public void fetchCategoriesFromFirebase() {
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            // A value listener fires once with the current data and again on every later change.
            // Each delivery re-caches and redraws the list. A new fetch first detaches the
            // listener of the previous one.
            if (valueListener != null)
                databaseReference.removeEventListener(valueListener);
            valueListener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    // A cancelled listener puts the screen into the error state, with the
                    // database's own message when one is given, and retry calls
                    // checkConnectionAndLoad again.
                    listViewLayout.setVisibility(View.GONE);
                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);
                    if (error != null) {
                        ((TextView) findViewById(R.id.notification_text)).setText(error.getMessage());
                    }
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // An absent node gives a null list, and showCategories turns that into an
                    // empty list.
                    List<CategoryList> tempList = snapshot.getValue(new GenericTypeIndicator<List<CategoryList>>() {
                    });

                    // Only categories marked for saving are cached, and the cache entry is keyed
                    // by categoryId plus "Json".
                    if (category.getIsDatabaseSave()) {
                        String id = category.getCategoryId();
                        String key = authKey1 + authKey2;
                        try {
                            // The key is the two SHA-256 hex strings joined together. If hashing
                            // throws, the plain concatenation set just above is used instead.
                            // loadCategoriesOrCache derives its key the same way, and the two must
                            // match for decryption to work.
                            key = AppConfig.sha256Hex(authKey1) + AppConfig.sha256Hex(authKey2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String encrypted = CryptoUtil.encrypt(new Gson().toJson(tempList), key);
                        AppConfig.editor.putString(id + "Json", encrypted);
                        // commit() writes synchronously, so the cache is on disk before the
                        // version is recorded on the next line.
                        AppConfig.editor.commit();
                        // Recording the version means a later load at the same version reads the
                        // cache instead of fetching.
                        SettingsStore.saveDatabaseVersion(category.getCategoryId(), category.getDatabaseVersion());
                    }
                    showCategories(tempList);
                }
            };
            databaseReference.addValueEventListener(valueListener);
        } else {
            checkConnectionAndLoad();
        }
    }

    /**
     * Categories that are not saved always fetch. For saved categories, fetching happens only when
     * the category's version is newer than the stored one. For example, version 5 against a stored
     * 4 fetches. Equal versions read the cache only when init is true. Event-driven reloads pass
     * false, so at equal versions they leave the current list as it is.
     */
    public void loadCategoriesOrCache(boolean init) {
        if (!category.getIsDatabaseSave()) {
            fetchCategoriesFromFirebase();
        } else {
            if (category.getDatabaseVersion() > SettingsStore.getDatabaseVersion(category.getCategoryId())) {
                fetchCategoriesFromFirebase();
            } else if (init) {
                String id = category.getCategoryId();
                String key = authKey1 + authKey2;
                try {
                    key = AppConfig.sha256Hex(authKey1) + AppConfig.sha256Hex(authKey2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Decryption uses the same derived key as the writer in onDataChange.
                String dataJson = CryptoUtil.decrypt(AppConfig.prefs.getString(id + "Json", ""), key);
                List<CategoryList> categories = new Gson().fromJson(dataJson, new TypeToken<List<CategoryList>>() {
                }.getType());
                showCategories(categories);
            }

        }
    }

    /**
     * Sponsor entries open their click URL, and store links get a store-specific toast when
     * nothing can handle them. Other entries open EventsActivity with the entry's JSON and the
     * same extra keys this screen reads, so the next screen can parse them the same way.
     */
    public void openCategoryOrSponsorAd() {
        // Open category activity if there is no advertisement
        if (categoryList != null && categoryList.size() > 0 && categoryList.get(selectedIndex) != null && categoryList.get(selectedIndex).getIsSponsorAd()) {
            if (categoryList.get(selectedIndex).getSponsorAdClickUrl().startsWith("https://play.google.com")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(categoryList.get(selectedIndex).getSponsorAdClickUrl())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    String url = categoryList.get(selectedIndex).getSponsorAdClickUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (categoryList != null && categoryList.size() > 0) {
                Intent intent = new Intent(getApplicationContext(), EventsActivity.class);
                //Extra values to be add to new activity
                intent.putExtra("categoryObject", new Gson().toJson(categoryList.get(selectedIndex)));
                intent.putExtra("authKey1", authKey1);
                intent.putExtra("authKey2", authKey2);
                startActivity(intent);
            }
        }
    }

    public void loadAds() {
        // Entry 7 of the AdMob list controls the interstitial. A new load only starts when none is
        // held, and the callbacks either store the loaded ad or reset it to null so that the next
        // call tries again.
        if (interstitialAd == null && SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(7).getIsAdShow()) {

            if (SettingsStore.useServerAdIds()) {
                interstitialAdUnitId = SettingsStore.getAdmobAds().get(7).getAdUId();
            } else {
                interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
            }

            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, interstitialAdUnitId, adRequest,
                    new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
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

        // The StartApp ad is loaded only when it is not already ready. Because loadAds runs after
        // every showAppDialogs call, each app-details event gives it another chance to load.
        if (startAppAd != null && !startAppAd.isReady() && SettingsStore.isStartAppEnabled()) {
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }


    /**
     * Runs three independent checks: app suspended, package mismatch and version too old. Each one
     * can build and show its own dialog. Every install or update button tries the store app first,
     * then the store web page, then a toast. Every button dismisses the dialog and also finishes
     * this screen unless the details allow the message to be dismissed.
     */
    public void showAppDialogs(AppDetails details) {
        if (details != null) {

            if (details.getSuspendApp()) {
                String message = details.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(message)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + details.getNewAppPackage())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + details.getNewAppPackage())));
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!details.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!details.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });
                // The dialog can be cancelled only when the details allow dismissal. Otherwise the
                // user has to press a button, and both buttons then finish the screen.
                if (details.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                alertDialog = builder.create();
                // The dialog is shown only while the activity is not finishing and is between
                // onResume and onStop. BadTokenException is caught in case the window is no longer
                // usable.
                if (alertDialog != null && !isFinishing() && isVisible) {
                    try {
                        alertDialog.show();
                    } catch (android.view.WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }

                }
            }
            // This fires when the package named in the details differs from the running one, and
            // it reuses the suspend message as its text.
            if (!details.getOurAppPackage().equals(getPackageName())) {
                String message = details.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(message)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + details.getNewAppPackage())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + details.getNewAppPackage())));
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!details.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!details.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });
                // This overrides the setCancelable(false) in the builder chain, so cancellation
                // again follows the dismiss flag.
                if (details.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                alertDialog = builder.create();
                if (alertDialog != null && !isFinishing() && isVisible) {
                    try {
                        alertDialog.show();
                    } catch (android.view.WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }

                }
            }

            // For example, a minimum of 12 with versionCode 10 shows the update dialog, while a
            // versionCode of 0 never does.
            if (versionCode != 0 && details.getMinimumVersionSupport() > versionCode) {
                String message = getString(R.string.application_is_expired);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.update_your_app))
                        .setMessage(message)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The update button targets this app's own store page, not the
                                // new-app package used by the other two dialogs.
                                String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!details.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(R.string.offerapp_expiry_exit_txt, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!details.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });
                if (details.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                alertDialog = builder.create();
                if (alertDialog != null && !isFinishing() && isVisible) {
                    try {
                        alertDialog.show();
                    } catch (android.view.WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }

                }
            }
            loadAds();
        }
    }

    /**
     * Runs on the main thread. It passes init false, so the cache is not re-read unless the
     * version has moved on, and a non-saved category re-fetches, which replaces the previous
     * listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeCategories(CategoryChangedEvent event) {
        category = event.category;
        loadCategoriesOrCache(false);
    }

    /**
     * Reruns every check against the new details, which can show another dialog on top of ones
     * already open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppDetails(AppDetailsChangedEvent event) {
        appDetails = event.appDetails;
        showAppDialogs(appDetails);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatabaseErrorEvent(DatabaseErrorEvent event) {

    }

    /**
     * Keeps only items flagged to show, and gives items with a null or empty picture URL the
     * parent category's picture. The clear flag is checked for every item, including hidden ones,
     * and resets that item's stored database. The passed list's items are changed in place. For
     * example, three items where the second is hidden and the first has no picture give two rows,
     * and the first row uses the parent's picture.
     */
    public void showCategories(List<CategoryList> tempList) {
        filteredCategories = new ArrayList<>();
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getIsItemShow()) {
                    if (tempList.get(i).getCategoryPicUrl() == null || tempList.get(i).getCategoryPicUrl().isEmpty()) {
                        tempList.get(i).setCategoryPicUrl(category.getCategoryPicUrl());
                    }

                    filteredCategories.add(tempList.get(i));
                }
                if (tempList.get(i).getIsDatabaseClear()) {
                    SettingsStore.clearCategoryDatabase(tempList.get(i).getCategoryId());
                    SettingsStore.resetCategoryDatabase(tempList.get(i).getCategoryId());

                }
            }

        }
        // Every delivery swaps to the list view and sets a fresh adapter, so a null list gives an
        // empty list rather than leaving the loading state on screen.
        listViewLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        adapter = new CategoryListAdapter(filteredCategories, getApplicationContext());
        listView.setAdapter(adapter);

    }

    /**
     * The ad listener is set after loadAd, and a failed load adds a StartApp banner to the same
     * bottom layout when StartApp is enabled.
     */
    public void showAdmobBanner() {
        adView.setVisibility(View.VISIBLE);
        LinearLayout layout = findViewById(R.id.layout_banner_bottom);

        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                if (SettingsStore.isStartAppEnabled()) {
                    addStartAppBanner(layout);
                }

            }
        });
        // The same AdView instance is added to the layout, so this method runs at most once per
        // screen in the paths shown.
        layout.addView(adView);
    }

    /**
     * Appends a StartApp banner at wrap-content size to the given layout, after whatever is
     * already in it.
     */
    public void addStartAppBanner(LinearLayout layout) {
        Banner bottomSmartBanner = new Banner(context);
        layout.addView(bottomSmartBanner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        String appPackageName = getPackageName();
        switch (v.getId()) {
            // Opens this app's own store listing, trying the store app first, then the store web
            // page, then a toast.
            case R.id.imageViewRating:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.imageViewShare:
                String sharingText = getString(R.string.sharing_text);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Marks the chosen share target to be cleared from this task when the task is
                // reset.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_TEXT, sharingText + "\n" + "\n" + " Using: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share link!"));
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The latest listener is removed, if a fetch ever started; each fetch detached the one
        // before it.
        if (valueListener != null) {
            databaseReference.removeEventListener(valueListener);
        }
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the gate checked before showing dialogs.
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // After onStop, showAppDialogs builds dialogs but does not show them.
        isVisible = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen returns, but registration lasts until onDestroy, so
        // the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (startAppAd != null) {
            // Forwards the saved state to the StartApp ad so it can restore itself.
            startAppAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The StartApp ad restores its state before the superclass restores the view state.
        if (startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
