package unnamed;

/**
 * The view's position in the level.
 */
public final class Camera {
	/**
	 * Subtracted from every actor's draw position; each arrow key moves it 8 pixels.
	 */
	public static int x, y;
}
