/*
 * Starts VideoPlayerActivity directly with the extras the servers screen sends, after a full
 * splash run, and watches what the player does against the server's media paths. Requests are
 * counted from the server's shared log, MEDIA_REQUESTS. Every player built is kept so the @After
 * hook can close it. The tests cover an HLS stream with a header, the source type chosen for each
 * URL, re-preparing after a 404, and the ad interval thread ending with the player.
 */
package com.symelia.sonyten.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.symelia.sonyten.tensports.activities.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import standin.StandInServer;

/** The player started with a stream of the stand-in server, as the servers screen starts it. */
public class VideoPlayerTest extends AppTestBase {

    /**
     * Base URL of the server's media paths. splashFlow sets it once the port is known; before that
     * it is null.
     */
    private String media;
    /**
     * Controllers of every player built, in build order. A test that closes a player itself
     * removes it from this list first.
     */
    private final List<ActivityController<VideoPlayerActivity>> started = new ArrayList<>();

    /** Runs the splash flow (to the leagues) so the player starts with the app's real settings. */
    private void splashFlow(Consumer<Map<String, Object>> edit) throws Exception {
        startServer(edit);
        installFromStore();
        assertEquals(LeaguesActivity.class.getName(), nextStarted(launchSplash()).getComponent().getClassName());
        media = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
    }

    private VideoPlayerActivity player(String url, boolean isHeader, String headersList) {
        Intent open = new Intent(app, VideoPlayerActivity.class).putExtra("urlStreaming", url)
                .putExtra("isHeader", isHeader).putExtra("headersList", headersList);
        started.add(Robolectric.buildActivity(VideoPlayerActivity.class, open).setup());
        return started.get(started.size() - 1).get();
    }

    /** Players still loading are closed before the server stops. */
    @After
    public void closePlayers() {
        started.forEach(screen -> screen.pause().stop().destroy());
    }

    /** How many media requests for the path the server has had, carrying the text (lower case) when given. */
    private static long requests(String path, String carrying) {
        synchronized (StandInServer.MEDIA_REQUESTS) {
            return StandInServer.MEDIA_REQUESTS.stream().map(String::toLowerCase)
                    .filter(line -> line.startsWith("get " + path) && (carrying == null || line.contains(carrying))).count();
        }
    }

    @Test
    public void hlsStreamWithAHeaderIsPreparedRequestedWithTheHeaderAndLoads() throws Exception {
        splashFlow(null);
        String url = media + "vp1/index.m3u8";
        VideoPlayerActivity screen = player(url, true, "[{\"name\":\"X-Stand-In\",\"value\":\"vp1\"}]");

        // currentMediaSource is static, so it always holds the source of the last player built.
        assertTrue(VideoPlayerActivity.currentMediaSource instanceof HlsMediaSource);
        assertEquals(url, screen.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(waitUntil(() -> requests("/media/vp1/index.m3u8", "x-stand-in=vp1") > 0));
        // Either ready or ended counts as loaded, since a short stream may finish within the wait.
        assertTrue(waitUntil(() -> screen.player.getPlaybackState() == Player.STATE_READY
                || screen.player.getPlaybackState() == Player.STATE_ENDED));
        assertNull(screen.player.getPlayerError());
        // The segment request must carry the header as well, so the header applies to every load
        // of the stream and not just the playlist.
        assertTrue(requests("/media/vp1/seg0.mp3", "x-stand-in=vp1") > 0);
    }

    /** The source follows the URL: DASH, SmoothStreaming, RTSP, else progressive. */
    @Test
    public void theMediaSourceFollowsTheUrl() throws Exception {
        splashFlow(null);
        // Map.of has no fixed order. That does no harm, because each URL gets its own player and
        // its own checks.
        Map<String, Class<?>> sources = Map.of(
                media + "vp2/manifest.mpd", DashMediaSource.class,
                media + "vp2.ism/Manifest", SsMediaSource.class,
                "rtsp://127.0.0.1:" + server.getAddress().getPort() + "/vp2", RtspMediaSource.class,
                media + "vp2.mp3", ProgressiveMediaSource.class);
        for (Map.Entry<String, Class<?>> source : sources.entrySet()) {
            VideoPlayerActivity screen = player(source.getKey(), false, null);
            // The URL is the assertion message, so a failure names the entry that failed.
            assertEquals(source.getKey(), source.getValue(), VideoPlayerActivity.currentMediaSource.getClass());
            assertEquals(source.getKey(), screen.player.getCurrentMediaItem().localConfiguration.uri.toString());
        }
    }

    /** A stream the server answers 404 for is prepared again while online, with the error layout hidden. */
    @Test
    public void anHttpErrorOnlinePreparesTheSameSourceAgain() throws Exception {
        splashFlow(null);
        VideoPlayerActivity screen = player(media + "vp3/gone.mp4", false, null);
        // A one-element array lets the anonymous listener store the error it sees.
        PlaybackException[] failed = new PlaybackException[1];
        screen.player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                failed[0] = error;
            }
        });
        assertTrue(waitUntil(() -> failed[0] != null));
        assertTrue(failed[0].getCause() instanceof HttpDataSource.InvalidResponseCodeException);
        assertEquals(404, ((HttpDataSource.InvalidResponseCodeException) failed[0].getCause()).responseCode);
        // the activity set the same source again and prepared it: the player loads, with no error kept
        assertEquals(Player.STATE_BUFFERING, screen.player.getPlaybackState());
        assertNull(screen.player.getPlayerError());
        // The count is taken after the error, so a larger count later proves a fresh request for
        // the same path.
        long before = requests("/media/vp3/gone.mp4", null);
        assertTrue(waitUntil(() -> requests("/media/vp3/gone.mp4", null) > before));
        // The no-internet layout stays hidden and the player view stays visible, so an HTTP error
        // while online is not shown to the user.
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_internet_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.playerView.getVisibility());
    }

    /** With interval ads on, the player's interval loop ends when the player closes. */
    @Test
    public void theAdIntervalLoopEndsWithThePlayer() throws Exception {
        splashFlow(tree -> node(tree, "rtdb", "tensports-details", "app_details").put("isAdsInterval", true));
        VideoPlayerActivity screen = player(media + "vp4.mp3", false, null);
        // isAdsInterval in the details makes the player start adsIntervalThread during setup.
        assertTrue(screen.adsIntervalThread.isAlive());

        // The controller is removed from the list so the @After hook does not close this player a
        // second time.
        started.remove(0).pause().stop().destroy();
        // join waits at most 5000 ms, and the thread must have ended by then.
        screen.adsIntervalThread.join(5000);
        assertFalse(screen.adsIntervalThread.isAlive());
    }
}
