/*
 * Shows a searchable list of categories read from Firebase Realtime Database, and opens a
 * sub-category or events screen for the chosen row. Loading runs in stages kept in the static
 * loadState: 1 attaches an AppSettingsLoader to the settings reference, 2 reads the category list
 * and 3 reads the app details. loadByState runs the current stage, and the retry button calls it
 * again. Category and detail data may be cached in preferences through AppConfig.editor, and the
 * app details are broadcast on EventBus. They can also raise install, suspend or update dialogs.
 * Around this, the activity picks a bottom banner from sponsor, AdMob or StartApp sources and
 * preloads full-screen ads.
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
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.AdmobAds;
import com.symelia.sonyten.tensports.model.AppDetails;
import com.symelia.sonyten.tensports.model.AppSettings;
import com.symelia.sonyten.tensports.model.CategoryList;
import com.symelia.sonyten.tensports.model.SponsorAdsList;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import adapters.CategoryListAdapter;
import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import listeners.AppSettingsLoader;
import listeners.CategoryItemClickListener;
import utils.AppDetailsChangedEvent;
import utils.AppDetailsEvent;
import utils.CategoriesEvent;
import utils.CategoryChangedEvent;
import utils.DatabaseErrorEvent;
import utils.ErrorEvent;
import utils.SettingsStore;

/**
 * The activity is its own TextWatcher, which drives the search box filter, and its own click
 * listener for the rating and share icons.
 */
