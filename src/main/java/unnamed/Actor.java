/*
 * Holds a position, a flags word read by four single-bit tests, and two Animator references.
 */
package unnamed;

public final class Actor {
	
	public int posX, posY;
	/** Bit flags tested by the methods below. */
	public int flags;
	public Animator sequenceX;
	public Animator sequenceY;	
	
	public final boolean isHidden() {
		if ( ( flags & 32 ) != 0 ) {
			return true;
		}

		return false;
	}

	public final boolean isLocked() {
		if ( ( flags & 64 ) != 0 ) {
			return true;
		}

		return false;
	}
	
	public final boolean isActive() {
		// Unlike the other tests this one is inverted: flags of 0 make the actor active, flags of
		// 16 do not.
		if ( ( flags & 16 ) == 0 ) {
			return true;
		}

		return false;
	}
	
	public final boolean isMarked() {
		if ( ( flags & 128 ) != 0 ) {
			return true;
		}

		return false;
	}
}
