/*
 * Checks Actor's flag bits: a new actor is active with nothing set, and bits 16 to 128 clear
 * active and set hidden, locked and marked.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ActorTest {
	@Test
	public void flagBits() {
		final Actor actor = new Actor();
		assertTrue( actor.isActive() );
		assertFalse( actor.isHidden() || actor.isLocked() || actor.isMarked() );

		actor.flags = 16 | 32 | 64 | 128;
		assertFalse( actor.isActive() );
		assertTrue( actor.isHidden() && actor.isLocked() && actor.isMarked() );
	}
}
