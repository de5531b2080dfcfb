package com.symelia.sonyten.tensports.volley;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import androidx.media3.common.o_2;
import androidx.multidex.MultiDex;

import b4.c_2;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import app.network.auth.AppConfig;

import s4.f;

import v3.e_2;

public class AppController extends Application {
    @Override
    public final void attachBaseContext(Context base) {
        // MultiDex.install needs the base context, so it must follow super.attachBaseContext and
        // run before any class from a secondary dex file is loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Context mContext = getApplicationContext();
        // Each is created only while still null, so a value assigned earlier in this process is
        // kept rather than replaced.
        if (AppConfig.prefs == null)
            AppConfig.prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        if (AppConfig.editor == null)
            AppConfig.editor = AppConfig.prefs.edit();

        e_2.h(this);
        c_2 appComponent = e_2.d().c(c_2.class);

        e_2 firebaseApp = e_2.d();

        String url;

        firebaseApp.b();
        String configuredUrl = firebaseApp.c.c;
        // A configured database URL takes priority. Otherwise the host is built from the project
        // ID plus the -default-rtdb suffix. With neither, startup fails with DatabaseException.
        if (configuredUrl != null) {
            url = configuredUrl;
        } else {
            firebaseApp.b();
            if (firebaseApp.c.g != null) {
                firebaseApp.b();
                url = "https://" + firebaseApp.c.g + "-default-rtdb.firebaseio.com";
            } else {
                throw new DatabaseException(
                        "Failed to get FirebaseDatabase instance: Can't determine Firebase"
                                + " Database URL. Be sure to include a Project ID in your"
                                + " configuration.");
            }
        }

        n4.e_2 db = n4.e_2.a(firebaseApp, url);

        // Persistence must be switched on before the database instance is used anywhere else.
        // Either guard below throws DatabaseException if this block runs too late.
        synchronized (db) {
            if (db.c != null) {
                throw new DatabaseException("Calls to setPersistenceEnabled() must be made before "
                        + "any other usage of FirebaseDatabase instance.");
            } else {
                f config = db.b;
                synchronized (config) {
                    if (config.j) {
                        throw new DatabaseException("Modifications to DatabaseConfig objects must "
                                + "occur before they are in use");
                    }
                    // setPersistenceEnabled(true)
                    config.h = true;
                }
            }
        }

        FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(e_2.d());
        }
        firebaseMessaging.j.p(new o_2(getPackageName(), 8));

        appComponent.c();
        
        // From API 28, processes of one app may not share a WebView data directory. Each secondary
        // process gets its own suffix, and the main process keeps the default because its name
        // equals the package name. The suffix must be set before this process creates any WebView.
        if (Build.VERSION.SDK_INT >= 28) {

            String processName = null;
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            // Get running processes
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                // If no entry matches this pid, processName stays null and no suffix is set.
                if (processInfo.pid == myPid) {
                    processName = processInfo.processName;
                    break;
                }
            }

            String packageName = getPackageName();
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
