/*
 * Tests the path from SplashActivity to LeaguesActivity and on to SchedulesActivity. leagues(edit)
 * starts the server with the edited data, launches the splash, builds whatever screen it starts
 * and asserts that it is the leagues screen. The tests then wait for the list, search, tap, or
 * trigger the error layout and retry. settingsArrive restarts the server with a new minimum
 * version and waits until AppSettingsHolder holds it, since the splash's listener keeps receiving
 * updates after the leagues screen opens.
 */
package com.symelia.sonyten.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.symelia.sonyten.tensports.activities.SchedulesActivity;
import com.symelia.sonyten.tensports.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.util.AppSettingsHolder;

/** The leagues of the app's sport, from the splash on, against the stand-in server. */
public class LeaguesScreenTest extends AppTestBase {

    /** The names of the rows the screen's list shows. */
    static List<String> rows(Activity screen, int nameId) {
        ListView list = screen.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    static boolean listShown(Activity screen) {
        return screen.findViewById(R.id.layout_listView).getVisibility() == View.VISIBLE
                && ((ListView) screen.findViewById(R.id.list)).getAdapter() != null;
    }

    /** The message of the error layout once its retry button shows, else null. */
    static String errorShown(Activity screen) {
        // Needs the retry button visible and the list layout gone together; either condition alone
        // gives null.
        return screen.findViewById(R.id.retry).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.layout_listView).getVisibility() == View.GONE
                ? ((TextView) screen.findViewById(R.id.notification_text)).getText().toString() : null;
    }

    static void search(Activity screen, String query) {
        ((EditText) screen.findViewById(R.id.editText_channle_list)).setText(query);
    }

    /** Taps the row at the position and returns what it opens. */
    static Intent tap(Activity screen, int position) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list);
        // The position is passed as both the row position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextStarted(screen);
    }

    /** Runs the splash against the server (its data changed by edit) up to the leagues screen it opens. */
    LeaguesActivity leagues(Consumer<Map<String, Object>> edit) throws Exception {
        startServer(edit);
        installFromStore();
        SplashActivity splash = launchSplash();
        Intent next = nextStarted(splash);
        // Fails early if the splash opens any screen other than the leagues one.
        assertEquals(LeaguesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LeaguesActivity.class, next).setup().get();
    }

    @Test
    public void leaguesShowSearchNarrowsAndATapOpensTheLeagueSchedules() throws Exception {
        LeaguesActivity screen = leagues(null);
        assertTrue(waitUntil(() -> listShown(screen)));
        // These are the two leagues the unedited data holds, read from the league name view.
        assertEquals(List.of("Stand-in Premier Cup", "Stand-in Test Series"), rows(screen, R.id.textView_league_name));

        search(screen, "test");
        // Search ignores case: "test" keeps only the Test Series.
        assertEquals(List.of("Stand-in Test Series"), rows(screen, R.id.textView_league_name));

        Intent next = tap(screen, 0);
        assertEquals(SchedulesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Stand-in Test Series", next.getStringExtra("leagueName"));
        // The league and sport ids travel as int extras; 0 is the default when one is absent, so a
        // missing extra fails.
        assertEquals(42, next.getIntExtra("leagueId", 0));
        assertEquals(4, next.getIntExtra("sportsId", 0));
    }

    /** With database access off the HTTP API answers, which finds the sport's leagues in every node. */
    @Test
    public void leaguesComeFromTheApiWhenTheSettingsSaySo() throws Exception {
        LeaguesActivity screen = leagues(tree -> {
            // Turning database access off sends the load through the HTTP API.
            node(tree, "rtdb", "tensports-settings", "app_settings").put("isFirebaseDatabaseAccess", false);
            @SuppressWarnings("unchecked")
            List<Object> others = (List<Object>) node(tree, "rtdb", "tensports-leagues").get("leagues5");
            // A league of sport 4 placed under another node still shows, appended after the two
            // usual ones.
            others.add(Map.of("leagueId", 43, "sportsId", 4, "leagueName", "Stand-in Cup Replays"));
        });
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Stand-in Premier Cup", "Stand-in Test Series", "Stand-in Cup Replays"),
                rows(screen, R.id.textView_league_name));
    }

    /** No leagues node: its message with the retry button; retry once the node is there loads the list. */
    @Test
    public void missingLeaguesShowTheMessageAndRetryLoadsThem() throws Exception {
        // Removes the node the leagues screen reads, so the load ends in its not-available
        // message.
        LeaguesActivity screen = leagues(tree -> node(tree, "rtdb", "tensports-leagues").remove("leagues4"));
        assertTrue(waitUntil(() -> errorShown(screen) != null));
        assertEquals(screen.getString(R.string.leagues_not_available), errorShown(screen));

        // Restarting with the untouched data file brings the node back before the retry.
        server.stop(0);
        startServer(null);
        screen.findViewById(R.id.retry).performClick();
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Stand-in Premier Cup", "Stand-in Test Series"), rows(screen, R.id.textView_league_name));
    }

    /** The database changes (the server restarts with new settings); the splash's listener, still attached, hears it. */
    private void settingsArrive(int minimumVersion) throws Exception {
        server.stop(0);
        startServer(tree -> node(tree, "rtdb", "tensports-settings", "app_settings").put("minimumVersionSupport", minimumVersion));
        // Waits for the listener's update to reach the static settings holder; a timeout fails the
        // assertion.
        assertTrue(waitUntil(() -> AppSettingsHolder.appSettings.getMinimumVersionSupport() == minimumVersion));
    }

    /** Settings asking for this version (97) change nothing; above it, the update dialog shows. */
    @Test
    public void settingsAboveTheInstalledVersionShowTheUpdateDialog() throws Exception {
        LeaguesActivity screen = leagues(null);
        assertTrue(waitUntil(() -> listShown(screen)));

        settingsArrive(97);
        // expiryDialog stays null, so not even a hidden dialog was made.
        assertNull(screen.expiryDialog);

        // One above the installed version, so the dialog is created and shown on the open screen.
        settingsArrive(98);
        assertTrue(screen.expiryDialog.isShowing());
        // The dialog's message view is the platform's android.R.id.message.
        assertEquals(screen.getString(R.string.application_is_expired),
                ((TextView) screen.expiryDialog.findViewById(android.R.id.message)).getText().toString());
    }
}
