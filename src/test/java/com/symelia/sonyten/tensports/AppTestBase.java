/*
 * Shared setup and teardown for the app's Robolectric tests. A test calls startServer, optionally
 * editing the data tree first, usually calls installFromStore, then launches screens and uses
 * waitUntil or nextStarted to let asynchronous work finish. endProcess stops the server and clears
 * the static state the app keeps across activities, so each test starts as if in a new process.
 */
package com.symelia.sonyten.tensports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.symelia.sonyten.tensports.activities.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import api.ApiClient;
import app.network.auth.AppConfig;
import app.util.AppConstants;
import app.util.AppSettingsHolder;
import standin.StandInServer;

/**
 * The host of the app's tests: the stand-in server on the port of the app's settings, a store
 * install set by the test on Robolectric's package manager, and a fresh process for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected HttpServer server;

    /** Starts the stand-in server with its data file, changed first by edit when given. */
    protected void startServer(Consumer<Map<String, Object>> edit) throws Exception {
        // Without an edit the server reads the default data file directly; with one, the edited
        // tree goes to a new temp file so the default file stays unchanged.
        Path data = Paths.get(StandInServer.DEFAULT_DATA);
        if (edit != null) {
            // whole numbers stay whole ("4", not "4.0"): the server matches ids by their text
            Map<String, Object> tree = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(Files.readString(data), new TypeToken<Map<String, Object>>() { }.getType());
            edit.accept(tree);
            data = File.createTempFile("standin", ".json").toPath();
            Files.write(data, new Gson().toJson(tree).getBytes(StandardCharsets.UTF_8));
        }
        // This is the same port the app reads from its database URL, so no app setting has to
        // change.
        int port = Uri.parse(app.getString(R.string.firebase_database_url)).getPort();
        server = StandInServer.start(port, data);
    }

    /** The node at the given path of the data file's tree, e.g. "rtdb", "tensports-settings", "app_settings". */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> node(Map<String, Object> tree, String... path) {
        Map<String, Object> node = tree;
        for (String key : path) {
            // Each key descends one level; a missing key gives null at the end, or a
            // NullPointerException at the following step.
            node = (Map<String, Object>) node.get(key);
        }
        return node;
    }

    /** What a store install looks like to the app: the test's own call on the host. */
    protected void installFromStore() {
        // Sets the installer package name for this app's own package on Robolectric's package
        // manager.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    protected SplashActivity launchSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** Runs the main looper, with time passing, until the condition holds (network work goes on meanwhile). */
    protected static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Three hundred rounds of 20 ms looper time and 10 ms real sleep give 6 s of scheduled
        // time and about 3 s real. The method returns false on timeout, so callers assert on the
        // result.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The lambda cannot assign a local, so the intent goes into a one-slot array; it must be
        // kept because getNextStartedActivity removes it. The result is null if nothing starts
        // before the timeout.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @After
    public void endProcess() throws Exception {
        // The server is null when the test never started one.
        if (server != null) {
            server.stop(0);
        }
        // static state that a new process would not have
        FirebaseApp.clearInstancesForTest();
        // Forces AppConfig to set up its preferences again in the next test.
        AppConfig.prefs = null;
        AppConfig.editor = null;
        AppConfig.initialized = false;
        AppConfig.cachedKey = "";
        AppSettingsHolder.appSettings = null;
        ApiClient.instance = null;
        AppConstants.cachedAppDetails = null;
        SplashActivity.loadStep = 0;
        // EventBus keeps its default instance in a private static field; clearing it by reflection
        // drops the subscribers registered by this test's activities.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
