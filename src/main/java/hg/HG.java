/*
 * Runs a small animated scene as a MIDlet. The first startApp builds one full-screen canvas and
 * starts a thread on it, and later calls only make that canvas current again. Each pass of the
 * loop calls tick and then repaint. tick always moves HG.time but moves Level.time only while
 * unpaused, and then updates the animators and screen effects. The paused flag is copied into
 * ScreenEffects.paused on every change, and pauseApp, hideNotify, showNotify and the # key all
 * change it. The loop keeps running until destroyApp clears running.
 */
package hg;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Actor;
import unnamed.Animator;
import unnamed.Camera;
import unnamed.Level;
import unnamed.ScreenEffects;
import unnamed.ScrollingText;
import unnamed.Util;

/**
 * The MIDlet: one full-screen Canvas whose thread runs the game loop.
 */
public final class HG extends MIDlet {
	/** Milliseconds since the loop started. */
	public static int time;
	/** The last event that Util.triggerEvent handed on; 0 before the first. */
	public static int lastEvent;
	/**
	 * Change this only through setPaused, so that ScreenEffects.paused never falls out of step
	 * with it.
	 */
	private static boolean paused;
	/**
	 * destroyApp clears this, and the loop then ends after the frame and sleep already under way.
	 */
	private static boolean running;
	private Screen screen;

	public static boolean isPaused() {
		return paused;
	}

	/**
	 * ScreenEffectsTest shows that while this is true, newly scheduled events are dropped.
	 */
	public static void setPaused( boolean pause ) {
		paused = pause;
		ScreenEffects.paused = pause;
	}

	protected final void startApp() {
		// startApp can be called again after pauseApp, and this guard keeps a second thread and
		// loop from starting.
		if ( screen == null ) {
			screen = new Screen();
			running = true;
			new Thread( screen ).start();
		}

		// This runs on every start, so a resumed MIDlet shows the canvas again.
		Display.getDisplay( this ).setCurrent( screen );
	}

	protected final void pauseApp() {
		setPaused( true );
	}

	protected final void destroyApp( boolean unconditional ) {
		running = false;
	}

	static final class Screen extends Canvas implements Runnable {
		// About one frame of the shortest duration in Animator's sequences
		private static final int FRAME_TIME = 70;
		/**
		 * One image id per actor, matched by index; the length of this array also sets how many
		 * actors there are.
		 */
		private static final int[] actorImages = { 30, 34, 154, 30 };
		final Actor[] actors = new Actor[ actorImages.length ];
		private final ScrollingText text;

		Screen() {
			setFullScreenMode( true );
			Util.screenWidth = getWidth();
			Util.screenHeight = getHeight();

			ScreenEffects.start();
			ScreenEffects.resetEffect();
			// Integer.MIN_VALUE is the negative, repeating event, and HGTest expects it to have
			// set lastEvent to 2 by 61000 ms.
			ScreenEffects.schedule( time + 60000, Integer.MIN_VALUE );

			// wrapped, centred, scrolling up round and round
			text = new ScrollingText( Util.screenWidth - 16, Util.screenHeight / 3, 2 );
			text.addSegment( "HG", new int[] { Graphics.HCENTER, 0, 0, 2, 0xFFFF00, 0x804000, 1 } );
			text.addSegment( "Keys 0, 1 and 2 change the weather, the arrows move the view and # pauses the game.", new int[] { Graphics.HCENTER, 0, 0, 0, 0xFFFFFF, 0, 0 } );
			text.setScrollSpeed( 0, 1 );

			for ( int index = 0; index < actors.length; ++index ) {
				actors[ index ] = new Actor();
				// Spreads the actors evenly across the screen: with 4 actors and a width of 240,
				// posX is (index + 1) * 240 / 5, giving 48, 96, 144 and 192. Multiplying before
				// dividing keeps the fractions.
				actors[ index ].posX = ( index + 1 ) * Util.screenWidth / ( actors.length + 1 );
				actors[ index ].posY = Util.screenHeight / 2;
				actors[ index ].sequenceX = new Animator();
				actors[ index ].sequenceY = new Animator();
			}

			// Holds an X sequence and a Y sequence for each actor, so it needs 2 * actors.length
			// entries; adding an actor without two more sequences would overrun this array.
			final int[][] moves = { Animator.seqSway, Animator.seqRise, Animator.seqBob, Animator.seqPulse,
									Animator.seqWalk, Animator.seqFall, Animator.seqSpin, Animator.seqBlink };
			for ( int index = 0; index < actors.length; ++index ) {
				actors[ index ].sequenceX.setSequence( moves[ index * 2 ] );
				actors[ index ].sequenceY.setSequence( moves[ index * 2 + 1 ] );
			}

			// HGTest expects the background to show where this last actor would be, so paint's
			// isHidden check skips it.
			actors[ actors.length - 1 ].flags |= 32;
		}

