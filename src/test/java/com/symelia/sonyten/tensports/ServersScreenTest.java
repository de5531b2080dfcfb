/*
 * Checks the servers screen for schedule 4101, the Final, after a full splash run that leaves
 * behind the settings and token the screen needs. The first test reads the two server rows and
 * checks, for each server type, the stream URL, expiry and headers that a tap hands to the player.
 * The second checks the messages for a 500 answer and for a 401 on a refused token.
 */
package com.symelia.sonyten.tensports;

import static com.symelia.sonyten.tensports.LeaguesScreenTest.errorShown;
import static com.symelia.sonyten.tensports.LeaguesScreenTest.listShown;
import static com.symelia.sonyten.tensports.LeaguesScreenTest.rows;
import static com.symelia.sonyten.tensports.LeaguesScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.symelia.sonyten.tensports.activities.ServersActivity;
import com.symelia.sonyten.tensports.activities.VideoPlayerActivity;
import com.symelia.sonyten.tensports.model.servers.Headers;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.auth.AppConfig;

/** The servers of a schedule and the stream URL a tap plays, against the stand-in server. */
public class ServersScreenTest extends AppTestBase {

    /** Runs the splash flow (to the leagues). */
    private void splashFlow(Consumer<Map<String, Object>> edit) throws Exception {
        startServer(edit);
        installFromStore();
        assertEquals(LeaguesActivity.class.getName(), nextStarted(launchSplash()).getComponent().getClassName());
    }

    private ServersActivity serversOfTheFinal() {
        // The screen is built straight from an intent carrying only the schedule's name and id,
        // the two extras the schedules screen's tap sends.
        Intent open = new Intent(app, ServersActivity.class).putExtra("scheduleName", "Final").putExtra("scheduleId", 4101);
        return Robolectric.buildActivity(ServersActivity.class, open).setup().get();
    }

    @Test
    public void serversShowAndATapPlaysTheUrlItsTypeAndStreamTokenMake() throws Exception {
        splashFlow(null);
        ServersActivity screen = serversOfTheFinal();
        assertTrue(waitUntil(() -> listShown(screen)));
        assertEquals(List.of("Server 1 (flussonic)", "Server 2 (cdnvideo)"), rows(screen, R.id.textView_server_name));
        String media = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        // Expiry is the current time in seconds plus 10800, which is three hours. For example, a
        // clock at 1,700,000,000 s gives 1,700,010,800, and the URL's value may be up to 60 s off
        // either way.
        long expiry = System.currentTimeMillis() / 1000 + 10800;

        // flussonic: URL?token=<token>-<salt>, the salt being random-expiry-serverId
        Intent play = tap(screen, 0);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The pattern demands 64 hex digits, a dash, 16 hex digits, the expiry and server id 1.
        // The base URL is quoted so its dots and colon match literally.
        Matcher url = Pattern.compile(Pattern.quote(media + "s1/index.m3u8?token=") + "[0-9a-f]{64}-[0-9a-f]{16}-(\\d+)-1")
                .matcher(play.getStringExtra("urlStreaming"));
        assertTrue(play.getStringExtra("urlStreaming"), url.matches());
        assertEquals(expiry, Long.parseLong(url.group(1)), 60);
        assertTrue(play.getBooleanExtra("isHeader", false));
        // Headers arrive as a JSON list of Headers. The second entry carries this server's value,
        // server-1.
        List<Headers> headers = new Gson().fromJson(play.getStringExtra("headersList"), new TypeToken<List<Headers>>() { }.getType());
        assertEquals("server-1", headers.get(1).getValue());

        // cdnvideo: URL?wsTime=<the salt's expiry>&wsSecret=<token>
        assertTrue(waitUntil(() -> listShown(screen)));
        // The list has to be shown again after the first tap before the second row can be tapped.
        play = tap(screen, 1);
        url = Pattern.compile(Pattern.quote(media + "s2.mp3?wsTime=") + "(\\d+)&wsSecret=[0-9a-f]{64}")
                .matcher(play.getStringExtra("urlStreaming"));
        assertTrue(play.getStringExtra("urlStreaming"), url.matches());
        // The cdnvideo type uses the same expiry rule, placed in wsTime instead of inside the
        // token. This server sends no headers, so isHeader is false even with true as the default.
        assertEquals(expiry, Long.parseLong(url.group(1)), 60);
        assertFalse(play.getBooleanExtra("isHeader", true));
    }

    /** A server error (5xx) and a refused token (401) show their own messages with the retry button. */
    @Test
    public void serverErrorAndRefusedTokenShowTheirMessages() throws Exception {
        // servers the stand-in cannot read: it answers 500
        splashFlow(tree -> tree.put("servers", Map.of("4101", "unreadable")));
        ServersActivity screen = serversOfTheFinal();
        assertTrue(waitUntil(() -> errorShown(screen) != null));
        assertEquals(screen.getString(R.string.error_code_above_500_below_600), errorShown(screen));

        // commit() stores the refused token before the new screen is built and reads it. The first
        // screen keeps its 500 message.
        AppConfig.editor.putString("apiCallToken", "expired-token").commit();
        ServersActivity refused = serversOfTheFinal();
        assertTrue(waitUntil(() -> errorShown(refused) != null));
        assertEquals(screen.getString(R.string.error_code_401), errorShown(refused));
    }
}
