/*
 * Drives Screen.tick by hand at chosen times, with no thread. It checks the clocks, an animator's
 * value, pixels painted into an Image through Phone, the number and # keys, pause, and the event
 * scheduled for 60 s.
 */
package hg;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.Actor;
import unnamed.Level;
import unnamed.Phone;
import unnamed.ScreenEffects;
import unnamed.Util;

public class HGTest {
	@Test
	public void loopRunsClocksAnimatorsKeysAndPause() {
		Phone.start();
		HG.time = 0;
		final HG.Screen screen = new HG.Screen();
		final Actor rising = screen.actors[ 0 ];
		final int levelStart = Level.time;

		screen.tick( 100 );
		screen.tick( 1200 );
		assertEquals( 1200, HG.time );
		assertEquals( levelStart + 1200, Level.time );
		// actors[0].sequenceY plays seqRise.
		assertEquals( 48, rising.sequenceY.value );

		final Image image = Image.createImage( Util.screenWidth, Util.screenHeight );
		screen.paint( image.getGraphics() );
		assertEquals( 0xC83C3C, Phone.pixel( image, rising.posX + rising.sequenceX.value, rising.posY + 48 ) );
		final Actor hidden = screen.actors[ 3 ];
		assertEquals( 0x203040, Phone.pixel( image, hidden.posX + 8, hidden.posY + 8 ) );

		screen.keyPressed( Canvas.KEY_NUM2 );
		assertEquals( 2, Level.weather );

		screen.keyPressed( Canvas.KEY_POUND );
		assertTrue( HG.isPaused() && ScreenEffects.paused );
		screen.tick( 2000 );
		// The paused tick at 2000 leaves Level.time where it was.
		assertEquals( levelStart + 1200, Level.time );
		screen.keyPressed( Canvas.KEY_POUND );
		screen.tick( 2100 );
		assertEquals( levelStart + 1300, Level.time );

		screen.tick( 61000 );
		assertEquals( 2, HG.lastEvent );
		// Level.weather is static and shared, so the test puts it back for other tests.
		Level.weather = 0;
	}
}
