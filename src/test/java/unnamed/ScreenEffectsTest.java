/*
 * Tests ScreenEffects with HG.time set by hand: the order in which queued events fire, event
 * priority, pause, clearing the queue with start, and the weather drawing, including a storm flash
 * that queues thunder.
 */
package unnamed;

import static org.junit.Assert.*;

import hg.HG;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ScreenEffectsTest {
	/**
	 * The negative event, which repeats and fires event 2.
	 */
	private static final int REPEATING = Integer.MIN_VALUE;

	@Before
	public void setUp() {
		Phone.start();
		HG.setPaused( false );
		HG.time = 0;
		HG.lastEvent = 0;
		ScreenEffects.start();
	}

	/** Runs update() at the time and tells whether it fired the repeating event. */
	private static boolean updateAt( int time ) {
		HG.time = time;
		// lastEvent is cleared first, so a true result means this very update fired event 2.
		HG.lastEvent = 0;
		ScreenEffects.update();
		return HG.lastEvent == 2;
	}

	@Test
	public void updatePopsOneDueEventPerRunInTimeOrderAndRepeatsTheNegativeOne() {
		ScreenEffects.schedule( 3000, REPEATING );
		ScreenEffects.schedule( 1000, 8 );

		// Event 8, due earlier, is the one popped at 3100, so the repeating event waits until the
		// next update.
		assertFalse( updateAt( 3100 ) );
		assertTrue( updateAt( 3300 ) );
		// The repeating event comes round again: not yet due at 63000, due by 63400.
		assertFalse( updateAt( 63000 ) );
		assertTrue( updateAt( 63400 ) );
	}

	@Test
	public void aHigherPriorityEventReplacesOneJustBeforeItAndOthersKeepTheirOrder() {
		ScreenEffects.schedule( 1000, 8 );
		ScreenEffects.schedule( 1200, REPEATING );
		// The repeating event, queued 200 ms after event 8, replaces it, so one update fires it.
		assertTrue( updateAt( 1300 ) );

		ScreenEffects.start();
		ScreenEffects.schedule( 1000, REPEATING );
		ScreenEffects.schedule( 1200, 8 );
		// In the reverse order both events stay queued, and the earlier repeating event fires
		// first.
		assertTrue( updateAt( 2400 ) );
	}

	@Test
	public void pauseDropsNewEventsAndStartEmptiesTheQueue() {
		HG.setPaused( true );
		ScreenEffects.schedule( 1000, REPEATING );
		HG.setPaused( false );
		// It was scheduled while paused, so nothing is queued.
		assertFalse( updateAt( 2000 ) );

		ScreenEffects.schedule( 3000, REPEATING );
		ScreenEffects.start();
		// start empties the queue.
		assertFalse( updateAt( 4000 ) );
	}

	@Test
	public void weatherZeroAndOneLeaveTheScreenAndStormFlashesThenQueuesThunder() {
		Util.screenWidth = Util.screenHeight = 40;
		final Image image = Image.createImage( 40, 40 );
		Util.fillScreen( image.getGraphics(), 0x000000 );
		for ( Level.weather = 0; Level.weather < 2; ++Level.weather ) {
			for ( HG.time = 0; HG.time < 30000; HG.time += 7000 ) {
				ScreenEffects.draw( image.getGraphics() );
			}
		}
		// All 1600 pixels are still not white, so weathers 0 and 1 never whitened the screen.
		assertEquals( 40 * 40, Phone.ink( image, 0, 0, 40, 40 ) );

		Level.weather = 2;
		HG.time = 0;
		ScreenEffects.resetEffect();
		// each draw drops the thunder of earlier windows, whether or not they flashed
		while ( Phone.pixel( image, 20, 20 ) != 0xFFFFFF && HG.time < 600000 ) {
			HG.time += 70;
			ScreenEffects.start();
			ScreenEffects.draw( image.getGraphics() );
		}
		assertEquals( 0xFFFFFF, Phone.pixel( image, 20, 20 ) );

		// close the flash's window, unless the flash came in the draw that closed it
		for ( final int flash = HG.time; HG.time < flash + 700; HG.time += 70 ) {
			ScreenEffects.draw( image.getGraphics() );
		}
		Level.weather = 0;

		// the thunder plays before an event queued after it
		ScreenEffects.schedule( HG.time + 5000, REPEATING );
		// This update pops the thunder, not the repeating event.
		assertFalse( updateAt( HG.time + 5100 ) );
		// HG.time is already 5100 later, so this comes 200 ms after that.
		assertTrue( updateAt( HG.time + 200 ) );
	}
}
