/*
 * Tests Animator by setting HG.time or Level.time and calling updateAll: how sequences of value
 * and duration pairs step, hold and wrap, plus stop, unregister and clearAll, random starts and
 * sequence lengths.
 */
package unnamed;

import static org.junit.Assert.*;

import hg.HG;

import org.junit.Before;
import org.junit.Test;

public class AnimatorTest {
	@Before
	public void setUp() {
		// The animator registry and the clocks are static, so each test starts from an empty
		// registry and time 0.
		Animator.clearAll();
		HG.time = 0;
		Level.time = 0;
	}

	private static int tickAt( int time, Animator animator ) {
		HG.time = time;
		Animator.updateAll();
		return animator.value;
	}

	@Test
	public void playsOnePairPerTickWrapsAndHolds() {
		final int[] sequence = { 1, 100, 2, 50, 3, 0 };
		final Animator animator = new Animator( sequence );
		assertEquals( 1, animator.value );
		assertEquals( 1, tickAt( 100, animator ) );
		// The 100 ms of the first pair must be passed, not just reached, before the value changes:
		// still 1 at 100, 2 at 101.
		assertEquals( 2, tickAt( 101, animator ) );
		// Although 2's 50 ms ended long before, a single update moves only one pair; the 0
		// duration of 3 then holds it.
		assertEquals( 3, tickAt( 1000, animator ) );
		assertEquals( 3, tickAt( 100000, animator ) );

		// a held sequence restarts when set again, a running one goes on
		animator.setSequence( sequence );
		assertEquals( 1, animator.value );
		animator.setSequence( sequence );
		// A sequence that is still running is not restarted by a second setSequence.
		assertEquals( 2, tickAt( 100101, animator ) );

		final Animator wrapping = new Animator( new int[] { 1, 10, 2, 10 } );
		// With no 0 duration, the sequence wraps back to its first pair.
		assertEquals( 2, tickAt( 100200, wrapping ) );
		assertEquals( 1, tickAt( 100300, wrapping ) );
	}

	@Test
	public void negativeDurationsWaitLessThanTheirLength() {
		final Animator animator = new Animator( new int[] { 1, -100, 2, 0 } );
		assertEquals( 2, tickAt( 100, animator ) );
	}

	@Test
	public void stopUnregisterAndClearAllStopTicking() {
		final int[] sequence = { 1, 10, 2, 10 };
		final Animator stopped = new Animator( sequence );
		stopped.stop();
		final Animator unregistered = new Animator( sequence );
		unregistered.unregister();
		assertEquals( 1, tickAt( 100, stopped ) );
		assertEquals( 1, unregistered.value );
		stopped.setSequence( sequence );
		// setSequence makes a stopped animator step again.
		assertEquals( 2, tickAt( 200, stopped ) );

		Animator.clearAll();
		// After clearAll the animator no longer updates and keeps its last value.
		assertEquals( 2, tickAt( 300, stopped ) );
	}

	@Test
	public void theLevelClockDrivesTheDefaultAnimator() {
		final Animator animator = new Animator();
		animator.setSequence( new int[] { 1, 10, 2, 10 } );
		// HG.time is 100 but Level.time is 0, so the default animator has not stepped.
		assertEquals( 1, tickAt( 100, animator ) );
		Level.time = 11;
		assertEquals( 2, tickAt( 100, animator ) );
	}

	@Test
	public void randomizeStartLandsOnAValue() {
		final Animator animator = new Animator( new int[] { 1, 10, 2, 10, 3, 10 } );
		for ( int count = 0; count < 50; ++count ) {
			animator.randomizeStart();
			assertTrue( animator.value >= 1 && animator.value <= 3 );
		}
	}

	@Test
	public void longSequencesFollowTheImagesFrameCounts() {
		new Animator();
		assertEquals( 22, Animator.seqFall.length );
		assertEquals( 8, Animator.seqFlip.length );
		assertEquals( 44, Animator.seqWave.length );
	}
}
