package unnamed;

import cysaBex.CysaBex;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * This class plays and stops the looping midi background sound
 *  in the game
 */

public final class BackgroundMusic {

    private Player player;

	/**
	 * Loads and prefetches the looping midi track when sound is switched on
	 */
	public BackgroundMusic() {
		// The flag is a string and must equal "true" exactly.
		if(CysaBex.isSoundOn.equals("true"))
		{
			
		
			try {
			player = Manager.createPlayer(this.getClass().getResourceAsStream(
					"/res/sound/horse.mid"), "audio/midi");
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		} catch (MediaException me) {
			me.printStackTrace();
			return;
		}
		// A loop count of -1 makes the track repeat until stop is called.
		player.setLoopCount(-1);
		try {
			player.realize();
		} catch (MediaException me) {
			me.printStackTrace();
		}
		try {
			// Prefetching acquires the device resources up front, so start in play begins with
			// less delay.
			player.prefetch();
		} catch (MediaException me) {
			me.printStackTrace();
		}
		}	
		
	}
	
	/**
	 * Start the sound track playing in the background.
	 */
	public final void play(int iterations) {
		// The constructor creates the player only when this flag reads "true", and leaves it
		// null when creation fails.
		if(CysaBex.isSoundOn.equals("true") && player != null)
		{
		
		try {

			player.start();
		} catch (MediaException me) {
			me.printStackTrace();
		}
		}
	}

	/**
	 * Stop the sound track from playing in the background.
	 */
	public final void stop(int iterations) {
		if(CysaBex.isSoundOn.equals("true") && player != null)
		{
		
		try {
			player.stop();
		} catch (MediaException me) {
			me.printStackTrace();
		}
	}
	}

}
