/*
 * Runs the splash screen against the test server through its whole start: settings, cache
 * clearing, the caller's address and token, the app details, and the hand-off to the leagues
 * screen. Each test edits the server's settings or details first, installs the app as from the
 * store, and then launches the splash. It then reads where the splash went, what it saved in
 * AppConfig's preferences, or which dialog stopped it. The failure tests check the retry button
 * and the 401 text. The security test chains the ADB, root and emulator checks, undoing each
 * before the next.
 */
package com.symelia.sonyten.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.symelia.sonyten.tensports.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;
import app.util.AppConstants;

public class SplashFlowTest extends AppTestBase {

    /**
     * The splash shows each failed step's message in notification_text, and the failure tests read
     * it from there.
     */
    private static String shownText(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.notification_text)).getText().toString();
    }

    /** Settings from the database (asking for a cache clear), the caller's address, a token, the details: then the leagues. */
    @Test
    public void splashLoadsSettingsAddressTokenAndDetailsThenOpensLeagues() throws Exception {
        startServer(tree -> {
            node(tree, "rtdb", "tensports-settings", "app_settings").put("isAppClearCache", true);
            node(tree, "rtdb", "tensports-settings", "app_settings").put("appCacheId", 2);
        });
        // Two files put in the cache directory beforehand must be gone after the splash, because
        // the settings ask for a cache clear with cache id 2 against the stored default of 1.
        File[] cached = {new File(app.getCacheDir(), "a.tmp"), new File(app.getCacheDir(), "b.tmp")};
        for (File file : cached) {
            assertTrue(file.createNewFile());
        }
        installFromStore();
        SplashActivity splash = launchSplash();

        Intent next = nextStarted(splash);
        assertEquals(LeaguesActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(cached[0].exists() || cached[1].exists());
        assertEquals(2f, AppConfig.prefs.getFloat("appCacheId", 1f), 0f);
        assertEquals("127.0.0.1", AppConfig.getLiveUserIpAddress());
        // The token is four dash-separated parts: 64 hex digits, 16 capitals or digits, and two
        // groups of decimal digits.
        assertTrue(AppConfig.getApiCallToken().matches("[0-9a-f]{64}-[A-Z0-9]{16}-\\d+-\\d+"));
        // Sports id 4 and the 11 ad units come from the details the server holds.
        assertEquals(4, AppConstants.cachedAppDetails.getSportsId());
        assertEquals(11, AppConfig.getAdmobAdsList().size());
    }

    /** With database access off, the details come from the HTTP API under the fresh token. */
    @Test
    public void detailsComeFromTheApiWhenTheSettingsSaySo() throws Exception {
        startServer(tree -> node(tree, "rtdb", "tensports-settings", "app_settings").put("isFirebaseDatabaseAccess", false));
        installFromStore();
        SplashActivity splash = launchSplash();

        Intent next = nextStarted(splash);
        assertEquals(LeaguesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, AppConstants.cachedAppDetails.getSportsId());
    }

    /** Details to cache at the settings' first version (1): a first run, with none saved, fetches and saves them. */
    @Test
    public void detailsToCacheAreFetchedWhenNoneWereSaved() throws Exception {
        startServer(tree -> node(tree, "rtdb", "tensports-settings", "app_settings").put("isAppDetailsDatabaseSave", true));
        installFromStore();
        SplashActivity splash = launchSplash();

        Intent next = nextStarted(splash);
        assertEquals(LeaguesActivity.class.getName(), next.getComponent().getClassName());
        // AppDetailsJson is only in the preferences if this first run, with nothing saved, fetched
        // and saved the details.
        assertTrue(AppConfig.prefs.contains("AppDetailsJson"));
        assertEquals(11, AppConfig.getAdmobAdsList().size());
    }

    /** A step that fails shows its error and the retry button; retry runs the step again. */
    @Test
    public void failedSettingsLoadShowsErrorAndRetryGoesOn() throws Exception {
        // No server has been started, so the first step fails and shows its message with the retry
        // button.
        installFromStore();
        SplashActivity splash = launchSplash();
        View retry = splash.findViewById(R.id.retry);
        assertTrue(waitUntil(() -> retry.getVisibility() == View.VISIBLE));
        assertTrue(shownText(splash).length() > 0);

        // Starting the server only now and clicking retry must carry the splash all the way to the
        // leagues.
        startServer(null);
        retry.performClick();
        Intent next = nextStarted(splash);
        assertEquals(LeaguesActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A minimum version above the app's 97 shows the update dialog and waits for its buttons. */
    @Test
    public void minimumVersionAboveOursShowsTheUpdateDialogOnly() throws Exception {
        startServer(tree -> node(tree, "rtdb", "tensports-settings", "app_settings").put("minimumVersionSupport", 98));
        installFromStore();
        SplashActivity splash = launchSplash();

        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.application_is_expired),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A condition that never holds makes waitUntil run its full wait. This gives any
        // background step time to start an activity, and none must.
        waitUntil(() -> false);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Update opens the store page; a dismissable message then lets the splash go on (the
        // details load first, so the leagues start last: wait for them on top)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric returns started intents newest first. The wait holds until the newest one
        // has a component, which is the leagues, since the store intent carries only a market URI.
        assertTrue(waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null
                && shadowOf(splash).peekNextStartedActivity().getComponent() != null));
        // The first pop is therefore the leagues, and the second is the store page started before
        // it.
        Intent leagues = shadowOf(splash).getNextStartedActivity();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(LeaguesActivity.class.getName(), leagues.getComponent().getClassName());
        assertEquals("market://details?id=" + app.getPackageName(), store.getData().toString());
    }

    /** USB debugging with a cable in, a root app, an emulator: each stops the splash at its dialog. */
    @Test
    public void securityChecksStopTheSplashAtTheirDialogs() throws Exception {
        installFromStore();
        // the app reads the setting through Settings.Secure, as phones before API 17 kept it
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        SplashActivity splash = launchSplash();
        // With ADB on, a USB-connected broadcast is what brings up adbDialog.
        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
        assertTrue(waitUntil(() -> splash.adbDialog != null && splash.adbDialog.isShowing()));
        // ADB is switched off again so the later launches stop only at their own check.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);

        PackageInfo rootApp = new PackageInfo();
        rootApp.packageName = "com.topjohnwu.magisk";
        // Having this package installed makes the device count as rooted. It is removed afterwards
        // so the emulator check runs on its own.
        shadowOf(app.getPackageManager()).installPackage(rootApp);
        SplashActivity rooted = launchSplash();
        assertTrue(rooted.rootedDialog.isShowing());
        assertEquals(app.getString(R.string.rooted_device), ((TextView) rooted.rootedDialog.findViewById(R.id.textty)).getText().toString());
        shadowOf(app.getPackageManager()).removePackage("com.topjohnwu.magisk");

        // A generic build fingerprint marks an emulator, and the same rootedDialog field then
        // shows the emulator text.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15/stand-in");
        SplashActivity emulator = launchSplash();
        assertEquals(app.getString(R.string.emulator_device), ((TextView) emulator.rootedDialog.findViewById(R.id.textty)).getText().toString());
        // settingsRef stays null, showing the splash stopped before it reached the settings.
        assertNull(emulator.settingsRef);
    }

    /** A push message's newAppPackage sends the user to that app's store page. */
    @Test
    public void newAppPackageExtraOpensItsStorePage() throws Exception {
        installFromStore();
        // No server runs in this test. The redirect to the store page and the finish happen during
        // setup itself, before any network step.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("newAppPackage", "com.example.tensports.next");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals("market://details?id=com.example.tensports.next", shadowOf(splash).getNextStartedActivity().getData().toString());
        assertTrue(splash.isFinishing());
    }

    /** A token the server refuses gets the 401 message. */
    @Test
    public void refusedTokenShowsThe401Message() throws Exception {
        startServer(tree -> {
            node(tree, "rtdb", "tensports-settings", "app_settings").put("isFirebaseDatabaseAccess", false);
            node(tree, "rtdb", "tensports-settings", "app_settings").put("isAppSigningKeyUsed", true);
        });
        installFromStore();
        // an address and a token stored by an earlier run; no signing key here, so no new token
        AppConfig.editor.putString("liveUserIpAddress", CryptoUtil.encrypt("127.0.0.1", AppConfig.getCombinedKey()));
        AppConfig.editor.putString("apiCallToken", "expired-token").commit();
        SplashActivity splash = launchSplash();

        assertTrue(waitUntil(() -> splash.findViewById(R.id.retry).getVisibility() == View.VISIBLE));
        assertEquals(splash.getString(R.string.error_code_401), shownText(splash));
    }
}
