package unnamed;

/**
 * The running level: its clock, which stands still while the game is paused, and its weather.
 */
public final class Level {
	/**
	 * Grows only while unpaused, by the milliseconds each tick adds.
	 */
	public static int time;
	// 0 none, 1 and 2 two drifting layers, 2 with lightning (ScreenEffects.draw)
	public static int weather;
}
