/*
 * Hands out one shared player whose factory methods differ only in the looping and autoAdvance
 * flags they set before returning it, so each call reconfigures the instance that every other
 * caller also holds.
 */
package app.media.player;

public class StreamPlayer extends BasePlayer {

	static private class SingletonHolder {
		private static StreamPlayer instance = new StreamPlayer();
	}

	/**
	 * Clears both flags first, so the other factories start from the same state before switching
	 * on their one flag.
	 */
	public static StreamPlayer getBasePlayer() {
		SingletonHolder.instance.looping = false;
		SingletonHolder.instance.autoAdvance = false;
		return SingletonHolder.instance;
	}

	public static StreamPlayer scheduleProgress() {
		StreamPlayer sharedInstance = getBasePlayer();
		sharedInstance.autoAdvance = true;
		return sharedInstance;
	}

	public static StreamPlayer getSharedInstance() {
		return SingletonHolder.instance;
	}

	public static StreamPlayer getPausedInstance() {
    	StreamPlayer instance = getBasePlayer();
		instance.looping = true;
		return instance;
	}

	private StreamPlayer() {
		progressInterval = 1000;
	}
}
