/*
 * Drives the league schedules screen end to end. Each test edits the server's data tree, runs the
 * splash into the leagues screen, taps league 41 and builds the schedules screen from the intent
 * that tap produced. The checks cover the row names, the team search, the tap into the servers
 * screen, loading from the API instead of the database, the error and retry path, and that a
 * closed screen gets no more reloads. Every server restart passes all of its edits again, so the
 * new tree keeps the earlier changes.
 */
package com.symelia.sonyten.tensports;

import static com.symelia.sonyten.tensports.LeaguesScreenTest.errorShown;
import static com.symelia.sonyten.tensports.LeaguesScreenTest.listShown;
import static com.symelia.sonyten.tensports.LeaguesScreenTest.rows;
import static com.symelia.sonyten.tensports.LeaguesScreenTest.search;
import static com.symelia.sonyten.tensports.LeaguesScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.symelia.sonyten.tensports.activities.SchedulesActivity;
import com.symelia.sonyten.tensports.activities.ServersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.network.auth.AppConfig;
import app.util.AppSettingsHolder;

/** The schedules of a league, opened from the leagues screen the splash leads to. */
public class SchedulesScreenTest extends AppTestBase {

    /** Splash, leagues, a tap on the first league (41): its schedules screen. */
    private ActivityController<SchedulesActivity> schedulesOfTheFirstLeague(Consumer<Map<String, Object>> edit) throws Exception {
        startServer(edit);
        installFromStore();
        // The splash's next started intent goes straight to the leagues screen, so that screen
        // gets whatever extras the splash put on it.
        LeaguesActivity leagues = Robolectric.buildActivity(LeaguesActivity.class, nextStarted(launchSplash())).setup().get();
        assertTrue(waitUntil(() -> listShown(leagues)));
        Intent open = tap(leagues, 0);
        // Checking the extra here makes every test below fail at this step if the first league is
        // not 41.
        assertEquals(41, open.getIntExtra("leagueId", 0));
        return Robolectric.buildActivity(SchedulesActivity.class, open).setup();
    }

    /** The league's list holds a sponsor row (an image, no team names): the search passes over it. */
    @Test
    @SuppressWarnings("unchecked")
    public void schedulesShowSearchByTeamNarrowsAndATapOpensTheServers() throws Exception {
        // Appends a sponsor row with id 4199 to league 41's list under schedules4. Its name column
        // shows as empty, so the list reads Final, Semi-final and then an empty string.
        SchedulesActivity screen = schedulesOfTheFirstLeague(tree -> ((List<Object>) node(tree, "rtdb", "tensports-schedules", "schedules4").get("41"))
                .add(Map.of("scheduleId", 4199, "isSponsorAd", true, "sponsorAdImageUrl", "{server}/img/sponsor.png"))).get();
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Final", "Semi-final", ""), rows(screen, R.id.textView_schedule_name));

        search(screen, "bears");
        assertEquals(List.of("Semi-final"), rows(screen, R.id.textView_schedule_name));

        // After the search, row 0 is Semi-final with id 4102, not Final. The tap must therefore
        // read the filtered list, not the original positions.
        Intent next = tap(screen, 0);
        assertEquals(ServersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Semi-final", next.getStringExtra("scheduleName"));
        assertEquals(4102, next.getIntExtra("scheduleId", 0));
    }

    /** With database access off the API answers, and its answer records the settings' schedules version. */
    @Test
    public void schedulesComeFromTheApiWhenTheSettingsSaySo() throws Exception {
        // With database access off and the settings' version at 2, the list must still match the
        // two schedules. The saved version must also move from the default 1 to 2.
        SchedulesActivity screen = schedulesOfTheFirstLeague(tree -> {
            node(tree, "rtdb", "tensports-settings", "app_settings").put("isFirebaseDatabaseAccess", false);
            node(tree, "rtdb", "tensports-settings", "app_settings").put("schedulesDatabaseVersion", 2);
        }).get();
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Final", "Semi-final"), rows(screen, R.id.textView_schedule_name));
        assertEquals(2f, AppConfig.prefs.getFloat("schedulesDbVersion", 1f), 0f);
    }

    /** An API answer with no schedules shows its message and the retry button; retry loads them once they exist. */
    @Test
    public void apiAnswerWithoutSchedulesShowsItsMessageAndRetryLoadsThem() throws Exception {
        // Removing league 41 makes the API answer without schedules. The text shown is the
        // server's own message, naming sport 4 and league 41.
        SchedulesActivity screen = schedulesOfTheFirstLeague(tree -> {
            node(tree, "rtdb", "tensports-settings", "app_settings").put("isFirebaseDatabaseAccess", false);
            node(tree, "rtdb", "tensports-schedules", "schedules4").remove("41");
        }).get();
        assertTrue(waitUntil(() -> errorShown(screen) != null));
        assertEquals("No schedules for sport_id 4, league_id 41", errorShown(screen));

        server.stop(0);
        // The restart repeats only the database-off edit. League 41's schedules are back, and the
        // API path stays in use for the retry.
        startServer(tree -> node(tree, "rtdb", "tensports-settings", "app_settings").put("isFirebaseDatabaseAccess", false));
        screen.findViewById(R.id.retry).performClick();
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Final", "Semi-final"), rows(screen, R.id.textView_schedule_name));
    }

    /** A settings change with a new schedules version reloads the list; once the screen is closed, no load's listener still feeds it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aReloadLeavesNoListenerBehindTheClosedScreen() throws Exception {
        // The version edit is applied at the first start as well. The later restarts then differ
        // from it only in minimumVersionSupport and, at the end, the first row's name.
        Consumer<Map<String, Object>> newVersion = tree -> node(tree, "rtdb", "tensports-settings", "app_settings").put("schedulesDatabaseVersion", 2);
        ActivityController<SchedulesActivity> controller = schedulesOfTheFirstLeague(newVersion);
        SchedulesActivity screen = controller.get();
        assertTrue(waitUntil(() -> listShown(screen)));

        // the settings change (the server restarts with them); the splash's listener hears it and the screen reloads
        Consumer<Map<String, Object>> changed = newVersion.andThen(tree -> node(tree, "rtdb", "tensports-settings", "app_settings").put("minimumVersionSupport", 91));
        server.stop(0);
        startServer(changed);
        // Waiting for 91 proves the settings listener saw the restart before the screen is torn
        // down. listShown alone would already hold from the first load.
        assertTrue(waitUntil(() -> AppSettingsHolder.appSettings.getMinimumVersionSupport() == 91 && listShown(screen)));
        controller.pause().stop().destroy();

        server.stop(0);
        // Renames row 0 (Final) of league 41. A listener left over from any load would put Final
        // replay into the destroyed screen's rows.
        startServer(changed.andThen(tree -> ((Map<String, Object>) ((List<Object>) node(tree, "rtdb", "tensports-schedules", "schedules4").get("41")).get(0))
                .put("scheduleName", "Final replay")));
        // waitUntil returns false once its wait runs out without the condition holding, so this
        // passes only if the rows never change.
        assertFalse(waitUntil(() -> rows(screen, R.id.textView_schedule_name).contains("Final replay")));
    }
}
