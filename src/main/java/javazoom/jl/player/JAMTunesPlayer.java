package javazoom.jl.player;

import java.io.InputStream;

import javazoom.jl.decoder.JavaLayerException;

/**
 * Plays an MP3 stream with JLayer's Player on a thread of its own; JAMLibKernel stops it on exit
 * through TunesStop().
 */
public class JAMTunesPlayer {

    private Player player = null ;

    /**
     * Starts playing at once and returns; the stream is closed when playback ends or is stopped.
     */
    public JAMTunesPlayer(InputStream argStream) throws JavaLayerException {
        player = new Player(argStream);
        // play() blocks until the stream ends, so it runs on its own thread and the constructor
        // returns at once.
        new Thread(() -> {
            try {
                player.play();
            } catch (JavaLayerException e) {
                System.out.println("JAMTunesPlayer " + e.getMessage());
            }
        }, "JAMTunesPlayer").start();
    }

    /**
     * Stops playback; does nothing once playback has ended or was already stopped.
     */
    public void TunesStop() {
        // When called from another thread while play() runs, close ends that playback.
        player.close();
    }
}
