/*
 * Starts the app's launcher activity without the shared test base, so no store install is set up.
 * It checks that the application class and its preferences are ready at start, and that the splash
 * stops at the store-install dialog.
 */
package com.symelia.sonyten.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.symelia.sonyten.tensports.activities.SplashActivity;
import com.symelia.sonyten.tensports.volley.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.network.auth.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /** Started from its launcher with no store installer, the splash asks for a store install. */
    @Test
    public void launcherStartsSplashAndAsksForStoreInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AppController);
        assertNotNull(AppConfig.prefs);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        assertNotNull(splash.findViewById(R.id.textView_app_league_dbVersion));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the very googlePlayDialog object and must still be showing.
        // Its text sits in the textty view.
        assertTrue(dialog == splash.googlePlayDialog && dialog.isShowing());
        assertEquals(context.getString(R.string.install_from_store),
                ((TextView) dialog.findViewById(R.id.textty)).getText().toString());
    }
}