		public final void run() {
			// tick is handed the time elapsed since this single start, not the time since the
			// previous frame.
			final long start = System.currentTimeMillis();

			while ( running ) {
				tick( (int) ( System.currentTimeMillis() - start ) );
				repaint();

				try {
					// The sleep is fixed and takes no account of how long tick and paint took, so
					// one frame lasts FRAME_TIME plus that work.
					Thread.sleep( FRAME_TIME );
				} catch ( InterruptedException e ) {
					// the next frame comes sooner
				}
			}
		}

		/** One frame of the loop at the given milliseconds since start. */
		final void tick( int now ) {
			// Only the gap since the previous tick is added. With ticks at 100 and 1200 the level
			// gains 1200; a paused tick at 2000 adds nothing; an unpaused tick at 2100 then adds
			// 100, because time was moved on to 2000 while paused.
			if ( !paused ) {
				Level.time += now - time;
			}

			// Moving time on even while paused is what keeps the paused span out of Level.time.
			time = now;
			// This runs after time is set, because AnimatorTest shows updateAll reading HG.time.
			Animator.updateAll();
			ScreenEffects.update();
		}

		protected final void paint( Graphics g ) {
			// The whole screen is filled first, since every frame redraws everything.
			Util.fillScreen( g, 0x203040 );

			for ( int index = 0; index < actors.length; ++index ) {
				final Actor actor = actors[ index ];
				if ( !actor.isHidden() ) {
					// The actor's base position, plus the current value of each of its animators,
					// minus the camera offset; frame 0 is always drawn.
					Util.drawFrame( g, actor.posX + actor.sequenceX.value - Camera.x, actor.posY + actor.sequenceY.value - Camera.y, actorImages[ index ], 0 );
				}
			}

			ScreenEffects.draw( g );
			text.draw( g, Util.screenWidth / 2, 8, Graphics.HCENTER | Graphics.TOP );

			// lastEvent stays 0 until the first event, so nothing is drawn before then.
			if ( lastEvent != 0 ) {
				// Drawn at the bottom left, one font-0 line above the bottom edge, with a shadow
				// offset of 0, so no shadow is drawn.
				Util.drawString( g, 2, Util.screenHeight - Util.fontHeight( 0 ), "Event " + lastEvent, 0, Graphics.LEFT | Graphics.TOP, 0xFFFFFF, 0, 0 );
			}
		}

		protected final void keyPressed( int keyCode ) {
			// KEY_NUM0 to KEY_NUM2 are consecutive key codes, so weather becomes 0, 1 or 2.
			if ( keyCode >= KEY_NUM0 && keyCode <= KEY_NUM2 ) {
				Level.weather = keyCode - KEY_NUM0;
			} else if ( keyCode == KEY_POUND ) {
				setPaused( !paused );
			} else {
				// Game actions are checked only for other keys, so keys 0 to 2 never move the
				// camera, even on a device that maps them to directions.
				switch ( getGameAction( keyCode ) ) {
					case LEFT:
						// Each press moves the view 8 pixels; Camera has no bounds.
						Camera.x -= 8;
						break;
					case RIGHT:
						Camera.x += 8;
						break;
					case UP:
						Camera.y -= 8;
						break;
					case DOWN:
						Camera.y += 8;
						break;
					default:
						break;
				}
			}
		}

		protected final void hideNotify() {
			setPaused( true );
		}

		/**
		 * Showing the canvas unpauses it, even when # or pauseApp was what paused it.
		 */
		protected final void showNotify() {
			setPaused( false );
		}
	}
}
