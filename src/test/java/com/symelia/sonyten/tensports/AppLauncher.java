/*
 * Drives the app through Robolectric the way a device launch would. It starts StandInServer,
 * builds the manifest's launcher activity, then keeps building whatever activity the previous one
 * started until none follows. After each screen, settle() lets looper and network work run, and
 * printTexts walks the visible view tree. The last screen, with any showing dialog drawn centred
 * on top, is rendered to a PNG, and the server is stopped in all cases.
 */
package com.symelia.sonyten.tensports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app as a phone would: the stand-in server on the port of the app's settings, the
 * Application, then the launcher activity from the manifest, following every screen it opens. It
 * prints the texts of each screen and of any dialog showing, and saves target/screen.png.
 * Run with: mvn -B test -Dtest=AppLauncher (README.md). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server listens on the port of the app's database URL, so the app's requests reach it
        // unchanged.
        int port = Uri.parse(context.getString(R.string.firebase_database_url)).getPort();
        HttpServer server = StandInServer.start(port);
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            // The loop ends when an activity starts nothing; getNextStartedActivity consumes the
            // intent, so each started activity is followed once.
            while (intent != null && intent.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                settle();
                System.out.println("== screen " + activity.getClass().getSimpleName());
                printTexts(activity.getWindow().getDecorView());
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Only the most recent dialog is checked, and only after the last screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
            // A dialog that is no longer showing is not drawn; save gets null instead.
            save(activity, dialog != null && dialog.isShowing() ? dialog : null);
        } finally {
            server.stop(0);
        }
    }

    /** Lets the main looper and the network threads work for a few seconds. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 100 ms looper time plus 50 ms real sleep give 4 s of scheduled work and
        // about 2 s for background threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // An invisible view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(Activity activity, Dialog dialog) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // Centres the dialog: a 480x800 screen and a 400x200 box shift the canvas by (40,
            // 300).
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        // The path is resolved against the working directory the test runs in.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file.getAbsolutePath());
    }
}
