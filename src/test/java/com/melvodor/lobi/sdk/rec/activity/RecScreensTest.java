/*
 * Checks the smaller recording screens. RecVideoPlayerActivity plays the URI it is given and
 * closes when playback ends or fails. RecPostVideoActivity closes from its button.
 * RecSNSLoginActivity loads the login page whose address the server supplies, or closes when the
 * server cannot be reached.
 */
package com.melvodor.lobi.sdk.rec.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.rec.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class RecScreensTest extends LobiTestCase {
    private RecVideoPlayerActivity play(String uri) throws Exception {
        // MediaInfo(1000, 0) gives the shadow media player a 1000 ms clip that prepares with no
        // delay, so idling the looper lets it start playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecVideoPlayerActivity a = launch(new Intent(app, RecVideoPlayerActivity.class).putExtra("EXTRA_URI", uri));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.player.isPlaying());
        return a;
    }

    @Test
    public void playerPlaysTheUriAndClosesWhenItEndsOrFails() throws Exception {
        RecVideoPlayerActivity a = play("https://h/a.m3u8");
        // Two seconds of looper time run past the end of the 1000 ms clip, and playback completion
        // closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        RecVideoPlayerActivity b = play("https://h/b.m3u8");
        // An error reported by the player also closes the screen.
        shadowOf(b.player).invokeErrorListener(1, 0);
        assertTrue(b.isFinishing());
    }

    @Test
    public void postClosesAndSnsLoginLoadsTheServersPageOrCloses() throws Exception {
        RecPostVideoActivity p = launch(new Intent(app, RecPostVideoActivity.class));
        p.findViewById(R.id.lobi_rec_post_video_close).performClick();
        assertTrue(p.isFinishing());
        RecSNSLoginActivity a = launch(new Intent(app, RecSNSLoginActivity.class));
        a.findViewById(R.id.lobi_rec_sns_login_button).performClick();
        // StubServer hands back url() + "/sns/login" as the login address, and afterwards a
        // current user is in place.
        await(() -> (server.url() + "/sns/login").equals(shadowOf(a.webView).getLastLoadedUrl()));
        assertNotNull(AccountDatastore.getCurrentUser());
        server.stop();
        RecSNSLoginActivity b = launch(new Intent(app, RecSNSLoginActivity.class));
        b.findViewById(R.id.lobi_rec_sns_login_button).performClick();
        await(b::isFinishing);
    }
}
