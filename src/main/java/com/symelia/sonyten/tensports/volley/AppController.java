/*
 * Prepares process-wide state before any activity runs. It enables multidex in attachBaseContext,
 * then in onCreate creates the shared preferences and editor held statically in AppConfig,
 * initialises Firebase, turns on offline database persistence and subscribes to a messaging topic
 * named after the package. On Android 9 and later it looks up the current process name and gives
 * WebView a separate data directory in any process other than the main one.
 */
package com.symelia.sonyten.tensports.volley;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import app.network.auth.AppConfig;

public class AppController extends Application {
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        // The null checks keep values already set on AppConfig, and the editor is built from
        // prefs, so this order is required.
        if (AppConfig.prefs == null)
            AppConfig.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (AppConfig.editor == null)
            AppConfig.editor = AppConfig.prefs.edit();

        FirebaseApp.initializeApp(this);

        // Persistence must be switched on before the database instance is used anywhere else.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        // The topic is the package name, so every install of this package receives messages sent
        // to that one topic.
        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());

        // setDataDirectorySuffix exists only from API 28, so older versions skip the whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            String processName = null;
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            // Get running processes
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

            int myPid = Process.myPid();
            // Matches this process's pid; if no entry matches, processName stays null and nothing
            // is changed.
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == myPid) {
                    processName = processInfo.processName;
                    break;
                }
            }

            String packageName = getPackageName();
            // WebView will not share one data directory across processes, so each secondary
            // process gets its own suffix. The main process, whose name equals the package name,
            // keeps the default directory. This call must happen before any WebView is created in
            // the process.
            if (processName != null && !packageName.equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }

    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }
}
