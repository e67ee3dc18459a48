package unnamed;

import android.media.MediaPlayer;

import com.quavafen.stepaward.business.utils.AppLog;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sound player that keeps one MediaPlayer per URI
 */
public class SoundPlayer {
    // Contains keys for all active/pending MediaPlayer instances
    private static final Map<String, MediaPlayer>
            players = new HashMap<>();
    // Players still preparing, and whether each is to start once prepared
    private static final Map<String, Boolean> preparing = new HashMap<>();

    /**
     * Play audio, replaying it on completion when loop is set
     *
     * @param uri audio source path or URI
     */
    public static void play(final String uri, boolean loop) {

         if (hasPlayer(uri)) {
             // Just start
             MediaPlayer player = players.get(uri);
             if (player != null) {
                 startWhenPrepared(uri, player);
             }
         } else {
             prepareSource(uri, false, true, loop);
         }

    }

    /**
     * Play audio and release the player after it completes
     *
     * @param uri audio source path or URI
     */
    public static void playLooping(final String uri) {

        if (hasPlayer(uri)) {
            // Just start
            MediaPlayer player = players.get(uri);
            if (player != null) {
                startWhenPrepared(uri, player);
            }
        } else {
            prepareSource(uri, true, true, false);
        }

    }

    /**
     * Prepare audio without starting it
     */
    public static void preload(final String uri, boolean autoDelete) {
        prepareSource(uri, autoDelete, false, false);
    }

    /**
     * Create a player for the URI and prepare it asynchronously
     * @param uri
     * @param autoDelete if true and not looping, the player is removed and released after playback completes
     * @param autoStart automatically start playing or not
     * @param loop       replay after completion when the player is not auto deleted
     */
    private static void prepareSource(final String uri, final boolean autoDelete, final boolean autoStart, final boolean loop) {

        if (hasPlayer(uri)) {
            return;
        }

        try {
            MediaPlayer player = new MediaPlayer();

            // Hold current player
            players.put(uri, player);
            preparing.put(uri, autoStart);

            player.setDataSource(uri);
            player.prepareAsync();
            player.setOnPreparedListener(mPlayer -> {
                AppLog.log(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                AppLog.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + mPlayer.getDuration() / 1000);
                if (Boolean.TRUE.equals(preparing.remove(uri))) {
                    mPlayer.start();
                }
            });

            player.setOnBufferingUpdateListener((mp, percent) -> {
                AppLog.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + percent + StringDecoder.decode(""));
                AppLog.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + player.getDuration() / 1000);
            });

            player.setOnCompletionListener(mPlayer -> {
                if (autoDelete && !loop) {
                    // Release player
                    players.remove(uri);
                    player.release();
                }

                // Loop?
                if (!autoDelete && loop) {
                    play(uri, true);
                }
            });
        } catch (IOException ioe) {
            // 数据源无效：移除并释放该播放器
            players.remove(uri).release();
        }
    }

    // A player still preparing starts once prepared; starting it now is an illegal state
    private static void startWhenPrepared(String uri, MediaPlayer player) {
        if (preparing.containsKey(uri)) {
            preparing.put(uri, true);
        } else {
            player.start();
        }
    }

    /**
     * Stop sound
     */
    public static void stop(final String uri) {
        if (hasPlayer(uri)) {
            final MediaPlayer player = players.get(uri);
            player.stop();
            player.release();
            players.remove(uri);
        }

    }

    /**
     * Pause sound
     */
    public static void pause(final String uri) {
        if (hasPlayer(uri)) {
            final MediaPlayer player = players.get(uri);
            player.pause();
        }
    }

    /**
     * Check if a player already exists in the container.
     */
    private static boolean hasPlayer(String uri) {
        return players.containsKey(uri);
    }
}