public class CategoryActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    public TextView titleText;
    public EditText searchEditText;
    public ImageView bannerImage;
    /**
     * Compared with the server's minimum supported version in applyAppDetails. A value of 0 turns
     * that check off.
     */
    public int versionCode;
    /**
     * Holds the most recently created alert. Each dialog block in applyAppDetails overwrites it,
     * so onDestroy can dismiss only the last one.
     */
    public AlertDialog dialog;
    /**
     * Alerts are shown only while this is true. onResume sets it and onStop clears it.
     */
    public boolean resumed = true;
    public Context context;
    public ImageView ratingImage, shareImage;
    public ListView categoryListView;
    public CategoryListAdapter categoryAdapter;
    public LinearLayout listLayout;
    /**
     * Static, so it is shared by every instance. 1 means load settings, 2 the category list and 3
     * the app details. A failure or an offline check leaves it on the stage to retry.
     */
    public static int loadState;
    public DatabaseReference appSettingsRef;
    /**
     * Kept so onDestroy can detach it from appSettingsRef.
     */
    public ValueEventListener settingsLoader;
    public DatabaseReference appDetailsRef;
    public ValueEventListener appDetailsListener;
    /**
     * appDetails is the copy applied last and is used to skip a second load from the cache.
     * fetchedAppDetails is the latest value read from the database.
     */
    public AppDetails appDetails = null, fetchedAppDetails = null;
    public AppSettings appSettings = null;
    public DatabaseReference categoryRef;
    public ValueEventListener categoryListener;
    /**
     * filteredCategories holds the visible rows that showCategories gives to the adapter.
     * categories is the list openCategory indexes.
     */
    public ArrayList<CategoryList> categories, filteredCategories;
    public String adUnitId;
    /**
     * Defaults to 0, so a new list posts its first visible row unless something else has set a
     * different index.
     */
    public int selectedIndex;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public StartAppAd startAppAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.category_activity);

        // Each data set lives in its own database instance. The path under each one comes from a
        // string resource.
        appSettingsRef = FirebaseDatabase.getInstance("https://app-settings-demo.example/").getReference(CategoryActivity.this.getString(R.string.firebase_db_name_app_settings));

        appDetailsRef = FirebaseDatabase.getInstance("https://app-details-demo.example/").getReference(CategoryActivity.this.getString(R.string.firebase_db_name_app_details));

        categoryRef = FirebaseDatabase.getInstance("https://category-list-demo.example/").getReference(CategoryActivity.this.getString(R.string.firebase_db_name_category));

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        context = this;
        // Every new instance starts again from the settings stage, even though the static field
        // may still hold a later stage from an earlier instance.
        loadState = 1;
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Needed before any app details are applied, because the minimum-version check reads it.
        versionCode = pInfo.versionCode;
        ratingImage = findViewById(R.id.imageViewRating);
        shareImage = findViewById(R.id.imageViewShare);
        listLayout = findViewById(R.id.layout_listView);
        categoryListView = findViewById(R.id.list);
        bannerImage = findViewById(R.id.imageView_banner_bottom);
        titleText = findViewById(R.id.textView_title);
        searchEditText = findViewById(R.id.editText_channle_list);
        // All three formats use the default locale. The title is "Events" followed by a line with
        // the two-digit day, the short month name and the full weekday name.
        SimpleDateFormat day = new SimpleDateFormat("dd");
        SimpleDateFormat month = new SimpleDateFormat("MMM");
        SimpleDateFormat weekDay = new SimpleDateFormat("EEEE");

        Date date = new Date();
        String dayOfMonth = day.format(date);
        String monthName = month.format(date);
        String weekDayName = weekDay.format(date);

        titleText.setText("Events" + "\n" + dayOfMonth + " " + monthName + ", " + weekDayName);
        ratingImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);

        adRequest = new AdRequest.Builder().build();

        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // Entry 1 of the stored AdMob list is the slot this screen uses for its banner. Entry 6 is
        // used for the interstitial in loadAds.
        if (SettingsStore.useServerAdIds()) {
            adView.setAdUnitId(SettingsStore.getAdmobAds().get(1).getAdUId());
        } else {
            adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        }

        startAppAd = new StartAppAd(context);
        // Starts loading full-screen ads early with whatever settings are already stored.
        // applyAppDetails calls it again once fresh settings arrive.
        loadAds();
        // The size check guarantees that index 2 exists before it is read. Entry 2 is the sponsor
        // image shown as the bottom banner.
        if (SettingsStore.isSponsorAdsEnabled() && SettingsStore.getSponsorAds() != null
                && SettingsStore.getSponsorAds().size() > 2 && SettingsStore.getSponsorAds().get(2).getIsAdShow()) {
            bannerImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(SettingsStore.getSponsorAds().get(2).getAdUrlImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bannerImage.setVisibility(View.GONE);
                            if (SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(1).getIsAdShow()) {
                                showAdmobBanner();
                            } else if (SettingsStore.isStartAppEnabled()) {
                                LinearLayout layout = findViewById(R.id.layout_banner_bottom);
                                showStartAppBanner(layout);
                            }
                            // Returning false lets Glide go on with its own failure handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the drawable into bannerImage as
                            // usual.
                            return false;
                        }
                    }).into(bannerImage);
            // The link is read from SettingsStore at tap time, not when the image loaded.
            bannerImage.setOnClickListener(view -> {
                try {
                    String adsLink = SettingsStore.getSponsorAds().get(2).getClickAdToGo();
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsLink));
                    startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // With no usable sponsor image, the first enabled network fills the banner area. AdMob
            // is tried only when its banner entry is flagged to show.
            bannerImage.setVisibility(View.GONE);
            if (SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(1).getIsAdShow()) {
                showAdmobBanner();
            } else if (SettingsStore.isStartAppEnabled()) {
                LinearLayout layout = findViewById(R.id.layout_banner_bottom);
                showStartAppBanner(layout);
            }
        }

        // The listener receives the activity, so it can work with selectedIndex, categories and
        // openCategory.
        categoryListView.setOnItemClickListener(new CategoryItemClickListener(CategoryActivity.this));
        // Starts stage 1, which is the settings load, because loadState was just set to 1.
        loadByState();
    }

    @Override
    public void onDestroy() {
        // Detaches each database listener this instance attached, so Firebase stops calling back
        // into a destroyed activity and its views.
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (settingsLoader != null) {
            appSettingsRef.removeEventListener(settingsLoader);
        }
        if (categoryListener != null) {
            categoryRef.removeEventListener(categoryListener);
        }
        if (appDetailsListener != null) {
            appDetailsRef.removeEventListener(appDetailsListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume and cleared in onStop, so an alert may still appear while the activity
        // is paused but visible.
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Sponsor rows open their link in an outside app. Other rows start SubCategoryActivity or
     * EventsActivity. The category goes across as Gson JSON along with the two auth keys from
     * appSettings.
     */
    public void openCategory() {
        // selectedIndex indexes categories, which CategoryItemClickListener points at the
        // adapter's full list (allCategories). Whatever sets it must use the same list.
        if (categories != null && categories.size() > 0 && categories.get(selectedIndex) != null && categories.get(selectedIndex).getIsSponsorAd()) {
            // Both branches fire the same ACTION_VIEW intent. The Play Store prefix only changes
            // the message shown when no app can handle it.
            if (categories.get(selectedIndex).getSponsorAdClickUrl().startsWith("https://play.google.com")) {
                String adsLink = categories.get(selectedIndex).getSponsorAdClickUrl();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adsLink)));
                } catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(context,
                            " You don't have playstore application to open this app.", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                try {
                    String adsLink = categories.get(selectedIndex).getSponsorAdClickUrl();
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsLink));
                    startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }

        } else if (categories != null && categories.size() > 0) {
            // Both targets get the same three extras. They differ only in the activity class,
            // which is chosen by the row's sub-category flag.
            if (categories.get(selectedIndex).getIsSubCategory()) {
                Intent intent = new Intent(getApplicationContext(), SubCategoryActivity.class);
                intent.putExtra("categoryObject", new Gson().toJson(categories.get(selectedIndex)));
                intent.putExtra("authKey1", appSettings.getAppAuthKey1());
                intent.putExtra("authKey2", appSettings.getAppAuthKey2());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), EventsActivity.class);
                intent.putExtra("categoryObject", new Gson().toJson(categories.get(selectedIndex)));
                intent.putExtra("authKey1", appSettings.getAppAuthKey1());
                intent.putExtra("authKey2", appSettings.getAppAuthKey2());
                startActivity(intent);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (categoryAdapter != null) {
            // Reads the box itself rather than the Editable argument. Both sides are lower-cased
            // with the default locale, so the match ignores case.
            String query = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            categoryAdapter.displayedCategories.clear();
            // An empty query restores every row. Otherwise a row stays when its name contains the
            // query anywhere. For example, "ten" keeps "Tennis" and "Extended".
            if (query.length() == 0) {
                categoryAdapter.displayedCategories.addAll(categoryAdapter.allCategories);
            } else {
                for (CategoryList category : categoryAdapter.allCategories) {
                    if (category.getCategoryName().toLowerCase(Locale.getDefault()).contains(query)) {
                        categoryAdapter.displayedCategories.add(category);
                    }
                }
            }
            // The adapter is refreshed in place. selectedIndex and the categories field are not
            // changed by filtering.
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Safe to call more than once. An interstitial is requested only while none is held, and a
     * StartApp ad only while none is ready.
     */
    public void loadAds() {

        if (interstitialAd == null && SettingsStore.isAdmobEnabled() && SettingsStore.getAdmobAds().get(6).getIsAdShow()) {
            if (SettingsStore.useServerAdIds()) {
                // The unit ID comes from the server list when SettingsStore allows it, otherwise
                // from the built-in value.
                adUnitId = SettingsStore.getAdmobAds().get(6).getAdUId();
            } else {
                adUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            }
            InterstitialAd.load(this, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The callback's parameter hides the field, so the field is named
                            // through CategoryActivity.this.
                            CategoryActivity.this.interstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // No parameter has this name here, so this clears the field. The next
                            // loadAds call can then request an ad again.
                            interstitialAd = null;
                        }
                    });
        }

        if (startAppAd != null) {
            if (!startAppAd.isReady() && SettingsStore.isStartAppEnabled()) {
                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            }
        }
    }

    /**
     * Stage 2. When online, the category list is read through a value listener. When offline, it
     * records stage 2 and lets loadByState show the retry screen, so a retry asks for categories
     * again.
     */
    public void loadCategoryList(AppSettings settings) {
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            categoryListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Firebase maps the stored array straight into a list of CategoryList through
                    // the type token.
                    List<CategoryList> list = snapshot.getValue(new GenericTypeIndicator<List<CategoryList>>() {});

                    // When caching is on, the listener is detached after its first delivery. Later
                    // server changes then reach this screen only on a new load.
                    if (settings.getIsCategoryDatabaseSave()) {
                        if (categoryListener != null) {
                            // The listener is handed to removeEventListener, the same call onDestroy
                            // makes, before the list is stored. This happens only when caching is
                            // on.
                            categoryRef.removeEventListener(categoryListener);
                        }
                        //save here
                        String authKey1 = settings.getAppAuthKey1();
                        String authKey2 = settings.getAppAuthKey2();
                        // encryption key: encoded auth keys, the raw ones if encoding fails
                        String key = authKey1 + authKey2;
                        try {
                            // Each key is passed through AppConfig.sha256Hex and the two results
                            // are joined. If that throws, the plain joined keys set above are
                            // used.
                            key = AppConfig.sha256Hex(authKey1) + AppConfig.sha256Hex(authKey2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The list is turned into Gson JSON, encrypted with that key and stored
                        // under jsonCategoryList. The settings' category database version is
                        // stored next to it.
                        String encryptedList = CryptoUtil.encrypt(new Gson().toJson(list), key);
                        AppConfig.editor.putString("jsonCategoryList", encryptedList);
                        AppConfig.editor.commit();
                        AppConfig.editor.putFloat("categoryListDbVersion", settings.getCategoryDatabaseVersion());
                        AppConfig.editor.commit();
                    }

                    showCategories(list);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Recording stage 2 makes the retry button ask for the category list again
                    // instead of starting over from the settings.
                    loadState = 2;
                    listLayout.setVisibility(View.GONE);
                    // Swaps the list for the status panel, hides the spinner, shows retry and puts
                    // the database error text in the notification view when there is one.
                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);
                    if (databaseError != null) {
                        TextView txtView = findViewById(R.id.notification_text);
                        txtView.setText(databaseError.getMessage());
                    }
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                }
            };
            categoryRef.addValueEventListener(categoryListener);
        } else {
            // Runs while offline, so loadByState takes its offline branch and shows the retry
            // screen.
            loadState = 2;
            loadByState();
        }
    }

    /**
     * Builds the visible list, clears cached data for flagged categories, shows the list, posts
     * the selected row and then moves on to the app details check.
     */
    public void showCategories(List<CategoryList> list) {
        filteredCategories = new ArrayList<CategoryList>();
        for (int i = 0; i < list.size(); i++) {
            // Only rows flagged to show reach the adapter. For example, five rows with two hidden
            // give a three-row list.
            if (list.get(i).getIsItemShow()) {
                filteredCategories.add(list.get(i));
            }
            // The clear flag is acted on even for hidden rows. It clears and then resets the
            // stored data for that category ID.
            if (list.get(i).getIsDatabaseClear()) {
                SettingsStore.clearCategoryDatabase(list.get(i).getCategoryId());
                SettingsStore.resetCategoryDatabase(list.get(i).getCategoryId());
            }
        }

        listLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        categoryAdapter = new CategoryListAdapter(filteredCategories, getApplicationContext());
        categoryListView.setAdapter(categoryAdapter);
        // selectedIndex is the chosen row of the full list, so the same row of the new list is
        // posted, only when it falls inside it. With 3 shown items, index 3 posts nothing.
        if (selectedIndex < filteredCategories.size()) {
            EventBus.getDefault().post(new CategoriesEvent(filteredCategories.get(selectedIndex)));
            EventBus.getDefault().post(new CategoryChangedEvent(filteredCategories.get(selectedIndex)));
        }

        // The app details step runs only after the category list has been shown. It needs
        // appSettings to be set already.
        refreshIfNeeded();
    }

    /**
     * Fetches app details when they are not cached, or when the server's version is higher than
     * the stored one, for example 3.0 against 2.0. Otherwise it applies the cached copy, but only
     * if nothing has been applied yet.
     */
    public void refreshIfNeeded() {
        if (!appSettings.getIsAppDetailsDatabaseSave()) {
            loadAppDetails(appSettings);
        } else if (appSettings.getAppDetailsDatabaseVersion() > SettingsStore.getAppDetailsDbVersion()) {
            loadAppDetails(appSettings);
        } else if (appDetails == null) {
            applyAppDetails(SettingsStore.getAppDetails(appSettings.getAppAuthKey1(), appSettings.getAppAuthKey2()));
        }
    }

    @Override
    public void onClick(View view) {
        // The rating icon opens the store app through a market URI. If nothing handles that, it
        // tries the web store page, and if that also fails it shows a toast.
        switch (view.getId()) {
            case R.id.imageViewRating:
                final String appPackageName = CategoryActivity.this.getPackageName();
                try {
                    CategoryActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        String baseUrl = "https://play.google.com/store/apps/details?id=";
                        CategoryActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(baseUrl + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.imageViewShare:
                String sharePlaystoreBaseAddress = "https://play.google.com/store/apps/details?id=";
                String shareText = CategoryActivity.this.getString(R.string.sharing_text);
                // The share text ends with a store web link built from this package's name and
                // goes through a system chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n Using: " + sharePlaystoreBaseAddress + CategoryActivity.this.getPackageName());
                CategoryActivity.this.startActivity(Intent.createChooser(sendIntent, "Share link!"));
                break;
        }
    }

    /**
     * Stage 3. It works like loadCategoryList but for the app details object. On a successful read
     * it hands the result to applyAppDetails.
     */
    public void loadAppDetails(AppSettings settings) {
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            appDetailsListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    fetchedAppDetails = dataSnapshot.getValue(AppDetails.class);
                    //save here
                    if (settings.getIsAppDetailsDatabaseSave()) {
                        // With caching on, the listener is removed after its first delivery. The
                        // details and their version are stored before they are applied.
                        if (appDetailsListener != null) {
                            appDetailsRef.removeEventListener(appDetailsListener);
                        }
                        SettingsStore.saveAppDetails(fetchedAppDetails, settings.getAppAuthKey1(), settings.getAppAuthKey2());
                        //save database version
                        AppConfig.editor.putFloat("AppDetailsDbVersion", settings.getAppDetailsDatabaseVersion());
                        AppConfig.editor.commit();
                    }
                    applyAppDetails(fetchedAppDetails);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Recording stage 3 makes retry fetch only the app details again.
                    loadState = 3;
                    listLayout.setVisibility(View.GONE);
                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);
                    if (databaseError != null) {
                        TextView txtView = findViewById(R.id.notification_text);
                        txtView.setText(databaseError.getMessage());

                        // The two events are posted only when an error object is present. The
                        // notification view is shown in either case.
                        EventBus.getDefault().post(new DatabaseErrorEvent(databaseError.getMessage()));
                        EventBus.getDefault().post(new ErrorEvent(databaseError.getMessage()));

                    }
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                }
            };
            appDetailsRef.addValueEventListener(appDetailsListener);
        } else {
            // Offline: records stage 3 so a later retry goes back to the app details.
            loadState = 3;
            loadByState();
        }
    }


    /**
     * A null argument is ignored. Otherwise it copies ad settings into preferences, posts the
     * details on EventBus, raises any required dialogs and then refreshes the ads.
     */
    public void applyAppDetails(AppDetails appDetails) {
        if (appDetails != null) {
            this.appDetails = appDetails;

            //save whether ads run on an interval
            boolean isAdsInterval = appDetails.getIsAdsInterval();
            AppConfig.editor.putBoolean("isAdsInterval", isAdsInterval);
            AppConfig.editor.commit();

            //ads interval time
            if (appDetails.getIsAdsInterval()) {
                int intervalSecond = appDetails.getAdsIntervalTime();
                AppConfig.editor.putInt("adsIntervalTime", intervalSecond);
                AppConfig.editor.commit();
            }

            //is ad mob online show
            boolean isAdmobOnline = appDetails.getIsAdmobOnline();
            AppConfig.editor.putBoolean("isAdmobOnline", isAdmobOnline);
            AppConfig.editor.commit();

            //is start app online show
            boolean isStartAppOnline = appDetails.getIsStartAppOnline();
            AppConfig.editor.putBoolean("isStartAppOnline", isStartAppOnline);
            AppConfig.editor.commit();

            //admob app id save
            if (appDetails.getIsAdmobOnline()) {
                String admobAppId = appDetails.getAdmobAppId();
                AppConfig.editor.putString("admobAppId", admobAppId);
                AppConfig.editor.commit();
            }

            //admob ads list save
            List<AdmobAds> admobAds = appDetails.getAdmobAds();
            String admobAdsString = new Gson().toJson(admobAds);
            AppConfig.editor.putString("admobAdsList", admobAdsString);
            AppConfig.editor.commit();

            //Sponsor ads is showing
            boolean isSponsorAdsShow = appDetails.getIsSponsorAdsShow();
            AppConfig.editor.putBoolean("isSponsorAds", isSponsorAdsShow);
            AppConfig.editor.commit();

            //sponsor ads list save
            if (appDetails.getIsSponsorAdsShow()) {
                List<SponsorAdsList> sponsorAds = appDetails.getSponsorAdsList();
                String sponsorAdsListString = new Gson().toJson(sponsorAds);
                AppConfig.editor.putString("sponsorAdsList", sponsorAdsListString);
                AppConfig.editor.commit();
            } else if (AppConfig.prefs.contains("sponsorAdsList")) {
                AppConfig.editor.remove("sponsorAdsList");
                AppConfig.editor.commit();
            }

            //start app id save
            if (appDetails.getIsStartAppOnline()) {
                String startAppId = appDetails.getStartAppId();
                AppConfig.editor.putString("startAppId", startAppId);
                AppConfig.editor.commit();
            }

            //is admob ad show report
            boolean isAdmobAdsShow = appDetails.getIsAdmobAdsShow();
            AppConfig.editor.putBoolean("isAdmobAdsShow", isAdmobAdsShow);
            AppConfig.editor.commit();

            //is start app ad is show report
            boolean isStartAppAdsShow = appDetails.getIsStartAppAdsShow();
            AppConfig.editor.putBoolean("isStartAppAdsShow", isStartAppAdsShow);
            AppConfig.editor.commit();

            //is banner player is start app
            boolean isBannerPlayer = appDetails.getIsBannerPlayer();
            AppConfig.editor.putBoolean("isBannerPlayer", isBannerPlayer);
            AppConfig.editor.commit();

            // The two ad lists are already in preferences. They are cleared from this object,
            // which is also the one held in the appDetails field, before it is posted, so
            // subscribers receive it without them.
            appDetails.setAdmobAds(null);
            appDetails.setSponsorAdsList(null);

            EventBus.getDefault().post(new AppDetailsEvent(appDetails));
            EventBus.getDefault().post(new AppDetailsChangedEvent(appDetails));

            //app is suspended: offer the new app
            if (appDetails.getSuspendApp()) {
                String message = appDetails.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(CategoryActivity.this.getString(R.string.install_our_new_app))
                        .setMessage(message)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                // When the message may be dismissed, the activity stays open after
                                // either button. Otherwise either button closes it.
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });

                // Cancelable only when the server allows the message to be dismissed, so back or
                // an outside tap cannot close a blocking alert.
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }

                dialog = builder.create();
                if (dialog != null) {
                    // The alert is shown only while the activity is resumed and not finishing.
                    // BadTokenException is caught in case the window is no longer valid. An alert
                    // that is skipped here is not shown later by this class.
                    if (!isFinishing() && CategoryActivity.this.resumed) {
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            //running under another package than the expected one: offer the new app
            if (!appDetails.getOurAppPackage().equals(context.getPackageName())) {
                String message = appDetails.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(CategoryActivity.this.getString(R.string.install_our_new_app))
                        .setMessage(message)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });

                // This overrides the earlier setCancelable(false), so the server flag decides here
                // too.
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }

                dialog = builder.create();
                if (dialog != null) {
                    if (!isFinishing() && CategoryActivity.this.resumed) {
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            //app version is not supported by the server
            if (versionCode != 0 && appDetails.getMinimumVersionSupport() > versionCode) {
                String message = context.getString(R.string.application_is_expired);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(CategoryActivity.this.getString(R.string.update_your_app))
                        .setMessage(message)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                // The update button points at this app's own store page, not at
                                // the new package.
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(R.string.offerapp_expiry_exit_txt, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }


                            }
                        });
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }

                dialog = builder.create();
                if (dialog != null) {
                    if (!isFinishing() && CategoryActivity.this.resumed) {
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The preferences written above may have turned ad networks on, so the ads are
            // requested again.
            loadAds();
        }
    }

    /**
     * Loads the banner with the shared request and adds it to the bottom layout. If it fails, a
     * StartApp banner is added to the same layout when StartApp is enabled.
     */
    public void showAdmobBanner() {
        adView.setVisibility(View.VISIBLE);
        LinearLayout bannerLayout = findViewById(R.id.layout_banner_bottom);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (SettingsStore.isStartAppEnabled()) {
                    showStartAppBanner(bannerLayout);
                }
            }
        });
        bannerLayout.addView(adView);
    }

    public void showStartAppBanner(LinearLayout bannerLayout) {
        // The StartApp banner is added at wrap_content size below whatever the layout already
        // holds.
        Banner startAppBanner = new Banner(context);
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout.addView(startAppBanner, bannerParameters);

    }

    /**
     * Shows the loading panel and runs the stage in loadState when online. Stages 2 and 3 do
     * nothing while appSettings is null, so the panel stays up. When offline, it shows the
     * connection message and the retry button.
     */
    public final void loadByState() {
        if (AppConfig.isNetworkConnected(getApplicationContext())) {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            TextView txtView = findViewById(R.id.notification_text);
            txtView.setText("Loading\n Please wait...");

            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);

            switch (loadState) {
                case 1:
                    // Connectivity is checked a second time. If it dropped in between, calling
                    // again takes the offline branch and shows retry.
                    if (AppConfig.isNetworkConnected(getApplicationContext())) {
                        settingsLoader = new AppSettingsLoader(CategoryActivity.this);
                        appSettingsRef.addValueEventListener(settingsLoader);
                    } else {
                        loadState = 1;
                        loadByState();
                    }
                    break;
                case 2:
                    if (appSettings != null) {
                        loadCategoryList(appSettings);
                    }
                    break;
                case 3:
                    if (appSettings != null) {
                        loadAppDetails(appSettings);
                    }
                    break;
            }
        } else {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            TextView txtView = findViewById(R.id.notification_text);
            txtView.setText(CategoryActivity.this.getString(R.string.please_check_connection_retry));
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);

        }

        // The retry handler is set on every call. It hides the button and reruns whatever stage
        // loadState holds at that moment.
        findViewById(R.id.retry).setOnClickListener(v -> {
            findViewById(R.id.retry).setVisibility(View.GONE);
            loadByState();
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // StartApp restores its ad state before the framework restores the views.
        if (startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // StartApp state is added after the framework has saved its own state into the bundle.
        if (startAppAd != null) {
            startAppAd.onSaveInstanceState(outState);
        }
    }
}
