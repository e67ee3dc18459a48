/*
 * Checks that playing a sound that is still being prepared starts it once preparation ends. The
 * shadow records each MediaPlayer as it is created, and the test preloads and then plays at once.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void aSoundPlayedWhileItIsStillPreparingStartsOnceItIsPrepared() {
        String uri = "/sdcard/ding.mp3";
        // Registers 1000 ms of media with a 50 ms preparation delay, so the player is still
        // preparing when play is called.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 50));
        List<MediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));

        SoundPlayer.preload(uri, false);
        SoundPlayer.play(uri, false);
        // 100 ms covers the 50 ms preparation with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Looks at the first player created. If none was created, this throws instead of failing
        // the assertion.
        assertTrue(created.get(0).isPlaying());
    }
}
